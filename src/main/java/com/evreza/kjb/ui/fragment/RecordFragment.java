/*
 * Shows one page at a time of the signed-in user's records for the order type passed in the
 * arguments, using BuyService, and grows a list that RecordAdapter draws. A pull on the header,
 * the initial delayed load and a return from login reload page 1. The footer button, or stopping a
 * scroll with the footer in view, fetches the next page. The fields items, currentPage and account
 * are shared by every path through getData. With no stored account, every load shows a login
 * dialog instead of calling the service.
 */
package com.evreza.kjb.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;

import com.evreza.kjb.R;
import com.evreza.kjb.adapter.RecordAdapter;
import com.evreza.kjb.db.DatabaseManager;
import com.evreza.kjb.entity.Account;
import com.evreza.kjb.entity.OrderTypeEntity;
import com.evreza.kjb.entity.RecordEntity;
import com.evreza.kjb.service.BuyService;
import com.evreza.kjb.service.base.ICStringCallback;
import com.evreza.kjb.ui.LoginActivity;
import com.evreza.kjb.ui.fragment.lazyfragment.LazyFragment;
import com.evreza.kjb.util.Contast;
import com.evreza.kjb.util.DialogUtils;
import com.evreza.kjb.util.LogUtils;
import com.evreza.kjb.util.ToastUtils;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.header.MaterialHeader;
import in.srain.cube.views.ptr.util.PtrLocalDisplay;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecordFragment extends LazyFragment implements View.OnClickListener, AbsListView.OnScrollListener {
	ListView lv_oranList;
	private RecordAdapter adapter;
	Account account;
	private View loadMoreView;
	private Button loadMoreButton;
	private int visibleLastIndex;   //最后的可视项索引
	private int visibleItemCount;
	PtrClassicFrameLayout mPtrFrame;
	List<RecordEntity> items = new ArrayList<>();
	int currentPage = 1;
	OrderTypeEntity threeclass_id;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The order type's orderstatus later picks the adapter mode and which JSON fields are
		// parsed for each record.
		threeclass_id = (OrderTypeEntity) getArguments().getSerializable("threeclass_id");
		if (savedInstanceState == null) {
			if (threeclass_id == null) return;
			// The instance is retained only on first creation and only when an order type was
			// supplied.
			setRetainInstance(true);
		}
	}

	@Override
	protected void onCreateViewLazy(Bundle savedInstanceState) {
		super.onCreateViewLazy(savedInstanceState);
		setContentView(R.layout.common_fragment_list);
		mPtrFrame = (PtrClassicFrameLayout) findViewById(R.id.ptr_frame);
		lv_oranList = (ListView) findViewById(R.id.list_news);
		// The footer is added before setAdapter is called; on older ListView versions footers must
		// be added before the adapter is set.
		loadMoreView = this.getLayoutInflater().inflate(R.layout.load_more, null);
		loadMoreButton = (Button) loadMoreView.findViewById(R.id.loadMoreButton);
		loadMoreButton.setOnClickListener(this);
		lv_oranList.addFooterView(loadMoreView);

		final MaterialHeader header = new MaterialHeader(getActivity());
		header.setColorSchemeColors(getResources().getIntArray(R.array.google_colors));
		header.setBackgroundResource(R.color.transparent);
		// -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the header spans the width and takes
		// only its own height.
		PtrFrameLayout.LayoutParams lp = new PtrFrameLayout.LayoutParams(-1, -2);
		header.setLayoutParams(lp);
		header.setPadding(0, PtrLocalDisplay.dp2px(15), 0, PtrLocalDisplay.dp2px(10));
		header.setPtrFrameLayout(mPtrFrame);

		mPtrFrame.setHeaderView(header);
		mPtrFrame.addPtrUIHandler(header);
		mPtrFrame.setPinContent(true);
		mPtrFrame.setPtrHandler(new PtrHandler() {
			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
				// A refresh starts only when the list cannot scroll further up, so a pull in the
				// middle of the list scrolls it instead.
				return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
			}

			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				getData(0);
			}
		});

		lv_oranList.setOnScrollListener(this);
		adapter = new RecordAdapter(getActivity(), items, threeclass_id.getOrderstatus());
		lv_oranList.setAdapter(adapter);
		// The first load runs 150 ms later on the UI thread, after this method has returned, so
		// the account read just below is already set when getData checks it.
		mPtrFrame.postDelayed(new Runnable() {
			@Override
			public void run() {
				getData(0);
			}
		}, 150);
		// Only the first stored Account is used, and with none the field stays null and getData
		// offers login.
		if (DatabaseManager.getInstance().getQueryAll(Account.class).size() > 0) {
			account = DatabaseManager.getInstance().getQueryAll(Account.class).get(0);
		}

	}

	/**
	 * state 0 resets to page 1 and replaces the list; any other value advances currentPage and
	 * appends. The page counter moves before the request and back when that page fails, so the
	 * next call asks for it again.
	 */
	private void getData(final int state) {
		// The label is reset on each load because a non-zero response code replaces it with the
		// no-data text.
		loadMoreButton.setText("加载更多");
		if (state == 0) {
			currentPage = 1;
		} else {
			currentPage++;
		}
		String orderstatus = "";
		if (threeclass_id != null) {
			orderstatus = threeclass_id.getOrderstatus() + "";
		}
		// With no stored account, login is offered; its result (request 1) reloads.
		if (account == null) {
			mPtrFrame.refreshComplete();
			DialogUtils.NoLoginDialog(getActivity(), new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					startActivityForResult(new Intent(getActivity(), LoginActivity.class), 1);
				}
			});
			return;
		}
		// The page number sent is the counter already moved above, so a first next-page call asks
		// for page 2.
		new BuyService().getUserRecord(account.getId(), orderstatus, currentPage, new ICStringCallback(getActivity()) {
			@Override
			public void onError(Call call, Exception e) {
				handleError(e);
				// A next page that failed is asked for again on the next load.
				if (state != 0) currentPage--;
			}

			@Override
			public void onLoginAgainSuccess() {
				super.onLoginAgainSuccess();
				getData(0);
			}

			@Override
			public void onAfter() {
				super.onAfter();
				// refreshComplete closes a pulled header, so the spinner does not stay pinned.
				mPtrFrame.refreshComplete();
			}

			@Override
			public void onResponse(String response) {
				super.onResponse(response);
				LogUtils.e(response);
				try {
					JSONObject jsonObject = new JSONObject(response);
					int code = jsonObject.getInt("code");
					// Only code 0 is treated as success; any other code is handled as no more
					// data.
					if (code == 0) {
						if (state == 0) {
							// The list is emptied in place rather than replaced, so items stays
							// the same object that was handed to the adapter.
							items.removeAll(items);
						}
						JSONArray item = jsonObject.getJSONArray("data");
						for (int i = 0; i < item.length(); i++) {
							// Order status 0 reads order fields (title, orderid, orderstatus), and
							// any other status reads withdrawal fields (withdraw_status,
							// couter_fee); money and add_date are read in both cases.
							if (threeclass_id.getOrderstatus() == 0) {
								RecordEntity entity = new RecordEntity();
								entity.setTitle(item.getJSONObject(i).optString("title"));
								entity.setOrderid(item.getJSONObject(i).optString("orderid"));
								entity.setMoney(Contast.floatParse(item.getJSONObject(i).optString("money")));
								entity.setOrderstatus(item.getJSONObject(i).optInt("orderstatus"));
								entity.setAdd_date(item.getJSONObject(i).optString("add_date"));
								items.add(entity);
							} else {
								RecordEntity entity = new RecordEntity();
								entity.setWithdraw_status(item.getJSONObject(i).optInt("withdraw_status"));
								entity.setMoney(Contast.floatParse(item.getJSONObject(i).optString("money")));
								entity.setCouter_fee(item.getJSONObject(i).optString("couter_fee"));
								entity.setAdd_date(item.getJSONObject(i).optString("add_date"));
								items.add(entity);
							}
						}
					} else {
						// When page 1 itself reports no data, the whole refresh frame is hidden.
						// For example, a next-page call from page 2 asks for page 3; a non-zero
						// code then moves the counter back to 2.
						if (currentPage == 1) {
							mPtrFrame.setVisibility(View.GONE);
						}
						loadMoreButton.setText(getResources().getString(R.string.nodata));
						if (state != 0) currentPage--;
					}
					// This runs after both branches, so a cleared list is redrawn even when the
					// response had no data.
					adapter.notifyDataSetChanged();

				} catch (JSONException e) {
					// A malformed response only shows a toast.
					ToastUtils.show(getActivity(), getActivity().getResources().getString(R.string.dataerr));
				}

			}
		});

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// The footer sits just after the last data row. With 10 records, the rows are 0 to 9 and
		// the footer is 10.
		int itemsLastIndex = adapter.getCount() - 1; //数据集最后一项的索引
		int lastIndex = itemsLastIndex + 1;             //加上底部的loadMoreView项
		// The next page loads only when scrolling stops and the last visible position is the
		// footer.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
				&& visibleLastIndex == lastIndex) {
			getData(1);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
	                     int visibleItemCount, int totalItemCount) {
		this.visibleItemCount = visibleItemCount;
		// For example, a first visible row of 5 with 6 rows shown gives a last visible index of
		// 10.
		visibleLastIndex = firstVisibleItem + visibleItemCount - 1;

	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.loadMoreButton) {
			getData(1);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		getActivity();
		// Request code 1 is the one the login dialog uses, so only a successful login re-reads the
		// account and reloads page 1.
		if (resultCode == Activity.RESULT_OK && requestCode == 1) {
			if (DatabaseManager.getInstance().getQueryAll(Account.class).size() > 0) {
				account = DatabaseManager.getInstance().getQueryAll(Account.class).get(0);
			}
			getData(0);
		}
	}
}
