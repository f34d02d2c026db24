/*
 * Lists accounts fetched page by page from DbService under a fixed title, with pull-to-refresh, a
 * load-more footer and loading when the footer is reached. getData is the only loader: 0 restarts
 * at page 1 and shows a progress HUD, 1 asks for the next page. Results are appended to the list
 * that IndexSubListAdapter shows. ButterKnife binds the views in onCreateView, and that has to
 * happen before the footer, header and adapter are set up and before the first getData call.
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
import com.evreza.kjb.service.DbService;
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

public class DbFragment extends BaseFragment implements AbsListView.OnScrollListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    @Bind(R.id.lv_list)
    ListView lv_list;
    @Bind(R.id.store_house_ptr_frame)
    PtrClassicFrameLayout mPtrFrame;
    @Bind(R.id.tv_title)
    TextView tv_title;
    private Button loadMoreButton;
    List<AccountEntity> list = new ArrayList<>();
    private View loadMoreView;
    IndexSubListAdapter adapter;
    private int visibleLastIndex;
    private int visibleItemCount;
    int currentPage = 1;


    /**
     * Stores both strings in the argument bundle so they come back with the fragment and onCreate
     * can read them.
     */
    public static DbFragment newInstance(String param1, String param2) {
        DbFragment fragment = new DbFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public DbFragment() {
        // Required empty public constructor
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_ykj, container, false);
        // Binding fills lv_list, mPtrFrame and tv_title, which every later line and getData rely
        // on.
        ButterKnife.bind(this, v);
        tv_title.setText("担保");
        // Clicking the footer's button loads the next page, and its text reports when no data is
        // left.
        loadMoreView = getActivity().getLayoutInflater().inflate(
                R.layout.load_more, null);
        loadMoreButton = (Button) loadMoreView
                .findViewById(R.id.loadMoreButton);
        loadMoreButton.setOnClickListener(this);
        lv_list.addFooterView(loadMoreView);
        // header
        final MaterialHeader header = new MaterialHeader(getActivity());
        int[] colors = getResources().getIntArray(R.array.google_colors);
        header.setColorSchemeColors(colors);
        header.setBackgroundResource(R.color.transparent);
        header.setLayoutParams(new PtrFrameLayout.LayoutParams(-1, -2));
        header.setPadding(0, PtrLocalDisplay.dp2px(15), 0, PtrLocalDisplay.dp2px(10));
        header.setPtrFrameLayout(mPtrFrame);

        mPtrFrame.setHeaderView(header);
        mPtrFrame.addPtrUIHandler(header);

        mPtrFrame.setPinContent(true);
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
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
        // The first load starts directly from view creation, with the HUD shown.
        getData(0);
        return v;
    }
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The adapter count leaves out the footer, so lastIndex is the footer's position. With 5
        // rows, an idle list whose last visible position is 5 loads page currentPage+1.
        int itemsLastIndex = adapter.getCount() - 1;
        int lastIndex = itemsLastIndex + 1;
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                && visibleLastIndex == lastIndex ){
            getData(1);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        this.visibleItemCount = visibleItemCount;
        // Last visible position, footer included; for example, first visible row 2 with 4 visible
        // rows gives 5.
        visibleLastIndex = firstVisibleItem + visibleItemCount - 1;
    }
    private void getData(final int state){
        loadMoreButton.setText("加载更多");
        if (state == 0){
            // Only refreshes show the HUD; onError and onResponse both close it.
            showProgressHUD("正在加载列表....");
            currentPage = 1;
        }else{
            currentPage ++;
        }
        new DbService().getList(currentPage,new ICStringCallback(ctx){

            @Override
            public void onError(Call call,Exception e) {
                handleError(e);
                // A next page that failed is asked for again on the next load.
                if (state != 0) currentPage--;
                DbFragment.this.closeProgressHUD();
            }



            @Override
            public void onLoginAgainSuccess() {
                super.onLoginAgainSuccess();
                getData(0);
            }

            // Ends the pull-to-refresh indicator when the request completes.
            @Override
            public void onAfter() {
                super.onAfter();
                mPtrFrame.refreshComplete();
            }

            @Override
            public void onResponse(String response) {
                super.onResponse(response);
                DbFragment.this.closeProgressHUD();
                LogUtils.e(response);
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(response);
                    // Rows come from the "array" key. If that key is missing, or a row lacks any
                    // field read below, a JSONException is thrown and only a toast is shown.
                    JSONArray jsonArray = jsonObject.getJSONArray("array");
                    // Old rows are cleared only when a refresh brings at least one row. An empty
                    // refresh keeps them but hides the list, because currentPage is then 1.
                    if (jsonArray.length() > 0){
                        if (state == 0){
                            list.removeAll(list);
                        }
                        mPtrFrame.setVisibility(View.VISIBLE);
                        for(int i=0; i<jsonArray.length(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            AccountEntity accountEntity = new AccountEntity();
                            accountEntity.setUid(object.getString("uid"));
                            accountEntity.setShow_id(object.getString("show_id"));
                            accountEntity.setAccount_name(object.getString("account_name"));
                            accountEntity.setFans_count(object.getInt("fans_count"));
                            accountEntity.setLive_auth(object.getInt("live_auth"));
                            accountEntity.setPrice(object.getString("price"));
                            list.add(accountEntity);
                        }
                        adapter.notifyDataSetChanged();
                    }else{
                        // With no rows, page 1 hides the list frame, the footer reports no data,
                        // and a next-page step is undone so the same page is retried.
                        if (currentPage == 1){
                            mPtrFrame.setVisibility(View.GONE);
                        }
                        loadMoreButton.setText(ctx.getResources().getString(R.string.nodata));
                        if (state != 0) currentPage--;
                    }
                } catch (JSONException e) {
                    ToastUtils.show(ctx,ctx.getResources().getString(R.string.dataerr));
                }
            }
        });
    }

}
