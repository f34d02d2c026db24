/*
 * Shows a paged list of accounts fetched through YkjService. A pull on the header reloads page 1,
 * and a footer loads the next page when it is in view as scrolling stops. onCreateView binds the
 * views, installs the footer, header and adapter, then calls getData(0) for the first load.
 * getData serves both paths: state 0 resets to page 1 and replaces the rows, any other state
 * appends the next page. Parsed rows go into list, which the adapter was given, and the adapter is
 * then notified.
 */
package com.evreza.kjb.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evreza.kjb.R;
import com.evreza.kjb.adapter.IndexSubListAdapter;
import com.evreza.kjb.entity.AccountEntity;
import com.evreza.kjb.service.YkjService;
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

public class YkjFragment extends BaseFragment implements AbsListView.OnScrollListener {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    /**
     * Filled by ButterKnife.bind in onCreateView and nulled by the binder's unbind; null before
     * binding.
     */
    @Bind(R.id.lv_list)
    ListView lv_list;
    @Bind(R.id.store_house_ptr_frame)
    PtrClassicFrameLayout mPtrFrame;
    IndexSubListAdapter adapter;
    /**
     * Rows handed to the adapter at construction; getData adds to it and then calls
     * notifyDataSetChanged.
     */
    List<AccountEntity> list = new ArrayList<AccountEntity>();
    private Button loadMoreButton;
    private View loadMoreView;
    /**
     * Adapter position of the last visible row, footer included; written by onScroll and read by
     * onScrollStateChanged.
     */
    private int visibleLastIndex;
    private int visibleItemCount;
    /**
     * Page last requested; getData(1) advances it before the request, and a failed or empty next
     * page sets it back.
     */
    int currentPage = 1;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment YkjFragment.
     */
    public static YkjFragment newInstance(String param1, String param2) {
        YkjFragment fragment = new YkjFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public YkjFragment() {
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_ykj, container, false);
        // Must run before lv_list and mPtrFrame are used below, since both are null until bound.
        ButterKnife.bind(this, view);
        // The footer is inflated without a parent and added before setAdapter, which older Android
        // versions require for footer views.
        loadMoreView = getLayoutInflater(savedInstanceState).inflate(
                R.layout.load_more, null);
        loadMoreButton = (Button) loadMoreView.findViewById(R.id.loadMoreButton);
        // Clicks go to this fragment's onClick, inherited from BaseFragment.
        loadMoreButton.setOnClickListener(this);
        lv_list.addFooterView(loadMoreView);
        // header
        final MaterialHeader header = new MaterialHeader(getActivity());
        int[] colors = getResources().getIntArray(R.array.google_colors);
        header.setColorSchemeColors(colors);
        header.setBackgroundResource(R.color.transparent);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, height of its content.
        header.setLayoutParams(new PtrFrameLayout.LayoutParams(-1, -2));
        header.setPadding(0, PtrLocalDisplay.dp2px(15), 0, PtrLocalDisplay.dp2px(10));
        header.setPtrFrameLayout(mPtrFrame);

        mPtrFrame.setHeaderView(header);
        // Registering the header as a UI handler lets it follow the pull progress and the refresh
        // state.
        mPtrFrame.addPtrUIHandler(header);
        mPtrFrame.setPinContent(true);
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // 加载数据
                getData(0);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A refresh starts only when the list cannot scroll further up, so pulling
                // mid-list scrolls instead.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
        // ctx is set in BaseFragment.onCreate, which runs before onCreateView.
        adapter = new IndexSubListAdapter(ctx, list);
        lv_list.setAdapter(adapter);
        lv_list.setOnScrollListener(this);
        // The first load runs after the adapter is attached, because the response writes into list
        // and notifies the adapter.
        getData(0);
        return view;
    }

    private void getData(final int state) {
        // Resets the footer label, which an earlier empty page may have replaced with the no-data
        // text.
        loadMoreButton.setText("加载更多");
        if (state == 0) {
            showProgressHUD("正在加载列表....");
            currentPage = 1;
        } else {
            currentPage++;
        }
        new YkjService().getUserInfoList(currentPage, new ICStringCallback(ctx) {
            @Override
            public void onError(Call call, Exception e) {
                handleError(e);
                // A next page that failed is asked for again on the next load.
                if (state != 0) currentPage--;
                closeProgressHUD();
            }

            @Override
            public void onLoginAgainSuccess() {
                // After the callback reports a successful re-login, the list is reloaded from page
                // 1.
                super.onLoginAgainSuccess();
                getData(0);
            }

            @Override
            public void onAfter() {
                super.onAfter();
                // Ends the pull-to-refresh animation that onRefreshBegin started.
                mPtrFrame.refreshComplete();
            }

            @Override
            public void onResponse(String response) {
                super.onResponse(response);
                closeProgressHUD();
                LogUtils.e(response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray array = jsonObject.getJSONArray("array");
                    if (array.length() > 0) {
                        if (state == 0) {
                            // Cleared only once a refresh returns rows, so a refresh that comes
                            // back empty leaves the old rows shown.
                            list.removeAll(list);
                        }
                        // Undoes an earlier hide caused by an empty first page.
                        mPtrFrame.setVisibility(View.VISIBLE);
                        for (int i = 0; i < array.length(); i++) {
                            // getString and getInt throw JSONException on a missing key, which
                            // ends the loop and leads to the data-error toast.
                            JSONObject ob = array.getJSONObject(i);
                            AccountEntity entity = new AccountEntity();
                            entity.setUid(ob.getString("uid"));
                            entity.setShow_id(ob.getString("show_id"));
                            entity.setAccount_name(ob.getString("account_name"));
                            entity.setFans_count(ob.getInt("fans_count"));
                            entity.setLive_auth(ob.getInt("live_auth"));
                            entity.setPrice(ob.getString("price"));
                            list.add(entity);
                        }
                        adapter.notifyDataSetChanged();

                    } else {
                        // During a load-more, currentPage is at least 2 here, so only an empty
                        // first page hides the frame. Example: on page 3 a load-more asks for page
                        // 4; an empty answer shows the no-data label and sets currentPage back to
                        // 3.
                        if (currentPage == 1) {
                            mPtrFrame.setVisibility(View.GONE);
                        }
                        loadMoreButton.setText(ctx.getResources().getString(R.string.nodata));
                        if (state != 0) currentPage--;

                    }
                } catch (JSONException e) {
                    ToastUtils.show(ctx,
                            ctx.getResources().getString(R.string.dataerr));
                }
            }
        });
    }

    /**
     * 监听事件
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // lastIndex equals the item count, which is the footer's position because the footer
        // follows the items. Example: with 10 items the footer sits at 10; if rows 5 to 10 are
        // visible, visibleLastIndex is 10, so stopping there requests the next page.
        int itemsLastIndex = adapter.getCount() - 1;
        int lastIndex = itemsLastIndex + 1;
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                && visibleLastIndex == lastIndex) {
            getData(1);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        this.visibleItemCount = visibleItemCount;
        // Example: firstVisibleItem 5 with 6 visible rows gives 5 + 6 - 1 = 10.
        visibleLastIndex = firstVisibleItem + visibleItemCount - 1;
    }
}
