/*
 * Shows a two-level category screen for the MainIconEntity passed in as the "typeid" extra.
 * loadMainIcon fetches its data through IndexService, keeps the raw response in alldata and fills
 * top_list with the first-level TypeEntity items. BindSecondView then re-parses alldata to build
 * second_list for the selected first-level item, nesting each second-level type's accounts.
 * Pulling mPtrFrame reruns loadMainIcon, and every request's onAfter closes the header. Tapping a
 * second-level type opens AccountListActivity, and tapping an account icon opens ShopInfoActivity.
 */
package com.evreza.kjb.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.evreza.kjb.R;
import com.evreza.kjb.adapter.ManageAdapter;
import com.evreza.kjb.adapter.TopDataAdapter;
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

public class TwoClassActivity extends NewBaseActivity implements View.OnClickListener {

    @Bind(R.id.iv_back)
    ImageView iv_back;
    @Bind(R.id.top_list)
    ListView top_list;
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
     * Raw text of the last response that parsed as JSON, set before its code is checked;
     * BindSecondView reads it and is only called after onResponse has set it.
     */
    private String alldata;

    /**
     * Read from the "typeid" extra in init; its id is the request parameter and the parent_id
     * handed on, and init dereferences it, so the extra must be present.
     */
    MainIconEntity mainIconEntity;
    /**
     * First-level items shared by topDataAdapter and the row click handler; cleared and refilled
     * on each response whose list is non-empty.
     */
    List<TypeEntity> topDataList = new ArrayList<>();
    /**
     * Replaced with a new adapter on each such response.
     */
    TopDataAdapter topDataAdapter;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_alltype;
    }

    /**
     * Reads the extra first because the title and the first request both need it.
     */
    @Override
    protected void init() {
        mainIconEntity = (MainIconEntity) getIntent().getSerializableExtra("typeid");
        tv_title.setText(mainIconEntity.getAccount_name());

        iv_back.setOnClickListener(this);
        iv_back.setVisibility(View.VISIBLE);
        iv_menu.setVisibility(View.GONE);

        // The first load starts before the pull header is set up; its onAfter then calls
        // refreshComplete on mPtrFrame.
        loadMainIcon();


        // Builds a MaterialHeader with the google_colors scheme, full width (-1), wrap-content
        // height (-2), and 15dp top and 10dp bottom padding converted to pixels.
        final MaterialHeader header = new MaterialHeader(getActivity());
        int[] colors = getResources().getIntArray(R.array.google_colors);
        header.setColorSchemeColors(colors);
        header.setBackgroundResource(R.color.transparent);
        header.setLayoutParams(new PtrFrameLayout.LayoutParams(-1, -2));
        header.setPadding(0, PtrLocalDisplay.dp2px(15), 0, PtrLocalDisplay.dp2px(10));
        header.setPtrFrameLayout(mPtrFrame);

        mPtrFrame.setHeaderView(header);
        // Registered as a UI handler as well as the header view so it animates with the pull
        // state.
        mPtrFrame.addPtrUIHandler(header);
        mPtrFrame.setPinContent(true);
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts a refresh only when the content can't scroll further up.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadMainIcon();
            }
        });

        // One listener instance is shared by both lists.
        PtrListViewOnScrollListener ptrListViewOnScrollListener = new PtrListViewOnScrollListener(mPtrFrame, true, false);
        top_list.setOnScrollListener(ptrListViewOnScrollListener);
        second_list.setOnScrollListener(ptrListViewOnScrollListener);

    }


    @Override
    public void onClick(View v) {
        // Only the back icon is handled; it finishes the screen through AppManager.
        switch (v.getId()) {
            case R.id.iv_back:
                AppManager.getAppManager().finishActivity(this);
                break;
        }
    }

    /**
     * Requests the data for mainIconEntity's id with a fresh callback per call; after a successful
     * re-login the same request is sent again.
     */
    private void loadMainIcon() {
        new IndexService().getAllData_new(mainIconEntity.getId(),new ICStringCallback(getActivity()) {
            @Override
            public void onError(Call call, Exception e) {
                handleError(e);
            }

            @Override
            public void onLoginAgainSuccess() {
                super.onLoginAgainSuccess();
                loadMainIcon();
            }

            @Override
            public void onAfter() {
                super.onAfter();
                // Runs after every request, whether it succeeded or failed, so a pulled header
                // always closes.
                mPtrFrame.refreshComplete();
            }

            @Override
            public void onResponse(String response) {
                // Code 0 shows the frame and hides ll_nodata; any other code, or JSON that fails
                // to parse, does the reverse.
                super.onResponse(response);
			    LogUtils.e(response);
                try {
                    JSONObject jb = new JSONObject(response);
                    alldata = response;
                    if (jb.getInt("code") == 0) {
                        ll_nodata.setVisibility(View.GONE);
                        mPtrFrame.setVisibility(View.VISIBLE);
                        JSONArray dataArray = jb.getJSONArray("list");
                        // An empty list with code 0 leaves topDataList and both lists as they
                        // were.
                        if (dataArray.length() > 0) {
                            // removeAll with the list itself empties it before the new items are
                            // added.
                            topDataList.removeAll(topDataList);
                            for (int i = 0, length = dataArray.length(); i < length; i ++) {
                                JSONObject jsonObject = dataArray.getJSONObject(i);
                                TypeEntity entity = new TypeEntity();
                                entity.setAccount_name(jsonObject.optString("account_name"));
                                entity.setId(jsonObject.optInt("id"));
                                entity.setIcon(jsonObject.optString("icon"));
                                // The first item starts selected, matching the second level bound
                                // for index 0 below.
                                if(i == 0){
                                    entity.setIssel(true);
                                }
                                topDataList.add(entity);
                            }
                            topDataAdapter = new TopDataAdapter(TwoClassActivity.this.getActivity(),topDataList);
                            top_list.setAdapter(topDataAdapter);
                            // A tap rebuilds the second level for the tapped item and then moves
                            // the highlight to that position.
                            top_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    TypeEntity typeEntity = topDataList.get(position);
                                    BindSecondView(typeEntity);
                                    topDataAdapter.setSel(position);
                                }
                            });

                            // Shows the second level of the first item right away.
                            BindSecondView(topDataList.get(0));
                        }
                    } else {
                        ll_nodata.setVisibility(View.VISIBLE);
                        mPtrFrame.setVisibility(View.GONE);
                    }

                } catch (JSONException e) {
                    // Also reached when "code" or "list" is missing, since getInt and getJSONArray
                    // throw on absent keys.
                    ll_nodata.setVisibility(View.VISIBLE);
                    mPtrFrame.setVisibility(View.GONE);
                    LogUtils.e("eerr:"+e.getMessage());
                    ToastUtils.show(TwoClassActivity.this.getActivity(), TwoClassActivity.this.getActivity().getResources().getString(R.string.dataerr));
                }
            }
        });
    }


    /**
     * Rebuilds second_list for one first-level item by re-parsing alldata instead of using stored
     * entities. Each entry in "list" whose id equals typeEntity's id contributes all its
     * "twotypeList" types, each carrying its "sublist" accounts; e.g. a match whose twotypeList
     * has 2 types holding 3 and 0 accounts gives 2 rows, and only the first gets a sublist set.
     */
    private void BindSecondView(final TypeEntity typeEntity) {
        try {
            List<TypeEntity> data = new ArrayList<>();
            JSONObject jb = new JSONObject(alldata);
            // The "list" array is read back as text and parsed again.
            JSONArray dataArray = new JSONArray(jb.getString("list"));
            // With an empty list neither visibility branch below runs, so second_list and
            // tv_nodata keep their previous state.
            if (dataArray.length() > 0) {
                for (int i = 0; i < dataArray.length(); i++) {
                    if (dataArray.getJSONObject(i).getInt("id") == typeEntity.getId()) {
                        // getJSONArray, getInt and getString throw on a missing key, so a match
                        // lacking "twotypeList", a type lacking "sublist", or an account lacking
                        // "id", "price", "remark" or "pic" ends the rebuild in the catch below;
                        // "name" and "account_name" fall back through optString.
                        JSONArray secondArray = dataArray.getJSONObject(i).getJSONArray("twotypeList");
                        if (secondArray != null && secondArray.length() > 0) {
                            for (int j = 0; j < secondArray.length(); j++) {
                                TypeEntity te = new TypeEntity();
                                te.setId(secondArray.getJSONObject(j).optInt("id"));
                                te.setName(secondArray.getJSONObject(j).optString("name"));
                                JSONArray thirdArray = secondArray.getJSONObject(j).getJSONArray("sublist");
                                if (thirdArray != null && thirdArray.length() > 0) {
                                    List<AccountEntity> thirdList = new ArrayList<>();
                                    for (int k = 0; k < thirdArray.length(); k++) {
                                        AccountEntity ie = new AccountEntity();
                                        ie.setId(thirdArray.getJSONObject(k).getInt("id"));
                                        ie.setAccount_name(thirdArray.getJSONObject(k).optString("account_name"));
                                        ie.setPrice(thirdArray.getJSONObject(k).getString("price"));
                                        ie.setRemark(thirdArray.getJSONObject(k).getString("remark"));
                                        ie.setPic(thirdArray.getJSONObject(k).getString("pic"));
                                        thirdList.add(ie);
                                    }
                                    te.setSublist(thirdList);
                                }
                                data.add(te);
                            }
                        }
                    }
                }
                // No matching second-level types swaps second_list for the tv_nodata message.
                if (data.size() <= 0) {
                    tv_nodata.setVisibility(View.VISIBLE);
                    second_list.setVisibility(View.GONE);
                } else {
                    tv_nodata.setVisibility(View.GONE);
                    second_list.setVisibility(View.VISIBLE);
                    ManageAdapter adapter = new ManageAdapter(getActivity(), data);
                    second_list.setAdapter(adapter);
                    adapter.setOnTypeClickListener(new ManageAdapter.OnTypeClickListener() {
                        @Override
                        public void OnTypeClick(TypeEntity twoClassEntity) {
                            // twoclass_id carries the tapped TypeEntity object itself, while
                            // parent_id and oneclass_id carry ids; oneclass_id comes from the
                            // typeEntity this list was built for.
                            startActivity(new Intent(ctx, AccountListActivity.class)
                                    .putExtra("parent_id", mainIconEntity.getId())
                                    .putExtra("oneclass_id", typeEntity.getId())
                                    .putExtra("twoclass_id", twoClassEntity));
                        }
                    });
                    adapter.setOnIconClickListener(new ManageAdapter.OnIconClickListener() {
                        @Override
                        public void OnIconClick(AccountEntity info, int index, int pos) {
                            // The shop page opens only when Util.isNotFastClick() returns true.
                            if (Util.isNotFastClick()) {
                                ctx.startActivity(new Intent(ctx, ShopInfoActivity.class).putExtra("shopinfo", info));
                            }
                        }
                    });
                }
            }
        } catch (JSONException e) {
            // Every throwing call comes before the visibility and adapter changes, so a parse
            // failure shows the data-error toast and leaves both lists as they were.
            ToastUtils.show(getActivity(), getActivity().getResources().getString(R.string.dataerr));
        }
    }
}
