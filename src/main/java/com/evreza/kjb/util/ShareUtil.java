/*
 * Builds a bottom-sheet popup of share targets and sends an invite or a caller-given web page to
 * the chosen social platform through ShareSDK, or straight through the WeChat API in
 * ShowShare2Dialog and ShareWxComment. Each show method inflates the same action-sheet layout,
 * makes it this PopupWindow's content and wires each row either to the matching listener set
 * through the setters or to a built-in share. Every built-in share overwrites the shared fields
 * wechat and weixin, and ShareBack reads weixin, so the platform must be assigned before it runs.
 * The show methods only configure the popup; the caller still has to display it.
 */
package com.evreza.kjb.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.evreza.kjb.R;
import com.evreza.kjb.db.DatabaseManager;
import com.evreza.kjb.entity.Account;
import com.evreza.kjb.service.ShopService;
import com.evreza.kjb.service.base.ICStringCallback;
import com.evreza.kjb.ui.MainActivity;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.HashMap;

import okhttp3.Call;

import org.json.JSONObject;

public class ShareUtil extends PopupWindow {
	/**
	 * Used for inflating the sheet, reading resources, showing toasts and building the server
	 * callback.
	 */
	private Context act;
	/**
	 * Read from the "ym" preference at construction; it holds an empty string when the key is
	 * absent.
	 */
	private String ym = "";
	/**
	 * Registered with Contast.Appid in the constructor and used only by share2weixin to check that
	 * WeChat is installed and to send requests.
	 */
	private IWXAPI api;
	/**
	 * These optional overrides are checked at click time; when one is non-null it replaces the
	 * built-in share for its row, so a setter call made after showing still takes effect.
	 */
	private View.OnClickListener qqclick;
	private View.OnClickListener weiboclick;
	private View.OnClickListener wxclick;
	private View.OnClickListener friendclick;
	private View.OnClickListener qqkjclick;

	Account account;
	String text = "";
	String link = "";
	String picurl = "";
	/**
	 * Despite its name, these share parameters go to every platform; the click handlers add fields
	 * to one instance, so values set by an earlier click, such as a title URL, stay on it for
	 * later clicks until a show method rebuilds it.
	 */
	Platform.ShareParams wechat;
	/**
	 * The platform chosen by the most recent share; ShareBack attaches its result listener here.
	 */
	Platform weixin = null;

	public ShareUtil(Context act) {
		this.act = act;
		api = WXAPIFactory.createWXAPI(act, Contast.Appid, true);
		api.registerApp(Contast.Appid);
		// The first stored Account, if any, supplies the code appended to the invite link; when
		// none is stored, account stays null and the link carries no code.
		if (DatabaseManager.getInstance().getQueryAll(Account.class).size() > 0) {
			account = DatabaseManager.getInstance()
					.getQueryAll(Account.class).get(0);
		}
		// Because the default is a String, getParam returns a String, so toString cannot fail
		// here.
		ym = SharedPreferencesUtils.getParam(act, "ym", "").toString();
	}

	/**
	 * 邀请好友
	 */
	public void ShowShareDialog() {
		LayoutInflater inflater = (LayoutInflater) this.act
				.getSystemService(act.LAYOUT_INFLATER_SERVICE);
		// Stored in the field rather than a local so the touch listener below can look up
		// pop_layout in this same view.
		window = inflater.inflate(R.layout.view_actionsheets, null);
		RelativeLayout pyq = (RelativeLayout) window.findViewById(R.id.rl_1);
		RelativeLayout py = (RelativeLayout) window.findViewById(R.id.rl_2);
		RelativeLayout qq = (RelativeLayout) window.findViewById(R.id.rl_3);
		RelativeLayout wb = (RelativeLayout) window.findViewById(R.id.rl_5);
		RelativeLayout hzqq = (RelativeLayout) window.findViewById(R.id.rl_4);
		TextView tvquxiao = (TextView) window.findViewById(R.id.cancel);
		tvquxiao.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		// Only this method forces rl_3 visible; the other two show methods leave it as the layout
		// defines it.
		qq.setVisibility(View.VISIBLE);
		// This sets the popup's content but does not show it; the caller must display the popup
		// afterwards.
		setContentView(window);
		setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
		setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setAnimationStyle(R.style.mystyles);
		// A tap that ends above the top of pop_layout, outside the sheet, closes the popup; with
		// pop_layout at top 600, a release at y 300 dismisses and one at y 700 does not. Returning
		// true consumes every touch on the root view.
		window.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int height = window.findViewById(R.id.pop_layout).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				return true;
			}
		});
		String title = act.getResources().getString(R.string.app_share_weixin_title);
		text = act.getResources().getString(R.string.app_share_weixin_desc);
		// ImageUtils.copyResTosd2 returns a path for the launcher icon, and the handlers below use
		// it as either an image path or an image URL.
		picurl = ImageUtils.copyResTosd2(act,
				R.mipmap.ic_launcher);
		wechat = new Platform.ShareParams();

		wechat.setText(text);
		wechat.setTitle(title);
		wechat.setShareType(Platform.SHARE_WEBPAGE);
		// Without an account the link ends at the trailing slash and carries no code.
		link = "http://shop-host.example:8080/shop/interface/downloadapp/"+(account == null ? "" : account.getOnlycode());// 连接地址
		wechat.setUrl(link);

		// Every row follows the same pattern: run the override if there is one, else build and
		// send the share, and dismiss in either case.
		pyq.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (friendclick != null) {
					friendclick.onClick(v);
				} else {
					wechat.setImagePath(picurl);
					weixin = ShareSDK.getPlatform(Wechat.NAME);
					weixin.share(wechat);
					ShareBack(2);
				}
				dismiss();
			}
		});
		py.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (wxclick != null) {
					wxclick.onClick(v);
				} else {
					wechat.setImagePath(picurl);
					// Moments also receives the decoded launcher bitmap as image data, in addition
					// to the image path.
					Bitmap bmp = BitmapFactory.decodeResource(act.getResources(),
							R.mipmap.ic_launcher);
					wechat.setImageData(bmp);
					weixin = ShareSDK.getPlatform(WechatMoments.NAME);
					weixin.share(wechat);
					ShareBack(1);
				}
				dismiss();
			}
		});
		qq.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (qqkjclick != null) {
					qqkjclick.onClick(v);
				} else {
					// QZone takes the image as a URL and also needs comment, title URL, site name
					// and site URL set on the parameters.
					wechat.setImageUrl(picurl);
					wechat.setComment(text);
					wechat.setTitleUrl(link);
					wechat.setSite(act.getResources().getString(R.string.app_name));
					wechat.setSiteUrl("http://shop-host.example:8080/shop");
					weixin = ShareSDK.getPlatform(QZone.NAME);
					weixin.share(wechat);
					ShareBack(4);
				}
				dismiss();
			}
		});
		hzqq.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (qqclick != null) {
					qqclick.onClick(v);
				} else {
					wechat.setImagePath(picurl);
					wechat.setTitleUrl(link);
					weixin = ShareSDK.getPlatform(QQ.NAME);
					weixin.share(wechat);
					ShareBack(3);
				}
				dismiss();
			}
		});
		wb.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (weiboclick != null) {
					weiboclick.onClick(v);
				} else {
					wechat.setImagePath(picurl);
					wechat.setTitleUrl(link);
					weixin = ShareSDK.getPlatform(SinaWeibo.NAME);
					weixin.share(wechat);
					ShareBack(4);
				}
				dismiss();
			}
		});
	}

	/**
	 * Attaches a listener to weixin that reports the outcome. On completion it posts platformCode
	 * and the account name through ShopService.shareBack and toasts the server's msg, or, with no
	 * stored account, toasts a prompt to log in. Errors and cancels only toast and log. Callers
	 * pass 2 for Wechat, 1 for WechatMoments, 3 for QQ and 4 for QZone and SinaWeibo.
	 */
	private void ShareBack(final int platformCode) {
		LogUtils.e("分享回调");
		weixin.setPlatformActionListener(new PlatformActionListener() {
			@Override
			public void onComplete(Platform platform, int action,
								   HashMap<String, Object> result) {
				LogUtils.e("分享成功");
				// The account is looked up again at completion time, not taken from the field, so
				// a login made after the popup was built still earns the report.
				Account account = null;
				if (DatabaseManager.getInstance().getQueryAll(Account.class)
						.size() > 0) {
					account = DatabaseManager.getInstance()
							.getQueryAll(Account.class).get(0);
				}
				if (account != null) {
					new ShopService()
							.shareBack(
									platformCode,
									account.getName(),
									new ICStringCallback(act) {
										@Override
										public void onError(Call call,  Exception e) {
											super.onError(call, e);
										}

										@Override
										public void onResponse(String response) {
											super.onResponse(response);
											try {
												JSONObject jb = new JSONObject(
														response);
												// The value is not used, but a missing or
												// non-integer code throws here, which skips the msg
												// toast and falls into the catch.
												jb.getInt("code");
												ToastUtils.show(act,
														jb.getString("msg"));
											} catch (Exception e) {
												// Any parse failure is only logged, so the user sees
												// no toast for a malformed response.
												LogUtils.i(e.getMessage());
											}
										}
									});
				} else {
					ToastUtils.show(act, "分享成功，登陆后分享还能获得佣金哦");
				}
			}

			@Override
			public void onError(Platform platform, int action, Throwable throwable) {
				ToastUtils.show(act, "分享失败");
				LogUtils.e("分享失败");
			}

			@Override
			public void onCancel(Platform platform, int action) {
				ToastUtils.show(act, "取消成功");
				LogUtils.e("取消分享");
			}
		});

	}

	/**
	 * Root of the most recently inflated sheet; all three show methods replace it, and each one's
	 * touch listener reads it.
	 */
	View window;

	/**
	 * Hides tv_hint and sends rows rl_1 and rl_2 through share2weixin instead of ShareSDK, using
	 * scene 0 for a chat and 1 for moments. Rows rl_3, rl_4 and rl_5 act only when an override is
	 * set, and they never dismiss the popup.
	 */
	public void ShowShare2Dialog() {
		LayoutInflater inflater = (LayoutInflater) this.act
				.getSystemService(act.LAYOUT_INFLATER_SERVICE);
		window = inflater.inflate(R.layout.view_actionsheets, null);
		RelativeLayout pyq = (RelativeLayout) window.findViewById(R.id.rl_1);
		RelativeLayout py = (RelativeLayout) window.findViewById(R.id.rl_2);
		RelativeLayout qq = (RelativeLayout) window.findViewById(R.id.rl_3);
		RelativeLayout wb = (RelativeLayout) window.findViewById(R.id.rl_5);
		RelativeLayout hzqq = (RelativeLayout) window.findViewById(R.id.rl_4);
		((TextView) window.findViewById(R.id.tv_hint))
				.setVisibility(View.GONE);
		TextView tvquxiao = (TextView) window.findViewById(R.id.cancel);
		tvquxiao.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		setContentView(window);
		setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
		setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setAnimationStyle(R.style.mystyles);

		window.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int height = window.findViewById(R.id.pop_layout).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				return true;
			}
		});
		pyq.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (friendclick != null) {
					friendclick.onClick(v);
				} else {
					share2weixin(
							0,
							"http://shop-host.example:8080/shop/interface/downloadapp/"
									+ (account == null ? "" : account.getOnlycode()));
				}
				dismiss();
			}
		});
		py.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (wxclick != null) {
					wxclick.onClick(v);
				} else {
					share2weixin(
							1,
							"http://shop-host.example:8080/shop/interface/downloadapp/"
									+ (account == null ? "" : account.getOnlycode()));
				}
				dismiss();
			}
		});
		// With no override this row does nothing, and the popup stays open.
		qq.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (qqkjclick != null) {
					qqkjclick.onClick(v);
				}
			}
		});
		hzqq.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (qqclick != null) {
					qqclick.onClick(v);
				}
			}
		});
		wb.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (weiboclick != null) {
					weiboclick.onClick(v);
				}
			}
		});
	}

	/**
	 * 分享到微信朋友圈
	 */
	public void ShareWxComment() {
		// Sends the invite link to WeChat moments (scene 1) directly, without any popup.
		share2weixin(1,
				"http://shop-host.example:8080/shop/interface/downloadapp/" + (account == null ? "" : account.getOnlycode()));
	}

	// 按传入的标题、描述、图片和链接分享
	public void ShowShareDialog3(String title, String text, String picurl,
								 String link) {
		// The parameters shadow the fields text, picurl and link, so the handlers capture the
		// arguments and leave those fields unchanged. Here rl_4 is bound to the variable wb and
		// shares to QQ, while rl_5 is not wired.
		LayoutInflater inflater = (LayoutInflater) this.act
				.getSystemService(act.LAYOUT_INFLATER_SERVICE);
		window = inflater.inflate(R.layout.view_actionsheets, null);
		RelativeLayout pyq = (RelativeLayout) window.findViewById(R.id.rl_1);
		RelativeLayout py = (RelativeLayout) window.findViewById(R.id.rl_2);
		RelativeLayout qq = (RelativeLayout) window.findViewById(R.id.rl_3);
		RelativeLayout wb = (RelativeLayout) window.findViewById(R.id.rl_4);
		TextView tvquxiao = (TextView) window.findViewById(R.id.cancel);
		tvquxiao.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		setContentView(window);
		setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
		setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setAnimationStyle(R.style.mystyles);

		window.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int height = window.findViewById(R.id.pop_layout).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				return true;
			}
		});
		wechat = new Platform.ShareParams();

		wechat.setText(text);
		wechat.setTitle(title);
		wechat.setShareType(Platform.SHARE_WEBPAGE);
		wechat.setUrl(link);
		pyq.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (friendclick != null) {
					friendclick.onClick(v);
				} else {
					// A fixed logo URL and the caller's image path are both set on the parameters.
					wechat.setImageUrl("http://shop-host.example:8080/shop/imgs/app_logo.png");
					wechat.setImagePath(picurl);
					weixin = ShareSDK.getPlatform(Wechat.NAME);
					weixin.share(wechat);
					ShareBack(2);
				}
				dismiss();
			}
		});
		py.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (wxclick != null) {
					wxclick.onClick(v);
				} else {
					wechat.setImageUrl("http://shop-host.example:8080/shop/imgs/app_logo.png");
					wechat.setImagePath(picurl);
					Bitmap bmp = BitmapFactory.decodeResource(act.getResources(),
							R.mipmap.ic_launcher);
					wechat.setImageData(bmp);
					weixin = ShareSDK.getPlatform(WechatMoments.NAME);
					weixin.share(wechat);
					ShareBack(1);
				}
				dismiss();
			}
		});
		qq.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (qqkjclick != null) {
					qqkjclick.onClick(v);
				} else {
					wechat.setImageUrl(picurl);
					wechat.setComment(text);
					wechat.setTitleUrl(link);
					wechat.setSite(act.getResources().getString(R.string.app_name));
					wechat.setSiteUrl("http://shop-host.example:8080/shop");
					weixin = ShareSDK.getPlatform(QZone.NAME);
					weixin.share(wechat);
					ShareBack(4);
				}
				dismiss();
			}
		});
		// Unlike the other rows, this one checks no override and always shares to QQ.
		wb.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				wechat.setImageUrl("http://shop-host.example:8080/shop/imgs/app_logo.png");
				wechat.setImagePath(picurl);
				wechat.setTitleUrl(link);
				weixin = ShareSDK.getPlatform(QQ.NAME);
				weixin.share(wechat);
				ShareBack(3);
				dismiss();
			}
		});
	}

	public void setFriendclick(View.OnClickListener friendclick) {
		this.friendclick = friendclick;
	}

	public void setQqkjclick(View.OnClickListener qqkjclick) {
		this.qqkjclick = qqkjclick;
	}

	public void setQqclick(View.OnClickListener qqclick) {
		this.qqclick = qqclick;
	}

	public void setWeiboclick(View.OnClickListener weiboclick) {
		this.weiboclick = weiboclick;
	}

	public void setWxclick(View.OnClickListener wxclick) {
		this.wxclick = wxclick;
	}

	/**
	 * When WeChat is missing, the method toasts and returns without sending anything. Otherwise it
	 * wraps url in a web-page message that takes its title and description from resources and uses
	 * the launcher icon as thumbnail, then sends it to the given scene.
	 */
	private void share2weixin(int flag, String url) {
		// 判断用户是否已安装微信客户端
		if (!api.isWXAppInstalled()) {
			Toast.makeText(act, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
			Intent intent = new Intent(act, MainActivity.class);
			return;
		}
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = url;
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = act.getResources().getString(R.string.app_share_weixin_title);
		msg.description = act.getResources().getString(R.string.app_share_weixin_desc);
		Bitmap thumb = BitmapFactory.decodeResource(act.getResources(),
				R.mipmap.ic_launcher);
		msg.setThumbImage(thumb);
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// The current time in milliseconds tags the request; two sends within the same millisecond
		// would carry the same tag.
		req.transaction = String.valueOf(System.currentTimeMillis());
		req.message = msg;
		req.scene = flag;
		// 调用api接口发送数据到微信
		api.sendReq(req);
	}

	// 分享本地图片
	public void sharePic2weixin(final int flag, String picurl) {
		wechat = new Platform.ShareParams();
		wechat.setShareType(Platform.SHARE_IMAGE);
		if (flag == 0) {
			wechat.setImagePath(picurl);
			weixin = ShareSDK.getPlatform(Wechat.NAME);
		} else if (flag == 1) {
			wechat.setImagePath(picurl);
			weixin = ShareSDK.getPlatform(WechatMoments.NAME);
		} else if (flag == 2) {
			wechat.setImagePath(picurl);
			weixin = ShareSDK.getPlatform(QZone.NAME);
		} else if (flag == 3) {
			wechat.setImagePath(picurl);
			weixin = ShareSDK.getPlatform(QQ.NAME);
		} else if (flag == 4) {
			wechat.setImagePath(picurl);
			weixin = ShareSDK.getPlatform(SinaWeibo.NAME);
		}
		weixin.share(wechat);
	}

	// 分享网络图片
	public void sharePic3weixin(final int flag, String picurl) {
		wechat = new Platform.ShareParams();
		wechat.setShareType(Platform.SHARE_IMAGE);
		wechat.setImageUrl(picurl);
		if (flag == 0) {
			weixin = ShareSDK.getPlatform(Wechat.NAME);
		} else if (flag == 1) {
			weixin = ShareSDK.getPlatform(WechatMoments.NAME);
		} else if (flag == 2) {
			weixin = ShareSDK.getPlatform(QZone.NAME);
		} else if (flag == 3) {
			weixin = ShareSDK.getPlatform(QQ.NAME);
		}
		weixin.share(wechat);
	}


	/**
	 * 跳转应用市场
	 */
	public static Intent getMarket(Context context) {
		Uri uri = Uri.parse("market://details?id="+context.getPackageName());
		Intent intent  = new Intent(Intent.ACTION_VIEW,uri);
		// NEW_TASK allows this intent to be started from a context that is not an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return intent;
	}

}
