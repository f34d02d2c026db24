/*
 * Shows the accounts owned by the Account stored first in the local database in a pull-to-refresh
 * list that loads page by page from YkjService and lets an entry be deleted. init reads that
 * Account, builds the header and footer, and schedules the first load. Every later load goes
 * through getData, whose state argument picks a reload of page 1 (0) or the next page (any other
 * value). A pull, the footer button, scrolling to the footer, a delete, a re-login and a saved
 * edit all lead into getData. Parsed entries are gathered in list, which the adapter draws, and
 * currentPage tracks the last page asked for.
 */
package com.evreza.kjb.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.evreza.kjb.R;
import com.evreza.kjb.adapter.MyAccountAdapter;
import com.evreza.kjb.application.AppManager;
import com.evreza.kjb.db.DatabaseManager;
import com.evreza.kjb.entity.Account;
import com.evreza.kjb.entity.AccountEntity;
import com.evreza.kjb.service.YkjService;
import com.evreza.kjb.service.base.ICStringCallback;
import com.evreza.kjb.ui.base.BaseActivity;
import com.evreza.kjb.util.Contast;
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

public class MyAccountListActivity extends BaseActivity implements View.OnClickListener, AbsListView.OnScrollListener {
    @Bind(R.id.iv_back)
    ImageView iv_back;
    @Bind(R.id.store_house_ptr_frame)
    PtrClassicFrameLayout mPtrFrame;
    @Bind(R.id.lv_list)
    ListView lv_list;
    @Bind(R.id.tv_title)
    TextView tv_title;
    /**
     * Handed to MyAccountAdapter and filled in place; a reload of page 1 clears it only when the
     * new page has entries, and later pages append to it.
     */
    List<AccountEntity> list = new ArrayList<AccountEntity>();
    MyAccountAdapter adapter;
    /**
     * Counts from 1; a reload always asks for page 1.
     */
    int currentPage = 1;
    private View loadMoreView;
    private Button loadMoreButton;
    /**
     * Its id is sent with every list and delete request.
     */
    private Account account;
    /**
     * Adapter position of the last visible row, footer included, as last reported by onScroll.
     */
    private int visibleLastIndex;
    private int visibleItemCount;

    @Override
    protected void init() {
        tv_title.setText("我的帐户");

        // account is left null when the table has no rows.
        if (DatabaseManager.getInstance().getQueryAll(Account.class).size() > 0)
            account = DatabaseManager.getInstance().getQueryAll(Account.class).get(0);

        iv_back.setOnClickListener(this);
        loadMoreView = getLayoutInflater().inflate(R.layout.load_more, null);
        loadMoreButton = (Button) loadMoreView.findViewById(R.id.loadMoreButton);
        loadMoreButton.setOnClickListener(this);
        // The footer is added before setAdapter, which ListView required on older platform
        // versions, and takes the position right after the last data row.
        lv_list.addFooterView(loadMoreView);// 为ListView添加底部视图
        MaterialHeader header = new MaterialHeader(getActivity());
        header.setColorSchemeColors(getResources().getIntArray(R.array.google_colors));
        header.setBackgroundResource(R.color.transparent);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the header spans the width and keeps its
        // own height.
        header.setLayoutParams(new PtrFrameLayout.LayoutParams(-1, -2));
        header.setPadding(0, PtrLocalDisplay.dp2px(15), 0, PtrLocalDisplay.dp2px(10));
        header.setPtrFrameLayout(mPtrFrame);
        mPtrFrame.setHeaderView(header);
        // Registering the header as a UI handler lets it follow the pull and the refresh state.
        mPtrFrame.addPtrUIHandler(header);
        // Pinning keeps the list in place while the header is pulled down over it.
        mPtrFrame.setPinContent(true);
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts a refresh only when the content is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Pull-to-refresh always reloads from page 1.
                getData(0);
            }
        });
        adapter = new MyAccountAdapter(ctx, list);
        lv_list.setAdapter(adapter);
        lv_list.setOnScrollListener(this);
        // A delete tapped in a row goes through OnDel with that row's entity.
        adapter.setOnDelListener(new MyAccountAdapter.OnDelListener() {
            @Override
            public void OnDelClick(AccountEntity account, int position) {
                OnDel(account);

            }
        });
        // The 150 ms delay lets the layout settle before the first load.
        mPtrFrame.postDelayed(new Runnable() {
            @Override
            public void run() {
                getData(0);
            }
        }, 150);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_accountlist;
    }

    @Override
    public void onClick(View v) {
        // Back closes through AppManager; the footer button asks for the next page.
        switch (v.getId()) {
            case R.id.iv_back:
                AppManager.getAppManager().finishActivity(this);
                break;
            case R.id.loadMoreButton:
                getData(1);
                break;
            default:
                break;
        }

    }

    public void OnDel(final AccountEntity accountEntity) {
        // Sends the stored account's id together with the id of the entry to delete.
        new YkjService().delMyAccount(account.getId(), accountEntity.getId(),
                new ICStringCallback(ctx) {
                    @Override
                    public void onError(Call call, Exception e) {
                        handleError(e);
                        closeProgressHUD();
                    }

                    @Override
                    public void onLoginAgainSuccess() {
                        super.onLoginAgainSuccess();
                        // After a fresh login the same delete is sent again.
                        OnDel(accountEntity);
                    }

                    @Override
                    public void onAfter() {
                        super.onAfter();
                        // Page 1 is reloaded from onAfter as well as on a success code.
                        getData(0);
                    }

                    @Override
                    public void onResponse(String s) {
                        super.onResponse(s);
                        LogUtils.e(s);
                        try {
                            JSONObject jo = new JSONObject(s);
                            // Code 0 marks success; the server's msg is shown for any code, while
                            // unparsable JSON or a missing code or msg shows the data-error text
                            // instead.
                            if (jo.getInt("code") == 0) {
                                getData(0);
                            }
                            ToastUtils.show(ctx, jo.getString("msg"));
                        } catch (JSONException e) {
                            ToastUtils.show(ctx, ctx.getResources().getString(R.string.dataerr));
                        }
                    }
                });
    }

    /**
     * Page 1 is reset before the request; the page counter is advanced before it and set back
     * when that page fails or returns nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // MyAccountAdapter opens EditAccountActivity with request 1; RESULT_OK means it saved.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            getData(0);
        }
    }

    /**
     * state 0 reloads page 1 and replaces the rows; any other value fetches the next page and
     * appends it.
     */
    private void getData(final int state) {
        // Reset on every load because an empty page replaces this text with the no-data text.
        loadMoreButton.setText("加载更多");
        if (state == 0) {
            currentPage = 1;
        } else {
            currentPage = currentPage + 1;
        }

        // Example: after pages 1 and 2, a load-more raises currentPage to 3 before the request; if
        // page 3 comes back empty it drops to 2, so the next attempt asks for 3 again.
        new YkjService().getMyAccountList(account.getId(), currentPage, new ICStringCallback(ctx) {
            @Override
            public void onError(Call call, Exception e) {
                handleError(e);
                // A next page that failed is asked for again on the next load.
                if (state != 0) currentPage--;
                closeProgressHUD();
            }

            @Override
            public void onLoginAgainSuccess() {
                super.onLoginAgainSuccess();
                // After re-login the list restarts from page 1, even when a next page was being
                // fetched.
                getData(0);
            }

            @Override
            public void onAfter() {
                super.onAfter();
                // Ends the refresh animation once the request is over, also for loads not started
                // by a pull.
                mPtrFrame.refreshComplete();
            }

            @Override
            public void onResponse(String s) {
                super.onResponse(s);
                LogUtils.e(s);
                try {
                    JSONObject jo = new JSONObject(s);
                    // A non-zero code leaves the rows unchanged and shows no message.
                    if (jo.getInt("code") == 0) {
                        JSONArray ja = jo.getJSONArray("data");
                        if (ja.length() > 0) {
                            if (state == 0) {
                                // Clears the rows, only once the reload has returned at least one
                                // entry.
                                list.removeAll(list);
                            }
                            // Brings the list back if an earlier empty page 1 hid it.
                            mPtrFrame.setVisibility(View.VISIBLE);
                            for (int i = 0; i < ja.length(); i++) {
                                // Every key is read strictly, so a missing or mistyped field
                                // throws JSONException, stops parsing at that entry and shows the
                                // data-error toast.
                                JSONObject j = ja.getJSONObject(i);
                                AccountEntity accountEntity = new AccountEntity();
                                accountEntity.setUid(j.getString("uid"));
                                accountEntity.setId(j.getInt("id"));
                                accountEntity.setShow_id(j.getString("show_id"));
                                accountEntity.setAccount_name(j.getString("account_name"));
                                accountEntity.setFans_count(j.getInt("fans_count"));
                                accountEntity.setLive_auth(j.getInt("live_auth"));
                                accountEntity.setIs_auth(j.getInt("is_auth"));
                                // price arrives as a string and is converted through
                                // Contast.floatParse.
                                accountEntity.setPrice(Contast.floatParse(j.getString("price")));
                                accountEntity.setRemark(j.getString("remark"));
                                accountEntity.setTypename(j.getString("typename"));
                                accountEntity.setQq(j.getString("qq"));
                                accountEntity.setPhone(j.getString("phone"));
                                accountEntity.setStatus(j.getInt("status"));
                                accountEntity.setAccount_typeid(j.getInt("account_typeid"));
                                accountEntity.setCheckstatus(j.getInt("checkstatus"));
                                accountEntity.setCheckreason(j.getString("checkreason"));
                                list.add(accountEntity);
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            // An empty first page hides the whole list.
                            if (currentPage == 1) {
                                mPtrFrame.setVisibility(View.GONE);
                            }
                            // The footer keeps the no-data text until the next getData call resets
                            // it.
                            loadMoreButton.setText(getResources().getString(R.string.nodata));
                            if (state != 0) currentPage--;
                        }
                    }
                } catch (JSONException ex) {
                    ToastUtils.show(ctx, ctx.getResources().getString(R.string.dataerr));
                }
            }
        });
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Example: with an adapter count of 10 the data rows sit at 0 to 9 and the footer at 10;
        // when scrolling stops with position 10 as the last visible, the next page loads.
        int itemsLastIndex = adapter.getCount() - 1; // 数据集最后一项的索引
        int lastIndex = itemsLastIndex + 1; // 加上底部的loadMoreView项
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && visibleLastIndex == lastIndex) {
            getData(1);
        }

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        this.visibleItemCount = visibleItemCount;
        // With the first visible at 4 and 7 rows visible this gives 10, the position checked in
        // onScrollStateChanged.
        visibleLastIndex = firstVisibleItem + visibleItemCount - 1;
    }
}
