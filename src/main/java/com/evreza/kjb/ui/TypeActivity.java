/*
 * Lists MainIconEntity items from the "list" extra, skipping the first nine, and opens
 * TwoClassActivity for a tapped row. getData refetches the types through IndexService: state 0
 * resets currentPage and replaces list's contents in place, while any other state advances
 * currentPage and appends. TypeAdapter reads list through an offset view, so each refill shows up
 * after notifyDataSetChanged. Pull-to-refresh calls getData(0), and onScrollStateChanged calls
 * getData(1) when scrolling settles at the end.
 */
package com.evreza.kjb.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Bind;

import com.evreza.kjb.R;
import com.evreza.kjb.adapter.TypeAdapter;
import com.evreza.kjb.application.AppManager;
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

import java.io.Serializable;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also acts as a scroll listener: onScroll records the last visible index that
 * onScrollStateChanged compares with the adapter's last index.
 */
public class TypeActivity extends BaseActivity implements View.OnClickListener, AbsListView.OnScrollListener {
    @Bind(R.id.iv_back)
    ImageView iv_back;
    @Bind(R.id.lv_list)
    ListView lv_list;

    @Bind(R.id.store_house_ptr_frame)
    PtrClassicFrameLayout mPtrFrame;

    /**
     * Replaced in init by the extra's list, which getData then clears and refills in place.
     */
    List<MainIconEntity> list = new ArrayList<>();
    TypeAdapter adapter;
    private int visibleLastIndex;   //最后的可视项索引
    private int visibleItemCount;       // 当前窗口可见项总数
    /**
     * A 1-based page counter; within this class it is read only to decide whether an empty result
     * hides the frame.
     */
    int currentPage = 1;

    private View headerView;
    private Button loadMoreButton;
    private View loadMoreView;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_type;
    }

    @Override
    protected void init() {
        iv_back.setOnClickListener(this);

        // Inflated without a parent; its button reports clicks to onClick, and getData sets its
        // label.
        loadMoreView = getLayoutInflater().inflate(R.layout.load_more, null);
        loadMoreButton = (Button) loadMoreView.findViewById(R.id.loadMoreButton);
        loadMoreButton.setOnClickListener(this);

        // The "list" extra must be a serializable List of MainIconEntity; rows show its items from
        // index 9 on.
        list = (List<MainIconEntity>)getIntent().getSerializableExtra("list");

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
                // A pull starts a refresh only when the list can't scroll further up.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // The reload rebuilds list in place, so the adapter's view of it reads the
                // changed list.
                getData(0);
                // The header is closed here right after the request is sent, and onAfter closes it
                // again once the request ends.
                mPtrFrame.refreshComplete();
            }
        });


        // The adapter gets a live view of list from index 9, which stays valid when a reload
        // empties and refills list.
        adapter = new TypeAdapter(ctx, new AbstractList<MainIconEntity>() {
            @Override
            public MainIconEntity get(int i) {
                return list.get(9 + i);
            }

            @Override
            public int size() {
                // For example, a list of 12 items gives 3 rows, and 9 or fewer give 0.
                return Math.max(0, list.size() - 9);
            }
        });
        lv_list.setAdapter(adapter);

        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // subList(9, size).get(position) is the same entry as the adapter's row at
                // position, and TwoClassActivity reads it back as its "typeid" extra.
                startActivity(new Intent(getActivity(),TwoClassActivity.class).putExtra("typeid", (Serializable) (list.subList(9,list.size()).get(position))));
            }
        });

    }


    @Override
    public void onClick(View v) {
        // Only the back icon has a case; it finishes the screen through AppManager.
        switch (v.getId()) {
            case R.id.iv_back:
                AppManager.getAppManager().finishActivity(this);
                break;
        }
    }

    /**
     * State 0 reloads from page 1 and replaces list's contents; any other state advances
     * currentPage and appends. The button label is reset before each request.
     */
    private void getData(final int state){
        loadMoreButton.setText("加载更多");
        if (state == 0) {
            currentPage = 1;
        } else {
            currentPage++;
        }
        new IndexService().getType_new(new ICStringCallback(getActivity()) {
            @Override
            public void onError(Call call, Exception e) {
                handleError(e);
                // Errors go to handleError and close the progress HUD.
                TypeActivity.this.closeProgressHUD();
            }

            @Override
            public void onLoginAgainSuccess() {
                super.onLoginAgainSuccess();
                // After a re-login the whole list is reloaded from page 1, whatever state this
                // call had.
                getData(0);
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
                try {
                    // The frame is made visible first, so only an empty first page hides it again.
                    mPtrFrame.setVisibility(View.VISIBLE);
                    JSONObject jb = new JSONObject(response);
                    if (jb.getInt("code") == 0) {
                        JSONArray jsonArray = jb.getJSONArray("data");
                        // Entries are appended after the existing ones unless state is 0, so the
                        // adapter's offset of nine applies to the combined list.
                        if (jsonArray.length() > 0) {
                            if (state == 0) {
                                list.removeAll(list);
                            }
                            for (int i = 0, length = jsonArray.length(); i < length; i ++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                MainIconEntity entity = new MainIconEntity();
                                entity.setAccount_name(jsonObject.optString("account_name"));
                                entity.setIcon(jsonObject.optString("icon"));
                                entity.setId(jsonObject.optInt("id"));
                                list.add(entity);
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            // An empty result on page 1 hides the frame; on later pages only the
                            // button label changes.
                            if (currentPage == 1) {
                                mPtrFrame.setVisibility(View.GONE);
                            }
                            loadMoreButton.setText(getResources().getString(R.string.nodata));
                        }
                    } else {
                        // A non-zero code empties list only on a reload, then still refreshes the
                        // adapter.
                        if (state == 0) {
                            list.removeAll(list);
                        }
                        adapter.notifyDataSetChanged();
                        loadMoreButton.setText(getResources().getString(R.string.nodata));
                    }
                } catch (JSONException e) {
                    // A malformed response shows a data-error toast.
                    ToastUtils.show(ctx, ctx.getResources().getString(R.string.dataerr));
                }
            }
        });
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        // Loads the next page when scrolling stops and visibleLastIndex is one past the adapter's
        // last index; e.g. 5 rows give itemsLastIndex 4, so the call fires at visibleLastIndex 5.
        int itemsLastIndex = adapter.getCount() - 1;    //数据集最后一项的索引
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && visibleLastIndex - 1 == itemsLastIndex) {
            getData(1);
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        this.visibleItemCount = visibleItemCount;
        // For example, firstVisibleItem 3 with 4 visible rows gives 6.
        visibleLastIndex = firstVisibleItem + visibleItemCount - 1;
    }
}
