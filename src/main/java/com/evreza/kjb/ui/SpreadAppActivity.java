/*
 * Shows the user's promotion page: an invite code, explanation text, estimated and actual
 * commission, and a picture from the shop service, with buttons to copy, save, share and withdraw.
 * init takes the first stored Account and calls loadEwm, which shows a progress indicator and
 * requests the data with the account id. On a reply with code 0 it fills the views and loads the
 * picture with Glide. It also starts a thread that copies the cached picture to a timestamped file
 * whose path goes into imgPath, and only then wires the copy, save, share and withdraw buttons.
 * When the withdrawal screen returns RESULT_OK, the data is loaded again.
 */
package com.evreza.kjb.ui;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.evreza.kjb.R;
import com.evreza.kjb.application.AppManager;
import com.evreza.kjb.db.DatabaseManager;
import com.evreza.kjb.dialog.IcPropmtDialog;
import com.evreza.kjb.entity.Account;
import com.evreza.kjb.service.ShopService;
import com.evreza.kjb.service.base.ICStringCallback;
import com.evreza.kjb.task.SaveImageTask;
import com.evreza.kjb.ui.base.BaseActivity;
import com.evreza.kjb.util.FileUtil;
import com.evreza.kjb.util.LogUtils;
import com.evreza.kjb.util.ScreenUtils;
import com.evreza.kjb.util.ShareUtil;
import com.evreza.kjb.util.ToastUtils;
import com.evreza.kjb.util.Util;

import java.io.File;

import okhttp3.Call;

import org.json.JSONObject;

public class SpreadAppActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.iv_back)
    ImageView iv_back;
    @Bind(R.id.tv_yaoqing)
    TextView tv_yaoqing;
    @Bind(R.id.btn_copy)
    Button btn_copy;
    @Bind(R.id.tv_shuoming)
    TextView tv_shuoming;
    @Bind(R.id.btn_save)
    Button btn_save;
    @Bind(R.id.btn_shareimg)
    Button btn_shareimg;
    @Bind(R.id.btn_sharelink)
    Button btn_sharelink;
    @Bind(R.id.iv_wximg)
    ImageView iv_wximg;
    @Bind(R.id.iv_explain1)
    ImageView iv_explain1;
    @Bind(R.id.iv_explain2)
    ImageView iv_explain2;
    @Bind(R.id.iv_explain3)
    ImageView iv_explain3;
    @Bind(R.id.tv_yg)
    TextView tv_yg;
    @Bind(R.id.tv_comssion)
    TextView tv_comssion;
    @Bind(R.id.btn_withdraw)
    Button btn_withdraw;
    @Bind(R.id.tv_record)
    TextView tv_record;
    /**
     * Set to the first Account row in the database; its id is the only request parameter in
     * loadEwm.
     */
    Account account;
    /**
     * Replaced with a new ShareUtil on every share click; the share listeners read this field when
     * tapped, so they use the latest instance.
     */
    ShareUtil share;//分享
    /**
     * Written only by the background thread in loadEwm, so it stays null until that copy finishes;
     * the share-image case checks it first.
     */
    String imgPath; // 分享二维码
    /**
     * Picture URL from the last successful response, handed to SaveImageTask by the save button.
     */
    String ewmpicurl;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_spread_app;
    }

    @Override
    protected void init() {
        // Only the first row is used when several accounts are stored.
        if (DatabaseManager.getInstance().getQueryAll(Account.class).size() > 0) {
            account = DatabaseManager.getInstance().getQueryAll(Account.class).get(0);
        }
        //取推广数据
        loadEwm();
        // Only these five views get the listener here. The copy, save, share and withdraw buttons
        // get it in onResponse, after the data exists.
        iv_back.setOnClickListener(this);
        iv_explain1.setOnClickListener(this);
        iv_explain2.setOnClickListener(this);
        iv_explain3.setOnClickListener(this);
        tv_record.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The btn_ cases can only fire after a successful load, because that is where those
        // buttons receive this listener.
        switch (view.getId()) {
            case R.id.btn_copy:
                Util.copy(tv_yaoqing.getText().toString().trim());
                ToastUtils.show(ctx,"内容已复制到剪贴板");
                break;
            case R.id.btn_save:
                // Runs a SaveImageTask with ewmpicurl, which is already set because this button is
                // wired only after that assignment.
                new SaveImageTask(getActivity(),800).execute(ewmpicurl);
                break;
            case R.id.btn_shareimg://分享图片
                // Covers the case where the user taps before the background copy has produced a
                // path, or where the copy produced an empty one.
                if (imgPath == null || imgPath.equals("")) {
                    ToastUtils.show(getActivity(), "未获得二维码图片！");
                    break;
                }

                share = new ShareUtil(getActivity());
                // The five share targets differ only in the first argument to sharePic2weixin: 1
                // for the wx setter, 0 for friend, 2 for qqkj, 3 for qq and 4 for weibo.
                share.setWxclick(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        share.sharePic2weixin(1, imgPath);
                    }
                });
                share.setFriendclick(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        share.sharePic2weixin(0, imgPath);
                    }
                });
                share.setQqkjclick(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        share.sharePic2weixin(2, imgPath);
                    }
                });
                share.setQqclick(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        share.sharePic2weixin(3, imgPath);
                    }
                });
                share.setWeiboclick(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        share.sharePic2weixin(4, imgPath);
                    }
                });
                share.ShowShare2Dialog();
                // The popup is anchored to this activity's R.id.main view, at the bottom and
                // centred horizontally with no offset.
                share.showAtLocation((View) getActivity().findViewById(R.id.main),
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.btn_sharelink:
                // Link sharing shows ShowShareDialog with no handlers set here, unlike the image
                // case above.
                share = new ShareUtil(getActivity());
                share.ShowShareDialog();
                share.showAtLocation((View) getActivity().findViewById(R.id.main),
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.btn_withdraw:
                // Request code 1 is the value onActivityResult checks before reloading.
                startActivityForResult(new Intent(ctx, YongJinWithDrawActivity.class), 1);
                break;
            case R.id.iv_back://返回
                AppManager.getAppManager().finishActivity(SpreadAppActivity.this);
                break;
            case R.id.iv_explain1:
                // The three explain cases build the same dialog, with the same args and the button
                // names 确定 and 取消, and differ only in the message text. Tapping the dialog's
                // button only dismisses it.
                final IcPropmtDialog icPropmtDialog = new IcPropmtDialog(ctx, R.style.CustomDialog);
                icPropmtDialog.setMessage("预估佣金为用户订单在交易中，当订单交易完成金额才会变成，实际收入。否则订单产生退款，会扣除佣金，不在增加实际佣金。一般订单成交3天后预估佣金才转换为实际收入佣金账号。");
                icPropmtDialog.setArgs(new boolean[]{true, false});
                icPropmtDialog.setBtnNames(new String[]{"确定", "取消"});
                icPropmtDialog.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        icPropmtDialog.dismiss();
                    }
                });
                icPropmtDialog.show();
                break;
            case R.id.iv_explain2:
                final IcPropmtDialog icPropmtDialog1 = new IcPropmtDialog(ctx, R.style.CustomDialog);
                icPropmtDialog1.setMessage("实际佣金，如果存在作弊行为，会被罚没双倍作弊行为产生的佣金收入。多多推广用户使用快画，一次性推广，永久收益。");
                icPropmtDialog1.setArgs(new boolean[]{true, false});
                icPropmtDialog1.setBtnNames(new String[]{"确定", "取消"});
                icPropmtDialog1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        icPropmtDialog1.dismiss();
                    }
                });
                icPropmtDialog1.show();
                break;
            case R.id.iv_explain3:
                final IcPropmtDialog icPropmtDialog2 = new IcPropmtDialog(ctx, R.style.CustomDialog);
                icPropmtDialog2.setMessage("这个百分之60是根据公平化原则规定。因为每个订单的成本不同，所以只能针对具体订单核算，系统自动核算成本后，自动打入佣金账号。快画具备契约精神,希望各界人士加入快画。推广快画收入：比市面淘宝客等收入都要高很多。");
                icPropmtDialog2.setArgs(new boolean[]{true, false});
                icPropmtDialog2.setBtnNames(new String[]{"确定", "取消"});
                icPropmtDialog2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        icPropmtDialog2.dismiss();
                    }
                });
                icPropmtDialog2.show();
                break;
            case R.id.tv_record:
                startActivity(new Intent(ctx, YongJinDetailListActivity.class));
                break;
        }
    }

    private void loadEwm() {
        // The indicator is closed on every callback path: error, after, success and the JSON
        // catch.
        showProgressHUD("正在加载……");
        new ShopService().getEwmInfo(account.getId(), new ICStringCallback(ctx) {

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                closeProgressHUD();
            }

            @Override
            public void onAfter() {
                super.onAfter();
                closeProgressHUD();
            }

            @Override
            public void onResponse(String response) {
                super.onResponse(response);
                LogUtils.i(response);
                closeProgressHUD();
                try {
                    JSONObject json = new JSONObject(response);
                    // Code 0 means success; any other code shows the server's msg as a toast and
                    // leaves the page and buttons unchanged.
                    if (json.getInt("code") == 0) {
                        tv_yaoqing.setText(json.getString("onlycode"));
                        tv_shuoming.setText(json.getString("shuoming"));
                        // The amount is shown as a raw string between a label and 元, so a ygmoney
                        // of "12.50" displays as 佣金预估收入：12.50元.
                        tv_yg.setText("佣金预估收入：" + json.getString("ygmoney") + "元");
                        tv_comssion.setText("实际收入：" + json.getString("commission") + "元");
                        ewmpicurl=json.getString("img");
                        int width= ScreenUtils.getScreenWidth(getActivity());
                        // Requested as a square the width of the screen, so a 1080-pixel-wide
                        // screen asks for 1080x1080. With no disk cache every load fetches the
                        // picture again, and the launcher icon stands in while loading and on
                        // error.
                        Glide.with(getActivity()).load(json.getString("img")).error(R.mipmap.ic_launcher).placeholder(R.mipmap.ic_launcher).override(width,width).diskCacheStrategy(DiskCacheStrategy.NONE).into(iv_wximg);

                        // Runs off the main thread. It looks up the cached file for the URL,
                        // creates the SD directory if it is missing, and copies the file to <SD
                        // path>/<current millis>.jpg; the returned path replaces imgPath.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                imgPath = FileUtil.getImagePathFromCache(ewmpicurl, getActivity());
                                if (!new File(FileUtil.getSDPath()).exists()) {
                                    new File(FileUtil.getSDPath()).mkdirs();
                                }
                                String temppath = FileUtil.getSDPath() + File.separator + System.currentTimeMillis() + ".jpg";
                                imgPath = FileUtil.copyFileSmall(imgPath, temppath);
                            }
                        }).start();
                        // Wiring the buttons here keeps them inert until invite code, URL and
                        // texts are all set.
                        btn_copy.setOnClickListener(SpreadAppActivity.this);
                        btn_save.setOnClickListener(SpreadAppActivity.this);
                        btn_shareimg.setOnClickListener(SpreadAppActivity.this);
                        btn_sharelink.setOnClickListener(SpreadAppActivity.this);
                        btn_withdraw.setOnClickListener(SpreadAppActivity.this);
                    } else {
                        ToastUtils.show(SpreadAppActivity.this.ctx, json.getString("msg"));
                    }
                } catch (Exception e) {
                    closeProgressHUD();
                    LogUtils.i(e.getMessage());
                }

            }

        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A successful withdrawal changes the commission figures, so the whole page is fetched
        // again; the buttons receive the same listener again.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            loadEwm();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
