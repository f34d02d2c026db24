/*
 * Shows a paged list of accounts fetched from PmService, with pull-to-refresh and loading of
 * further pages. getData(0) goes back to page 1 and replaces the rows, while getData(1) asks for
 * the next page and appends to them. A pull on the header starts the first kind and scrolling to
 * the footer starts the second. Both share currentPage, which is stepped back when a later page
 * fails or comes back empty, so the same page is asked for again next time.
 */
package com.evreza.kjb.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evreza.kjb.R;
import com.evreza.kjb.adapter.IndexSubListAdapter;
import com.evreza.kjb.entity.AccountEntity;
import com.evreza.kjb.service.PmService;
import com.evreza.kjb.service.base.ICStringCallback;
import com.evreza.kjb.ui.fragment.base.BaseFragment;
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

/**
 * 商品列表
 *
 */
public class PmFragment extends BaseFragment implements AbsListView.OnScrollListener{
	private static final String ARG_PARAM1 = "param1";
	private static final String ARG_PARAM2 = "param2";

	private String mParam1;
	private String mParam2;

	@Bind(R.id.lv_list) ListView lv_list;
	@Bind(R.id.store_house_ptr_frame) PtrClassicFrameLayout mPtrFrame;
	@Bind(R.id.tv_title) TextView tv_title;

	private View loadMoreView;
	private Button loadMoreButton;

	IndexSubListAdapter adapter;
	List<AccountEntity> list = new ArrayList<AccountEntity>();

	/**
	 * Page number of the last request, starting at 1. getData sets or increments it before each
	 * call.
	 */
	int currentPage = 1;

	public static PmFragment newInstance(String param1, String param2) {
		PmFragment fragment = new PmFragment();
		Bundle args = new Bundle();
		args.putString(ARG_PARAM1, param1);
		args.putString(ARG_PARAM2, param2);
		fragment.setArguments(args);
		return fragment;
	}

	public PmFragment() {

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			mParam1 = getArguments().getString(ARG_PARAM1);
			mParam2 = getArguments().getString(ARG_PARAM2);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			final Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_ykj, container, false);
		ButterKnife.bind(this, v);

		tv_title.setText("拍卖");

		loadMoreView = getLayoutInflater().inflate(R.layout.load_more, null);
		loadMoreButton = (Button) loadMoreView
				.findViewById(R.id.loadMoreButton);
		loadMoreButton.setOnClickListener(this);
		// The footer sits after the data rows, so its position equals adapter.getCount(), and
		// onScrollStateChanged compares against that position.
		lv_list.addFooterView(loadMoreView);

		// header
		final MaterialHeader header = new MaterialHeader(getActivity());
		int[] colors = getResources().getIntArray(R.array.google_colors);
		header.setColorSchemeColors(colors);
		header.setBackgroundResource(R.color.transparent);

		// -1 and -2 are MATCH_PARENT for the width and WRAP_CONTENT for the height.
		header.setLayoutParams(new PtrFrameLayout.LayoutParams(-1, -2));
		header.setPadding(0, PtrLocalDisplay.dp2px(15), 0,
				PtrLocalDisplay.dp2px(10));
		header.setPtrFrameLayout(mPtrFrame);

		mPtrFrame.setHeaderView(header);
		mPtrFrame.addPtrUIHandler(header);
		mPtrFrame.setPinContent(true);
		mPtrFrame.setPtrHandler(new PtrHandler() {
			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
				// A pull starts a refresh only when the list can't scroll further up.
				return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
			}
			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				getData(0);
			}
		});

		adapter = new IndexSubListAdapter(ctx,list);
		lv_list.setAdapter(adapter);
		lv_list.setOnScrollListener(this);

		getData(0);

		return v;
	}

	/**
	 * A flag of 0 shows a progress HUD and resets currentPage to 1, and any other flag increments
	 * it first. For example, after pages 1 and 2, getData(1) asks for page 3. If page 3 fails or
	 * comes back empty, currentPage returns to 2.
	 */
	private void getData(final int flag){
		// Restores the footer text that an earlier empty page may have replaced with the no-data
		// message.
		loadMoreButton.setText("加载更多");
		if(flag==0) {
			showProgressHUD("正在加载列表....");
			currentPage = 1;
		}else{
			currentPage++;
		}

		new PmService().getList(currentPage,new ICStringCallback(ctx){

			@Override
			public void onError(Call call, Exception e) {
				handleError(e);
				// A next page that failed is asked for again on the next load.
				if (flag != 0) currentPage--;
				closeProgressHUD();
			}

			@Override
			public void onLoginAgainSuccess() {
				super.onLoginAgainSuccess();
				// After a new login the list is reloaded from page 1, whatever the flag was.
				getData(0);
			}

			@Override
			public void onAfter() {
				super.onAfter();
				// Ends the pull-to-refresh animation once the request is over.
				mPtrFrame.refreshComplete();
			}

			@Override
			public void onResponse(String response) {
				super.onResponse(response);
				closeProgressHUD();
				LogUtils.e(response);
				try {
					JSONObject jo = new JSONObject(response);
					JSONArray jsonArray = jo.getJSONArray("array");
					if(jsonArray.length()>0){
						if(flag==0){
							// The old rows are cleared only once a non-empty first page has
							// arrived, so an empty reload keeps them.
							list.removeAll(list);
						}
						// Shows the list again in case an earlier empty first page had hidden it.
						mPtrFrame.setVisibility(View.VISIBLE);
						for(int i=0;i<jsonArray.length();i++){
							JSONObject obj = jsonArray.getJSONObject(i);
							AccountEntity accountEntity = new AccountEntity();
							// Every field here is read with a getter that throws when the key is
							// missing. One missing key ends the loop and shows the data-error
							// toast.
							accountEntity.setUid(obj.getString("uid"));
							accountEntity.setShow_id(obj.getString("show_id"));
							accountEntity.setAccount_name(obj.getString("account_name"));
							accountEntity.setFans_count(obj.getInt("fans_count"));
							accountEntity.setLive_auth(obj.getInt("live_auth"));
                            accountEntity.setPrice(obj.getString("price"));
							list.add(accountEntity);
						}
						adapter.notifyDataSetChanged();
					}else{
						// An empty first page hides the list; an empty later page changes the
						// footer text and sets currentPage back.
						if(currentPage==1) mPtrFrame.setVisibility(View.GONE);
						loadMoreButton.setText(ctx.getResources().getString(R.string.nodata));
						if (flag != 0) currentPage--;
					}
				} catch (JSONException e) {
					ToastUtils.show(ctx, ctx.getResources().getString(R.string.dataerr));
				}
			}
		});
	}

	private int visibleLastIndex = 0;   //最后的可视项索引
	private int visibleItemCount;       // 当前窗口可见项总数
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		int itemsLastIndex = adapter.getCount() - 1;    //数据集最后一项的索引
		int lastIndex = itemsLastIndex + 1;             //加上底部的loadMoreView项
		if(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && visibleLastIndex == lastIndex){
			getData(1);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		this.visibleItemCount = visibleItemCount;
		// Counts the footer too. For example, a first visible item of 3 with 8 items visible gives
		// 10.
		visibleLastIndex = firstVisibleItem + visibleItemCount - 1;

	}
}
