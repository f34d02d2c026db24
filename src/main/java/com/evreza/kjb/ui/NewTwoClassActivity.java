/*
 * Shows the second-level categories under one top-level entry passed in the intent, as a
 * pull-to-refresh list. init reads that entry, starts loadMainIcon and sets up the refresh header
 * and handler. Every load, whether initial or pulled, fetches the data through IndexService and
 * keeps the raw response in alldata. On code 0 with a non-empty list it calls BindSecondView,
 * which reparses alldata, collects the matching entry's children into TypeEntity rows holding
 * AccountEntity items, and fills a ManageAdapter whose clicks open AccountListActivity or
 * ShopInfoActivity. Error codes and malformed JSON switch to the no-data layout.
 */
package com.evreza.kjb.ui;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.evreza.kjb.R;
import com.evreza.kjb.adapter.ManageAdapter;
import com.evreza.kjb.application.AppManager;
import com.evreza.kjb.entity.AccountEntity;
import com.evreza.kjb.entity.MainIconEntity;
import com.evreza.kjb.entity.TypeEntity;
import com.evreza.kjb.service.IndexService;
import com.evreza.kjb.service.base.ICStringCallback;
import com.evreza.kjb.ui.base.NewBaseActivity;
import com.evreza.kjb.util.LogUtils;
import com.evreza.kjb.util.PtrListViewOnScrollListener;
import com.evreza.kjb.util.ToastUtils;
import com.evreza.kjb.util.Util;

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
 * 账号二级页面
 */
public class NewTwoClassActivity extends NewBaseActivity implements View.OnClickListener {
    @Bind(R.id.iv_back)
    ImageView iv_back;
    @Bind(R.id.second_list)
    ListView second_list;
    @Bind(R.id.tv_nodata)
    TextView tv_nodata;
    @Bind(R.id.store_house_ptr_frame)
    PtrClassicFrameLayout mPtrFrame;

    @Bind(R.id.iv_menu)
    ImageView iv_menu;
    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.ll_nodata)
    LinearLayout ll_nodata;
    /**
     * Raw text of the latest response, stored before its code is checked and reparsed by
     * BindSecondView.
     */
    private String alldata;
    /**
     * The top-level entry whose children are listed here; it also supplies the title and the ids
     * passed on clicks.
     */
    MainIconEntity mainIconEntity;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_new_twoclass;
    }

    @Override
    protected void init() {
        // The activity must be started with a MainIconEntity under "typeid", since the next line
        // dereferences it.
        mainIconEntity = (MainIconEntity) getIntent().getSerializableExtra("typeid");
        tv_title.setText(mainIconEntity.getAccount_name());
        iv_back.setOnClickListener(this);
        iv_back.setVisibility(View.VISIBLE);
        iv_menu.setVisibility(View.GONE);
        loadMainIcon();
        final MaterialHeader header = new MaterialHeader(getActivity());
        header.setColorSchemeColors(getResources().getIntArray(R.array.google_colors));
        header.setBackgroundResource(R.color.transparent);
        // MATCH_PARENT width and WRAP_CONTENT height, with 15dp of padding above the spinner and
        // 10dp below it.
        header.setLayoutParams(new PtrFrameLayout.LayoutParams(-1, -2));
        header.setPadding(0, PtrLocalDisplay.dp2px(15),
                0, PtrLocalDisplay.dp2px(10));
        header.setPtrFrameLayout(mPtrFrame);
        mPtrFrame.setHeaderView(header);
        // Registered as a UI handler so the header animates with the pull distance and refresh
        // state.
        mPtrFrame.addPtrUIHandler(header);
        // Keeps the list in place while the header is pulled over it.
        mPtrFrame.setPinContent(true);
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content,
                    View header) {
                // A pull starts a refresh only when the content is already scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame,
                        content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull reloads the whole data set through the same path as the first load.
                loadMainIcon();
            }
        });
        PtrListViewOnScrollListener scroll = new PtrListViewOnScrollListener(
                mPtrFrame, true, false);
        second_list.setOnScrollListener(scroll);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                AppManager.getAppManager().finishActivity(this);
                break;
        }
    }



    private void loadMainIcon() {
        // Each call is a new request, so a pull made during the initial load starts a second one.
        new IndexService().getAllData_new(9, new ICStringCallback(getActivity()) {
            @Override
            public void onError(Call request, Exception e) {
                handleError(e);
            }

            @Override
            public void onLoginAgainSuccess() {
                // After the callback's re-login succeeds, the same request is sent again.
                super.onLoginAgainSuccess();
                loadMainIcon();
            }

            @Override
            public void onAfter() {
                super.onAfter();
                // Ends the header's refreshing state once the request is finished, including after
                // the initial non-pulled load.
                mPtrFrame.refreshComplete();
            }

            @Override
            public void onResponse(String result) {
                super.onResponse(result);
                LogUtils.e(result);
                try {
                    JSONObject obj = new JSONObject(result);
                    alldata = result;
                    // Only code 0 counts as success; any other code shows the no-data layout.
                    if (obj.getInt("code") == 0) {
                        ll_nodata.setVisibility(View.GONE);
                        mPtrFrame.setVisibility(View.VISIBLE);
                        JSONArray jsonarr = obj.getJSONArray("list");
                        // An empty list shows the frame but leaves tv_nodata and second_list as
                        // they were.
                        if (jsonarr.length() > 0) {
                            BindSecondView(mainIconEntity);
                        }
                    }else {
                        ll_nodata.setVisibility(View.VISIBLE);
                        mPtrFrame.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    // Unparseable text or a missing "code" or "list" key falls back to the no-data
                    // layout and a toast.
                    ll_nodata.setVisibility(View.VISIBLE);
                    mPtrFrame.setVisibility(View.GONE);
                    LogUtils.e("eerr:" + e.getMessage());
                    ToastUtils.show(getActivity(), getActivity().getResources().getString(R.string.dataerr));
                }
            }
        });
    }

    /**
     * Rebuilds every row from alldata on each call and replaces the list's adapter, so a refresh
     * discards the old rows.
     */
    private void BindSecondView(final MainIconEntity pid) {
        try {
            List<TypeEntity> list_feature = new ArrayList<TypeEntity>();
            JSONObject obj = new JSONObject(alldata);
            JSONArray arr = new JSONArray(obj.getString("list"));
            if (arr.length() > 0) {
                for (int j = 0; j < arr.length(); j++) {
                    // Every top-level element whose id equals pid's adds its children, so with ids
                    // 3 and 5 and pid 5, only element 5's twotypeList becomes rows.
                    if (arr.getJSONObject(j).getInt("id") == pid.getId()) {
                        JSONArray arr_child = arr.getJSONObject(j).getJSONArray("twotypeList");
                        if (arr_child != null && arr_child.length() > 0) {
                            for (int i = 0; i < arr_child.length(); i++) {
                                TypeEntity feature = new TypeEntity();
                                // optInt and optString yield 0 and "" for a missing key, while
                                // getInt and getString throw.
                                feature.setId(arr_child.getJSONObject(i).optInt("id"));
                                feature.setName(arr_child.getJSONObject(i).optString("name"));
                                JSONArray arr_icon = arr_child.getJSONObject(
                                        i).getJSONArray("sublist");
                                // A child with an empty sublist is still added, but its sublist is
                                // never set.
                                if (arr_icon != null && arr_icon.length() > 0) {
                                    List<AccountEntity> list = new ArrayList<AccountEntity>();
                                    for (int k = 0; k < arr_icon.length(); k++) {
                                        AccountEntity entity = new AccountEntity();
                                        // A missing id, price, remark or pic throws and aborts the
                                        // whole bind into the catch below.
                                        entity.setId(arr_icon.getJSONObject(k).getInt("id"));
                                        entity.setAccount_name(arr_icon.getJSONObject(k).optString("account_name"));
                                        entity.setPrice(arr_icon.getJSONObject(k).getString("price"));
                                        entity.setRemark(arr_icon.getJSONObject(k).getString("remark"));
                                        entity.setPic(arr_icon.getJSONObject(k).getString("pic"));
                                        list.add(entity);
                                    }
                                    feature.setSublist(list);
                                }
                                list_feature.add(feature);
                            }
                        }
                    }
                }
                // No matching element, or matches without children, shows tv_nodata in place of
                // the list.
                if (list_feature.size() <= 0) {
                    tv_nodata.setVisibility(View.VISIBLE);
                    second_list.setVisibility(View.GONE);
                } else {
                    tv_nodata.setVisibility(View.GONE);
                    second_list.setVisibility(View.VISIBLE);
                    ManageAdapter adapter = new ManageAdapter(getActivity(), list_feature);
                    second_list.setAdapter(adapter);
                    adapter.setOnTypeClickListener(new ManageAdapter.OnTypeClickListener() {
                        @Override
                        public void OnTypeClick(TypeEntity entity) {
                            Intent intent = new Intent(ctx,
                                    AccountListActivity.class);
                            // pid is always mainIconEntity here, so parent_id and oneclass_id
                            // carry the same id.
                            intent.putExtra("parent_id",mainIconEntity.getId());
                            intent.putExtra("oneclass_id",pid.getId());
                            intent.putExtra("twoclass_id",entity);
                            startActivity(intent);
                        }
                    });

                    adapter.setOnIconClickListener(new ManageAdapter.OnIconClickListener() {
                        @Override
                        public void OnIconClick(AccountEntity entity, int position, int sub_position) {
                            // Opens the shop page only when Util.isNotFastClick allows it, which
                            // filters repeated quick taps.
                            if (Util.isNotFastClick()) {
                                ctx.startActivity(new Intent(ctx,
                                        ShopInfoActivity.class).putExtra("shopinfo",entity));
                            }
                        }
                    });
                }
            }
        }catch (JSONException e) {
            // A parse failure here shows the toast and leaves the current list and its visibility
            // unchanged.
            ToastUtils.show(getActivity(), getActivity().getResources().getString(R.string.dataerr));
        }

    }
}
