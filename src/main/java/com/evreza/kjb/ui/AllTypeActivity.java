/*
 * init fills the grid from cached MainIconEntity rows when any exist, sets up pull-to-refresh and
 * schedules loadMainIcon 150 ms later; each pull also calls loadMainIcon. loadMainIcon requests
 * the type list with argument 1, rebuilds the shared list in place, replaces the cached rows with
 * the new ones, then either creates the adapter or tells it to redraw. Because the list object is
 * edited rather than swapped after init, the adapter and both click listeners read the current
 * rows. An empty server array leaves the grid and the cache as they were.
 */
package com.evreza.kjb.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import butterknife.Bind;

import com.evreza.kjb.R;
import com.evreza.kjb.adapter.MainIconAdapter;
import com.evreza.kjb.application.AppManager;
import com.evreza.kjb.db.DatabaseManager;
import com.evreza.kjb.entity.MainIconEntity;
import com.evreza.kjb.service.IndexService;
import com.evreza.kjb.service.base.ICStringCallback;
import com.evreza.kjb.ui.base.BaseActivity;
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
 * Shows a grid of categories. Rows cached in the local database are shown first, then replaced by
 * the server copy. A tap opens TwoClassActivity, the screen of one top type, with the tapped entry.
 */
public class AllTypeActivity extends BaseActivity implements View.OnClickListener{

    @Bind(R.id.iv_back)
    ImageView iv_back;
    @Bind(R.id.store_house_ptr_frame)
    PtrClassicFrameLayout mPtrFrame;
    @Bind(R.id.gridDiscover)
    GridView gridDiscover;
    /**
     * Created once, by init from the cache or by the first reply that has rows; later replies only
     * notify it.
     */
    MainIconAdapter mainIconAdapter;
    List<MainIconEntity> list =new ArrayList<>();
    @Override
    protected int getLayoutRes() {
        return R.layout.activity_alltype;
    }

    @Override
    protected void init() {
        iv_back.setOnClickListener(this);
        // The field now refers to the cached rows, and later loads edit this same object.
        list=DatabaseManager.getInstance().getQueryAll(MainIconEntity.class);
        if(list!=null&&list.size()>0){
            mainIconAdapter=new MainIconAdapter(getActivity(),list);
            gridDiscover.setAdapter(mainIconAdapter);
            gridDiscover.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // The tapped MainIconEntity is passed under typeid.
                    startActivity(new Intent(getActivity(),TwoClassActivity.class).putExtra("typeid",list.get(i)));
                }
            });
        }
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
                // Pulling starts only when the grid is at its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadMainIcon();
            }
        });
        // The first network load follows 150 ms after init, even when cached rows are already
        // shown.
        mPtrFrame.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadMainIcon();
            }
        },150);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                AppManager.getAppManager().finishActivity(this);
                break;
        }
    }

    private void loadMainIcon(){
        new IndexService().getType(1,new ICStringCallback(getActivity()){
            @Override
            public void onError(Call call, Exception e) {
                // A failed request keeps the rows on screen, and onAfter still closes the refresh
                // header.
                handleError(e);
            }

            @Override
            public void onLoginAgainSuccess() {
                super.onLoginAgainSuccess();
                // After logging in again, the same request is repeated.
                loadMainIcon();
            }

            @Override
            public void onAfter() {
                super.onAfter();
                mPtrFrame.refreshComplete();
            }

            @Override
            public void onResponse(String response) {
                super.onResponse(response);
                LogUtils.e(response);
                String result="";
                try {
                    // data is read as a string and parsed again as an array; a missing key or a
                    // non-array value throws, and only the toast follows.
                    result = new JSONObject(response).getString("data");
                    JSONArray array=new JSONArray(result);
                    if(array.length()>0){
                        list.removeAll(list);
                        for(int i=0;i<array.length();i++){
                            JSONObject object=array.getJSONObject(i);
                            MainIconEntity entity=new MainIconEntity();
                            // Fields are read with opt calls, so a missing name or icon becomes
                            // empty and a missing id becomes 0.
                            entity.setAccount_name(object.optString("account_name"));
                            entity.setIcon(object.optString("icon"));
                            entity.setId(object.optInt("id"));
                            list.add(entity);
                        }

                        // The cache is emptied before the new rows are inserted, so it ends up
                        // holding only this reply.
                        if(DatabaseManager.getInstance().getQueryAll(MainIconEntity.class).size()>0)
                            DatabaseManager.getInstance().deleteList(DatabaseManager.getInstance().getQueryAll(MainIconEntity.class));
                        DatabaseManager.getInstance().insertAll(list);
                        // With no cached rows at start, the adapter and click listener are created
                        // here on the first non-empty reply.
                        if(mainIconAdapter==null){
                            mainIconAdapter=new MainIconAdapter(getActivity(),list);
                            gridDiscover.setAdapter(mainIconAdapter);
                            gridDiscover.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                    startActivity(new Intent(getActivity(),TwoClassActivity.class).putExtra("typeid",list.get(i)));
                                }
                            });
                        }else{
                            mainIconAdapter.notifyDataSetChanged();
                        }

                    }
                } catch (JSONException e) {
                    LogUtils.e("eerr:"+e.getMessage());
                    ToastUtils.show(getActivity(),getActivity().getResources().getString(R.string.dataerr));
                }
            }
        });
    }
}
