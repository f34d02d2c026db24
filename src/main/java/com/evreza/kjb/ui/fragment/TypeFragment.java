/*
 * Shows a two-level catalog for one chosen main category, loaded from the server through
 * IndexService. onCreateView either rebuilds the main-category list from the "parentList" response
 * cached in SharedPreferences, or calls loadMenu to fetch and cache it, then passes the first
 * entry to loadMainIcon. loadMainIcon stores the raw response in alldata and fills the top list,
 * and BindSecondView re-parses alldata for whichever top entry is selected to fill the second
 * list. The menu button, pull-to-refresh and re-login callbacks all re-enter loadMainIcon, and
 * currentMainIcon is the state they share.
 */
package com.evreza.kjb.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evreza.kjb.R;
import com.evreza.kjb.adapter.ManageAdapter;
import com.evreza.kjb.adapter.TopDataAdapter;
import com.evreza.kjb.dialog.IcGridSelectDialog;
import com.evreza.kjb.entity.AccountEntity;
import com.evreza.kjb.entity.MainIconEntity;
import com.evreza.kjb.entity.TypeEntity;
import com.evreza.kjb.service.IndexService;
import com.evreza.kjb.service.base.ICStringCallback;
import com.evreza.kjb.ui.AccountListActivity;
import com.evreza.kjb.ui.ShopInfoActivity;
import com.evreza.kjb.ui.fragment.base.BaseFragment;
import com.evreza.kjb.util.LogUtils;
import com.evreza.kjb.util.PtrListViewOnScrollListener;
import com.evreza.kjb.util.SharedPreferencesUtils;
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

public class TypeFragment extends BaseFragment {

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
    @Bind(R.id.ll_nodata)
    LinearLayout ll_nodata;

    TopDataAdapter topDataAdapter;

    /**
     * A single list instance is shared with the adapter and the item-click listener. loadMainIcon
     * empties and refills it in place instead of replacing it.
     */
    List<TypeEntity> topDataList = new ArrayList<>();

    /**
     * Holds the last raw loadMainIcon response. BindSecondView parses it again on every top-list
     * selection, so it must be set before BindSecondView runs.
     */
    private String alldata;
    /**
     * Null until a main-category list has been read. Pull-to-refresh, the category dialog and the
     * AccountListActivity extras built in BindSecondView all read it.
     */
    MainIconEntity currentMainIcon;


    /**
     * The argument bundle is empty. The fragment reads no arguments.
     */
    public static TypeFragment newInstance() {
        TypeFragment fragment = new TypeFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_alltype, container, false);
        ButterKnife.bind(this, view);
        // The back button is hidden, and its click case in onClick does nothing.
        iv_back.setVisibility(View.GONE);
        iv_back.setOnClickListener(this);
        iv_menu.setOnClickListener(this);
	          
	try {
	            // This is the cache written by loadMenu: the full response, with the categories
	            // under "data". Any parse failure in this block, including get(0) on an empty
	            // array, lands in the catch below and only prints, so no data is loaded.
	            String parentList=(String) SharedPreferencesUtils.getParam(getActivity(), "parentList", "");
	            if(parentList!=null&&!parentList.equals("")){
	                JSONArray array = new JSONArray(new JSONObject(parentList).getString("data"));
	                List<MainIconEntity> iconList = new ArrayList<>();
	                for (int i = 0; i < array.length(); i++) {
	                    JSONObject obj = array.getJSONObject(i);
	                    MainIconEntity entity = new MainIconEntity();
	                    entity.setAccount_name(obj.optString("account_name"));
	                    entity.setIcon(obj.optString("icon"));
	                    entity.setId(obj.optInt("id"));
	                    iconList.add(entity);
	                }
	                // The first main category becomes current. loadMenu only caches a response
	                // whose data array is non-empty.
	                currentMainIcon = iconList.get(0);
	                loadMainIcon(currentMainIcon);  
	            }else{
	                loadMenu();
	            }
	          
	        } catch (Exception e) {
	            System.out.println("eee:" + e.getMessage());
	      }
        // header
        final MaterialHeader header = new MaterialHeader(getActivity());
        int[] colors = getResources().getIntArray(R.array.google_colors);
        header.setColorSchemeColors(colors);
        header.setBackgroundResource(R.color.transparent);
        // -1 and -2 are Android's MATCH_PARENT and WRAP_CONTENT, so the header spans the width and
        // is as tall as its content plus the padding below.
        header.setLayoutParams(new PtrFrameLayout.LayoutParams(-1, -2));
        header.setPadding(0, PtrLocalDisplay.dp2px(15), 0, PtrLocalDisplay.dp2px(10));
        header.setPtrFrameLayout(mPtrFrame);

        mPtrFrame.setHeaderView(header);
        mPtrFrame.addPtrUIHandler(header);
        // Pinning keeps the list content in place while the header is pulled down over it.
        mPtrFrame.setPinContent(true);
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts a refresh only when the content cannot scroll further up, so a
                // pull in the middle of a list scrolls it instead.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);

            }

            @Override
            public void onRefreshBegin(final PtrFrameLayout frame) {
                   // A refresh reloads the current main icon, or the menu while none is chosen.
                   if (currentMainIcon == null) {
                       // The refresh is ended at once because loadMenu's callback never calls
                       // refreshComplete. Only loadMainIcon's onAfter does.
                       frame.refreshComplete();
                       loadMenu();
                       return;
                   }
                   loadMainIcon(currentMainIcon);
            }
        });
        // One listener instance serves both lists and is tied to the same pull-to-refresh frame.
        PtrListViewOnScrollListener listscroll = new PtrListViewOnScrollListener(mPtrFrame, true, false);
        top_list.setOnScrollListener(listscroll);
        second_list.setOnScrollListener(listscroll);

        return view;
    }

    /**
     * Fetches the main categories from the server. Only a response with a non-empty "data" array
     * is cached and loaded. An empty array changes nothing on screen and leaves the cache as it
     * was.
     */
    public void loadMenu() {
        IndexService service = new IndexService();
        service.getType_new(new ICStringCallback(getActivity()) {
            @Override
            public void onError(Call call, Exception e) {
                handleError(e);
            }

            @Override
            public void onLoginAgainSuccess() {
                super.onLoginAgainSuccess();
                // After a successful re-login the same request is sent again.
                loadMenu();
            }

            @Override
            public void onResponse(String response) {
                super.onResponse(response);
                LogUtils.e(response);
                 try {
                    JSONObject all = new JSONObject(response);
                    String dataStr = all.getString("data");
	              JSONArray array = new JSONArray(dataStr);
                    List<MainIconEntity> iconList = new ArrayList<>();
                    if (array.length() > 0) {
                      	 // The whole response is stored, wrapper included, which is why
                      	 // onCreateView and onClick read its "data" field again.
                      	 SharedPreferencesUtils.setParam(getActivity(), "parentList", response);
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject obj = array.getJSONObject(i);
                            MainIconEntity entity = new MainIconEntity();
                            entity.setAccount_name(obj.optString("account_name"));
                            entity.setIcon(obj.optString("icon"));
                            entity.setId(obj.optInt("id"));
                            iconList.add(entity);
                        }
                        currentMainIcon = iconList.get(0);
                        loadMainIcon(currentMainIcon);    
                    }
                } catch (JSONException e) {
                    // 服务器返回数据异常
                    ll_nodata.setVisibility(View.VISIBLE);
                    // Unparsable data swaps the pull-to-refresh frame for the no-data layout.
                    mPtrFrame.setVisibility(View.GONE);
                }

            }
        });
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                break;
            case R.id.iv_menu:
                try {
                         // The dialog is built from the cache alone, so before any menu response
                         // has been cached this click does nothing.
                         String parentList=(String) SharedPreferencesUtils.getParam(getActivity(), "parentList", "");
                          if(parentList!=null&&!parentList.equals("")){
                              JSONArray array = new JSONArray(new JSONObject(parentList).getString("data"));
                              List<MainIconEntity> iconList = new ArrayList<>();
                              for (int i = 0; i < array.length(); i++) {
                                  JSONObject obj = array.getJSONObject(i);
                                  MainIconEntity entity = new MainIconEntity();
                                  entity.setAccount_name(obj.optString("account_name"));
                                  entity.setIcon(obj.optString("icon"));
                                  entity.setId(obj.optInt("id"));
                                  iconList.add(entity);
                              }
                              IcGridSelectDialog dialog = new IcGridSelectDialog(ctx, R.style.CustomDialog);
                              dialog.setTitle("选择分类");
                              dialog.setList(iconList);
                              // The current category is passed so the dialog can show it as
                              // selected.
                              dialog.setSelectEntity(currentMainIcon);
                              dialog.setOnGridSelectListener(new IcGridSelectDialog.OnGridSelectListener() {
                                  @Override
                                  public void OnGridSelect(MainIconEntity entity) {
                                      // currentMainIcon is updated before loading, so a later
                                      // refresh and the AccountListActivity extras use the newly
                                      // chosen id.
                                      currentMainIcon = entity;
                                      loadMainIcon(currentMainIcon);
                                  }
                              });
                              dialog.show();   
                          }
                     
                } catch (Exception e) {
                      System.out.println("eee:" + e.getMessage());
                }
                break;
        }
    }

    /**
     * Fetches the catalog for one main category by id. A response with code 0 and a non-empty
     * "list" fills the top list and shows its first entry's groups. Any other outcome shows the
     * no-data layout, or a toast on bad JSON.
     */
    private void loadMainIcon(final MainIconEntity entity) {
        IndexService service = new IndexService();
        service.getAllData_new(entity.getId(), new ICStringCallback(getActivity()) {
            @Override
            public void onError(Call call, Exception e) {
                handleError(e);
            }

            @Override
            public void onLoginAgainSuccess() {
                super.onLoginAgainSuccess();
                // Retries with the captured entity, which may differ from currentMainIcon if the
                // selection changed in between.
                loadMainIcon(entity);
            }

            @Override
            public void onAfter() {
                super.onAfter();
                // The callback ends the refresh whether the request succeeded or failed.
                mPtrFrame.refreshComplete();
            }

            @Override
            public void onResponse(String response) {
                super.onResponse(response);
                LogUtils.e(response);
                try {
                    JSONObject all = new JSONObject(response);
                    // alldata is overwritten before code is checked, so it always holds the newest
                    // response, even one that ends in the no-data view.
                    alldata = response;
                    if (all.getInt("code") == 0) {
                        ll_nodata.setVisibility(View.GONE);
                        mPtrFrame.setVisibility(View.VISIBLE);
                        JSONArray array = all.getJSONArray("list");
                        if (array.length() > 0) {
                            // removeAll with itself as the argument empties the list in place. It
                            // runs only for a non-empty array, so an empty result leaves the old
                            // entries behind while the frame is hidden.
                            topDataList.removeAll(topDataList);
                            for (int i = 0, len = array.length(); i < len; i++) {
                                JSONObject obj = array.getJSONObject(i);
                                TypeEntity entity = new TypeEntity();
                                entity.setAccount_name(obj.optString("account_name"));
                                entity.setId(obj.optInt("id"));
                                entity.setIcon(obj.optString("icon"));
                                // Only index 0 is marked selected, matching the BindSecondView
                                // call on topDataList.get(0) below.
                                if (i == 0) entity.setIssel(true);
                                topDataList.add(entity);
                            }
                            topDataAdapter = new TopDataAdapter(getActivity(), topDataList);
                            top_list.setAdapter(topDataAdapter);
                            
                            top_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    // The second list is rebuilt from alldata before the tapped
                                    // row is highlighted.
                                    BindSecondView(topDataList.get(position));
                                    topDataAdapter.setSel(position);
                                }
                            });
                            BindSecondView(topDataList.get(0));
                        } else {
                            ll_nodata.setVisibility(View.VISIBLE);
                            mPtrFrame.setVisibility(View.GONE);
                        }

                    } else {
                        ll_nodata.setVisibility(View.VISIBLE);
                        mPtrFrame.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    LogUtils.e("eerr:" + e.getMessage());
                    // On a JSON error only a toast appears, and the visibility of the lists is
                    // left unchanged.
                    ToastUtils.show(getActivity(), getActivity().getResources().getString(R.string.dataerr));
                }
            }
        });
    }

    /**
     * Builds the second list for the first-level type with id topType.getId() from alldata. Every
     * entry with a matching id contributes groups. A group with an empty "sublist" is still added,
     * but without accounts.
     */
    private void BindSecondView(final TypeEntity topType) {
        try {
            List<TypeEntity> list = new ArrayList<>();
            List<AccountEntity> accountlist;
            // The top-level "list" is parsed again rather than reusing topDataList, because the
            // nested twotypeList and sublist data exist only in the raw JSON.
            JSONArray array = new JSONArray(new JSONObject(alldata).getString("list"));
            if (array.length() > 0) {
                for (int i = 0, len = array.length(); i < len; i++) {
                    // Every entry whose id matches adds its groups, so two entries with the same
                    // id produce their groups one after the other. A missing twotypeList or
                    // sublist, or a sublist item without id, price, remark or pic, throws
                    // JSONException and ends at the toast.
                    if (array.getJSONObject(i).getInt("id") == topType.getId()) {
                        JSONArray twotypeList = array.getJSONObject(i).getJSONArray("twotypeList");
                        if (twotypeList != null && twotypeList.length() > 0) {
                            for (int j = 0; j < twotypeList.length(); j++) {
                                TypeEntity entity = new TypeEntity();
                                entity.setId(twotypeList.getJSONObject(j).optInt("id"));
                                entity.setName(twotypeList.getJSONObject(j).optString("name"));
                                JSONArray tabGroup = twotypeList.getJSONObject(j).getJSONArray("sublist");
                                if (tabGroup != null && tabGroup.length() > 0) {
                                    accountlist = new ArrayList<>();
                                    for (int m = 0; m < tabGroup.length(); m++) {
                                        AccountEntity accEntity = new AccountEntity();
                                        accEntity.setId(tabGroup.getJSONObject(m).getInt("id"));
                                        accEntity.setAccount_name(tabGroup.getJSONObject(m).optString("account_name"));
                                        accEntity.setPrice(tabGroup.getJSONObject(m).getString("price"));
                                        accEntity.setRemark(tabGroup.getJSONObject(m).getString("remark"));
                                        accEntity.setPic(tabGroup.getJSONObject(m).getString("pic"));
                                        accountlist.add(accEntity);
                                    }
                                    entity.setSublist(accountlist);
                                }
                                list.add(entity);
                            }
                        }
                    }
                }
	         // No matching groups shows the no-data text in place of the second list. The top list
	         // stays visible.
	         if (list.size() <= 0) {
                    tv_nodata.setVisibility(View.VISIBLE);
                    second_list.setVisibility(View.GONE);
                } else {
                    tv_nodata.setVisibility(View.GONE);
                    second_list.setVisibility(View.VISIBLE);
                    // A new adapter and new listeners are created on every selection, so each
                    // listener captures the topType of that selection.
                    ManageAdapter adapter = new ManageAdapter(getActivity(), list);
                    second_list.setAdapter(adapter);
                    adapter.setOnTypeClickListener(new ManageAdapter.OnTypeClickListener() {
                        @Override
                        public void OnTypeClick(TypeEntity obj) {
                            // parent_id comes from currentMainIcon at click time, and oneclass_id
                            // from the captured topType. twoclass_id passes the whole TypeEntity,
                            // so it travels as a Serializable or Parcelable extra.
                            startActivity(new Intent(ctx, AccountListActivity.class).putExtra("parent_id", currentMainIcon.getId()).putExtra("oneclass_id", topType.getId()).putExtra("twoclass_id", obj));
                        }
                    });
                    adapter.setOnIconClickListener(new ManageAdapter.OnIconClickListener() {
                        @Override
                        public void OnIconClick(AccountEntity entity, int twocid, int accid) {
                            // A tap passed by Util.isNotFastClick opens the shop screen with the
                            // account entity as the "shopinfo" extra.
                            if (Util.isNotFastClick()) {
                                ctx.startActivity(new Intent(ctx, ShopInfoActivity.class).putExtra("shopinfo", entity));
                            }
                        }
                    });
                }
	    }
       } catch (JSONException e) {
          ToastUtils.show(getActivity(), getActivity().getResources().getString(R.string.dataerr));
       }
    }
   
}
