/*
 * Shows the stored account's withdrawal records page by page. A pull-to-refresh reloads the list,
 * and the footer button or scrolling to the footer appends the next page. getData is the one
 * loader: state 0 resets to page 1 and replaces items, any other state advances currentPage and
 * appends, and both fill the items list that RecordAdapter displays. init sets up the footer, the
 * refresh header and the listeners, then starts the first load 150 ms later. With no stored
 * account the loader offers login, and a RESULT_OK from that login (request 1) reads the account
 * again and reloads.
 */
package com.evreza.kjb.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Bind;

import com.evreza.kjb.R;
import com.evreza.kjb.adapter.RecordAdapter;
import com.evreza.kjb.application.AppManager;
import com.evreza.kjb.db.DatabaseManager;
import com.evreza.kjb.entity.Account;
import com.evreza.kjb.entity.RecordEntity;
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

public class YongJinWithDrawRecordActivity extends BaseActivity implements View.OnClickListener, AbsListView.OnScrollListener {

    private int visibleLastIndex; // 最后的可视项索引
    private int visibleItemCount; // 当前窗口可见项总数
    private Button loadMoreButton;
    private View loadMoreView;
    private RecordAdapter adapter;

    @Bind(R.id.list_news)
    ListView lv_oranList;

    @Bind(R.id.ptr_frame)
    PtrClassicFrameLayout mPtrFrame;

    @Bind(R.id.iv_back)
    ImageView iv_back;

    Account account;

    /**
     * Handed to RecordAdapter in init; getData edits this list in place, then calls
     * notifyDataSetChanged after a parsed reply.
     */
    List<RecordEntity> items = new ArrayList<RecordEntity>();
    /**
     * Page last asked of the server, starting at 1. It also steps back when a load-more reply
     * carries a non-zero code.
     */
    int currentPage = 1;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_yongjin_widthdraw_record;
    }

    @Override
    protected void init() {
        loadMoreView = getLayoutInflater().inflate(R.layout.load_more, null);
        loadMoreButton = (Button) loadMoreView.findViewById(R.id.loadMoreButton);
        loadMoreButton.setOnClickListener(this);
        // The footer takes a list position after the records, which onScrollStateChanged relies on
        // when it detects the end of the list.
        lv_oranList.addFooterView(loadMoreView);

        MaterialHeader materialHeader = new MaterialHeader(getActivity());
        materialHeader.setColorSchemeColors(getResources().getIntArray(R.array.google_colors));
        materialHeader.setBackgroundResource(R.color.transparent);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: the header spans the full width and is as
        // tall as its content.
        materialHeader.setLayoutParams(new PtrFrameLayout.LayoutParams(-1, -2));
        materialHeader.setPadding(0, PtrLocalDisplay.dp2px(15), 0, PtrLocalDisplay.dp2px(10));
        materialHeader.setPtrFrameLayout(mPtrFrame);
        mPtrFrame.setHeaderView(materialHeader);
        mPtrFrame.addPtrUIHandler(materialHeader);
        mPtrFrame.setPinContent(true);
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts a refresh only when the list cannot scroll further up, as judged
                // by the library's default check.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                getData(0);
            }
        });
        lv_oranList.setOnScrollListener(this);
        iv_back.setOnClickListener(this);
        adapter = new RecordAdapter(getActivity(), items, 1);
        lv_oranList.setAdapter(adapter);
        // The first load runs 150 ms later, after the account lookup below has finished, so
        // getData sees any stored account.
        mPtrFrame.postDelayed(new Runnable() {
            @Override
            public void run() {
                getData(0);
            }
        }, 150);

        // If no Account is stored, account stays null and getData offers to log in.
        if (DatabaseManager.getInstance().getQueryAll(Account.class).size() > 0) {
            account = DatabaseManager.getInstance().getQueryAll(Account.class).get(0);
        }
    }

    private void getData(final int state) {
        // Resets the footer label, which an earlier empty reply may have switched to the no-data
        // text.
        loadMoreButton.setText("加载更多");
        if (state == 0) {
            currentPage = 1;
        } else {
            currentPage++;
        }
        // With no stored account, login is offered; its result (request 1) reloads.
        if (account == null) {
            mPtrFrame.refreshComplete();
            DialogUtils.NoLoginDialog(ctx, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivityForResult(new Intent(ctx, LoginActivity.class), 1);
                }
            });
            return;
        }
        // currentPage is advanced before the request and set back if that load-more fails.
        new BuyService().getYGWithDrawRecord(account.getName(), currentPage, new ICStringCallback(getActivity()) {
            @Override
            public void onError(Call call, Exception e) {
                handleError(e);
                // A next page that failed is asked for again on the next load.
                if (state != 0) currentPage--;
            }

            @Override
            public void onLoginAgainSuccess() {
                super.onLoginAgainSuccess();
                // After a re-login the list reloads from page 1, whichever page had failed.
                getData(0);
            }

            @Override
            public void onAfter() {
                super.onAfter();
                // refreshComplete ends the refresh shown by the header.
                mPtrFrame.refreshComplete();
            }

            @Override
            public void onResponse(String response) {
                super.onResponse(response);
                LogUtils.e(response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // With code 0 and state 0, items is emptied before the page is added, so a
                    // refresh that gets 10 records leaves 10 where there were 25. With state 1,
                    // those 10 are added after the records already there.
                    if (jsonObject.getInt("code") == 0) {
                        if (state == 0) {
                            items.removeAll(items);
                        }

                        JSONArray jsonArray = jsonObject.getJSONArray("list");
                        for (int i = 0; i < jsonArray.length(); i++) {

                            RecordEntity entity = new RecordEntity();
                            entity.setWithdraw_status(jsonArray.getJSONObject(i).optInt("withdraw_status"));
                            // money becomes a float through Contast.floatParse; the other fields
                            // keep optInt and optString values, which fall back to defaults when a
                            // key is missing.
                            entity.setMoney(Contast.floatParse(jsonArray.getJSONObject(i).optString("money")));
                            entity.setCouter_fee(jsonArray.getJSONObject(i).optString("couter_fee"));
                            entity.setAdd_date(jsonArray.getJSONObject(i).optString("add_date"));

                            items.add(entity);
                        }
                    } else {
                        // A non-zero code on page 1 hides the whole refresh frame, list included.
                        // On a later page only the footer shows the no-data text and the counter
                        // steps back. For example, a load-more from page 2 asks for page 3, and
                        // this reply sets currentPage back to 2.
                        if (currentPage == 1) {
                            mPtrFrame.setVisibility(View.GONE);
                        }
                        loadMoreButton.setText(getResources().getString(R.string.nodata));
                        if (state != 0) currentPage--;
                    }
                    adapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    // Only a data-error toast appears here; currentPage is not stepped back.
                    ToastUtils.show(getActivity(), getActivity().getResources().getString(R.string.dataerr));
                }
            }

        });
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Example: with 10 records, itemsLastIndex is 9 and lastIndex is 10, the footer's
        // position. The next page loads when scrolling stops with the footer as the last visible
        // item.
        int itemsLastIndex = adapter.getCount() - 1; // 数据集最后一项的索引
        int lastIndex = itemsLastIndex + 1; // 加上底部的loadMoreView项
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && visibleLastIndex == lastIndex) {
            getData(1);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        this.visibleItemCount = visibleItemCount;
        // Stored because onScrollStateChanged gets no positions. Example: first visible item 4 and
        // 7 items visible give a last index of 10.
        this.visibleLastIndex = firstVisibleItem + visibleItemCount - 1;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                AppManager.getAppManager().finishActivity(this);
                break;
            case R.id.loadMoreButton:
                // The same append as reaching the footer by scrolling.
                getData(1);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1 is the login started from getData. The account is read from the database again
        // before the list reloads from page 1.
        if (resultCode == getActivity().RESULT_OK && requestCode == 1) {
            if (DatabaseManager.getInstance().getQueryAll(Account.class).size() > 0) {
                account = DatabaseManager.getInstance().getQueryAll(Account.class).get(0);
            }
            getData(0);
        }
    }
}
