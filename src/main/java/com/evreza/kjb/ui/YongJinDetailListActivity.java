/*
 * Paged list of commission detail records for the first stored Account, fetched by account name
 * and page number through BuyService.getYGDetailList. getData(0) reloads page 1 and replaces items
 * on success, while getData(1) appends the next page. Loads are started by the delayed first load,
 * pull-to-refresh, the footer button, reaching the footer while idle, a re-login, and a successful
 * login result. Parsed rows go into the items list that the adapter shares, followed by
 * notifyDataSetChanged. With no account, a login prompt starts LoginActivity with request code 1,
 * and onActivityResult re-reads the account and reloads.
 */
package com.evreza.kjb.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.evreza.kjb.R;
import com.evreza.kjb.adapter.YongJingDetailAdapter;
import com.evreza.kjb.application.AppManager;
import com.evreza.kjb.db.DatabaseManager;
import com.evreza.kjb.entity.Account;
import com.evreza.kjb.entity.YongJinDetailEntity;
import com.evreza.kjb.service.BuyService;
import com.evreza.kjb.service.base.ICStringCallback;
import com.evreza.kjb.ui.base.BaseActivity;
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

public class YongJinDetailListActivity extends BaseActivity implements View.OnClickListener, AbsListView.OnScrollListener {
    /**
     * Footer button that reads "加载更多" at the start of every load and switches to the nodata text
     * when the server returns no page.
     */
    private Button loadMoreButton;
    private View loadMoreView;
    /**
     * Position of the last visible row, footer included; written in onScroll and compared in
     * onScrollStateChanged.
     */
    private int visibleLastIndex;   // 最后的可视项索引
    private int visibleItemCount;        // 当前窗口可见项总数
    private YongJingDetailAdapter adapter;
    Account account;
    @Bind(R.id.ptr_frame)
    PtrClassicFrameLayout mPtrFrame;
    @Bind(R.id.list_news)
    ListView lv_oranList;
    @Bind(R.id.iv_back)
    ImageView iv_back;
    @Bind(R.id.tv_title)
    TextView tv_title;


    /**
     * The adapter shares this list, so it is changed in place and never replaced.
     */
    List<YongJinDetailEntity> items = new ArrayList<>();
    /**
     * Page number sent with each request; it starts at 1.
     */
    int currentPage = 1;

    @Override
    protected void init() {
        tv_title.setText("佣金明细");
        loadMoreView = getLayoutInflater().inflate(R.layout.load_more, null);

        loadMoreButton = (Button) loadMoreView.findViewById(R.id.loadMoreButton);
        loadMoreButton.setOnClickListener(this);
        // The footer is added before setAdapter, which older ListView versions require.
        lv_oranList.addFooterView(loadMoreView);

        // header
        final MaterialHeader header = new MaterialHeader(getActivity());
        int[] colors = getResources().getIntArray(R.array.google_colors);
        header.setColorSchemeColors(colors);
        header.setBackgroundResource(R.color.transparent);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
        header.setLayoutParams(new PtrFrameLayout.LayoutParams(-1, -2));
        header.setPadding(0, PtrLocalDisplay.dp2px(15), 0, PtrLocalDisplay.dp2px(10));
        header.setPtrFrameLayout(mPtrFrame);
        mPtrFrame.setHeaderView(header);
        mPtrFrame.addPtrUIHandler(header);
        mPtrFrame.setPinContent(true);
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A refresh is allowed only while the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(final PtrFrameLayout frame) {
                getData(0);
            }
        });


        lv_oranList.setOnScrollListener(this);
        iv_back.setOnClickListener(this);
        adapter = new YongJingDetailAdapter(getActivity(), items);
        lv_oranList.setAdapter(adapter);
        // The account lookup at the end of init runs synchronously, so account is already set when
        // this first load fires 150 ms later.
        mPtrFrame.postDelayed(new Runnable() {
            @Override
            public void run() {
                getData(0);
            }
        }, 150);
        if(DatabaseManager.getInstance().getQueryAll(Account.class).size()>0){
            account = DatabaseManager.getInstance().getQueryAll(Account.class).get(0);
        }
    }

    private void getData(final int state) {
        loadMoreButton.setText("加载更多");
        // State 0 resets to page 1; any other value moves one page on, for example from 2 to 3,
        // and the failure paths undo the step.
        if (state == 0) {
            currentPage = 1;
        } else {
            currentPage++;
        }
        // With no stored account, login is offered; its result (request 1) reloads.
        if (account == null) {
            // Ends any running pull indicator, because no request will finish it.
            mPtrFrame.refreshComplete();
            DialogUtils.NoLoginDialog(ctx, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivityForResult(new Intent(ctx, LoginActivity.class), 1);
                }
            });
            return;
        }
        BuyService client = new BuyService();
        // This request identifies the user by account name, not id.
        client.getYGDetailList(account.getName(),currentPage, new ICStringCallback(getActivity()) {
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
                // refreshComplete ends a pulled refresh for both states.
                mPtrFrame.refreshComplete();
            }

            @Override
            public void onResponse(String str) {
                super.onResponse(str);
                LogUtils.e(str);
                try {

                    JSONObject jsonObject = new JSONObject(str);
                    if(jsonObject.getInt("code") ==0 ){
                        if(state==0){
                            // Removing the list's own elements empties it; this happens only on a
                            // successful reload, so old rows stay if a refresh fails.
                            items.removeAll(items);
                        }
                        JSONArray jsonArray = jsonObject.getJSONArray("list");

                        for (int i1 = 0; i1 < jsonArray.length(); i1++) {
                            YongJinDetailEntity add = new YongJinDetailEntity();
                            // "id" is required and a missing one ends in the data-error toast; the
                            // other fields use optString, which gives "" when absent.
                            add.setId(jsonArray.getJSONObject(i1).getInt("id"));
                            add.setMoney(Contast.floatParse(jsonArray.getJSONObject(i1).optString("money")));
                            add.setAction(jsonArray.getJSONObject(i1).optString("action"));
                            add.setAdd_date(jsonArray.getJSONObject(i1).optString("add_date"));

                            items.add(add);
                        }

                    }else{
                        // A nonzero code on page 1 hides the whole pull frame, list included. For
                        // a next-page load the page steps back, so a failed request for page 3
                        // leaves currentPage at 2 and the next load asks for 3 again.
                        if(currentPage == 1){
                            mPtrFrame.setVisibility(View.GONE);
                        }
                        loadMoreButton.setText(getResources().getString(R.string.nodata));
                        if (state != 0) currentPage--;
                    }
                    adapter.notifyDataSetChanged();

                } catch (JSONException e) {
                    // The toast is the only result; rows already added from this response stay in
                    // items, and the adapter is not notified.
                    ToastUtils.show(getActivity(), getActivity().getResources().getString(R.string.dataerr));
                }
            }
        });
    }


    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // adapter is the data adapter, so its count leaves out the footer. With 10 rows, lastIndex
        // is 10, the footer's position. If onScroll reports first 5 and 6 visible,
        // visibleLastIndex is 5+6-1=10, and coming to rest there loads the next page.
        int itemsLastIndex = adapter.getCount() - 1;    // 数据集最后一项的索引
        int lastIndex = itemsLastIndex + 1;             // 加上底部的loadMoreView项
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && visibleLastIndex == lastIndex) {
            // 滑动到底部时自动加载下一页
            getData(1);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        this.visibleItemCount = visibleItemCount;
        visibleLastIndex = firstVisibleItem + visibleItemCount - 1;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The footer button and the scroll check both call getData(1) and can each start the
            // next page.
            case R.id.loadMoreButton:
                getData(1);
                break;
            case R.id.iv_back:

                AppManager.getAppManager().finishActivity(YongJinDetailListActivity.this);
                break;
            default:
                break;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Activity activity = getActivity();
        switch (requestCode) {
            case 1:
                // Only RESULT_OK reloads; if the table is still empty, getData shows the login
                // prompt again.
                if (resultCode == activity.RESULT_OK) {
                    if(DatabaseManager.getInstance().getQueryAll(Account.class).size()>0){
                        account = DatabaseManager.getInstance().getQueryAll(Account.class).get(0);
                    }
                    getData(0);
                }
        }

    }

    @Override
    protected int getLayoutRes() {
        // Layout holding the pull-to-refresh frame, list, back image and title bound above.
        return R.layout.activity_yongjin_widthdraw_record;
    }
}
