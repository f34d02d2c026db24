/*
 * Builds a discovery screen: a list view whose header holds an auto-turning image carousel and an
 * icon grid, all inside a pull-to-refresh frame. Loading runs as a chain of three requests, each
 * started from the previous callback's onAfter: getBanner, then loadData, then loadMainIcon.
 * loadData's onAfter is also where the refresh spinner is ended. Banner and icon replies are
 * written to DatabaseManager in place of earlier rows, and the stored banners seed the carousel
 * the next time the view is created. Each callback resends its own request after a re-login
 * succeeds, and shows a data-error toast when the reply cannot be parsed as expected.
 */
package com.evreza.kjb.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.evreza.kjb.R;
import com.evreza.kjb.adapter.IndexListAdapter;
import com.evreza.kjb.adapter.MainIconAdapter;
import com.evreza.kjb.db.DatabaseManager;
import com.evreza.kjb.entity.AccountEntity;
import com.evreza.kjb.entity.BannerEntity;
import com.evreza.kjb.entity.IndexEntity;
import com.evreza.kjb.entity.MainIconEntity;
import com.evreza.kjb.service.IndexService;
import com.evreza.kjb.service.base.ICStringCallback;
import com.evreza.kjb.ui.NewTwoClassActivity;
import com.evreza.kjb.ui.fragment.base.BaseFragment;
import com.evreza.kjb.util.LogUtils;
import com.evreza.kjb.util.ScreenUtils;
import com.evreza.kjb.util.ToastUtils;
import com.evreza.kjb.view.NetworkImageHolderView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.header.MaterialHeader;
import in.srain.cube.views.ptr.util.PtrLocalDisplay;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Use the {@link FaXianFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class FaXianFragment extends BaseFragment {
    /**
     * Bundle keys under which newInstance stores its two strings and onCreate reads them back into
     * mParam1 and mParam2.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    @Bind(R.id.lv_list)
    ListView lv_list;
    /**
     * Not set until loadData parses a successful reply, and replaced by a new adapter on every
     * such reply.
     */
    IndexListAdapter adapter;
    /**
     * Shared by the carousel and getBanner: onCreateView may swap in the stored list, and
     * getBanner empties and refills whichever list is current before handing it to the carousel
     * again.
     */
    private List<BannerEntity> bannerEntityList = new ArrayList<>();
    /**
     * 刷新容器
     */
    @Bind(R.id.store_house_ptr_frame)
    PtrClassicFrameLayout mPtrFrame;
    /**
     * Inflated once per view creation and added as the list header; it carries both the carousel
     * and the icon grid.
     */
    View headerView;
    private String mParam1;
    private String mParam2;
    private ConvenientBanner convenientBanner;
    /**
     * Looked up inside headerView rather than bound, so it shows nothing until loadMainIcon fills
     * it.
     */
    GridView gridDiscover;
    /**
     * Rebuilt as a new list on each loadData reply and holds at most one entry, the one parsed
     * from the ykj section.
     */
    private List<IndexEntity> indexList;

    public FaXianFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment FaXianFragment.
     */
    public static FaXianFragment newInstance(String param1, String param2) {
        FaXianFragment fragment = new FaXianFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        // Arguments set here survive recreation of the fragment, which is why onCreate reads them
        // back from getArguments.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Instances made with the public constructor carry no arguments, so the params stay null
        // for them.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the container adds the returned view itself.
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // Must run before lv_list or mPtrFrame are touched below; both are null until binding.
        ButterKnife.bind(this, view);

        // Inflated with a null parent, so the root's layout params are not applied; the carousel
        // gets explicit params further down.
        headerView = getActivity().getLayoutInflater().inflate(R.layout.main_header, null);
        // Banners stored by the last successful getBanner are shown at once; with none stored, the
        // empty initial list is kept so setPages still receives a list.
        if (DatabaseManager.getInstance().getQueryAll(BannerEntity.class).size() > 0) {
            bannerEntityList = DatabaseManager.getInstance().getQueryAll(BannerEntity.class);
        }
        convenientBanner = (ConvenientBanner) headerView.findViewById(R.id.convenientBanner);
        gridDiscover = (GridView) headerView.findViewById(R.id.gridDiscover);

        // Banner height is half the screen width; a 1080 px wide screen gives a 1080 x 540 px
        // banner.
        convenientBanner.setLayoutParams(new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth(getActivity()), ScreenUtils.getScreenWidth(getActivity()) / 2));
        convenientBanner.setPages(
                new CBViewHolderCreator<NetworkImageHolderView>() {
                    @Override
                    public NetworkImageHolderView createHolder() {
                        return new NetworkImageHolderView();
                    }
                }, bannerEntityList).setPageIndicator(new int[]{R.mipmap.ic_page_indicator, R.mipmap.ic_page_indicator_focused});
        //开始滚动
        convenientBanner.startTurning(5000);
        convenientBanner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
        // The header shows with an empty list until loadData sets the loaded one.
        lv_list.addHeaderView(headerView);
        lv_list.setAdapter(new IndexListAdapter(getActivity(), new ArrayList<IndexEntity>()));
        // Material-style spinner used as the pull indicator, coloured from the google_colors array
        // on a transparent background.
        final MaterialHeader header = new MaterialHeader(getActivity());
        int[] colors = getResources().getIntArray(R.array.google_colors);
        header.setColorSchemeColors(colors);
        header.setBackgroundResource(R.color.transparent);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, height of its own content.
        header.setLayoutParams(new PtrFrameLayout.LayoutParams(-1, -2));
        // 15 dp above and 10 dp below the spinner, converted to pixels for the screen density.
        header.setPadding(0, PtrLocalDisplay.dp2px(15), 0, PtrLocalDisplay.dp2px(10));
        header.setPtrFrameLayout(mPtrFrame);


        // header
        mPtrFrame.setHeaderView(header);
        // Also registered as a UI handler so the spinner follows pull progress and refresh state
        // instead of only sitting in the frame.
        mPtrFrame.addPtrUIHandler(header);
        // Pinning keeps the list still while the header slides in over it.
        mPtrFrame.setPinContent(true);
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A refresh may begin only when the list is scrolled to its top; pulling down
                // mid-list just scrolls.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull restarts the whole chain from the banner request.
                getBanner();
            }
        });
        // The first load runs the same chain without a visible pull.
        getBanner();
        return view;
    }

    @Override
    public void onDestroyView() {
        // The carousel turns on a timer that would hold this view after it is gone.
        convenientBanner.stopTurning();
        super.onDestroyView();
    }

    /**
     * Requests the index data and, on a zero code, builds one IndexEntity from the ykj object and
     * sets a fresh adapter; its onAfter then starts loadMainIcon and ends the refresh.
     */
    private void loadData() {
        new IndexService().getIndexData(new ICStringCallback(getActivity()) {
            @Override
            public void onError(Call call, Exception e) {
                handleError(e);
            }

            @Override
            public void onLoginAgainSuccess() {
                super.onLoginAgainSuccess();
                // The same request is sent again once re-login has succeeded.
                loadData();
            }

            @Override
            public void onAfter() {
                super.onAfter();
                // Chained here so icon loading begins only after the index request has finished.
                loadMainIcon();
                // Ends the spinner started by onRefreshBegin; neither getBanner nor loadMainIcon
                // calls refreshComplete.
                mPtrFrame.refreshComplete();
            }

            @Override
            public void onResponse(String response) {
                super.onResponse(response);
                LogUtils.e(response);
                try {
                    JSONObject responseJson = new JSONObject(response);
                    indexList = new ArrayList<>();
                    // With a non-zero code indexList stays empty and the current adapter is left
                    // in place, so the list keeps what it showed before.
                    if (responseJson.getInt("code") == 0) {
                        JSONObject jsonObject = responseJson.getJSONObject("ykj");
                        IndexEntity indexEntity = new IndexEntity();
                        indexEntity.setTitle(jsonObject.getString("title"));
                        indexEntity.setType(jsonObject.getInt("type"));
                        // getJSONArray throws when data is absent or not an array, so such a reply
                        // lands in the catch below.
                        JSONArray dataArray = jsonObject.getJSONArray("data");
                        // For an empty array setData is never called on the entity.
                        if (dataArray != null && dataArray.length() > 0) {
                            List<AccountEntity> accountEntityList = new ArrayList<>();
                            // Each element becomes an AccountEntity; getInt and getString throw on
                            // a missing key, so one incomplete element aborts the whole parse.
                            for (int j = 0; j < dataArray.length(); j++) {
                                AccountEntity accountEntity = new AccountEntity();
                                accountEntity.setId(dataArray.getJSONObject(j).getInt("id"));
                                accountEntity.setAccount_name(dataArray.getJSONObject(j).getString("account_name"));
                                accountEntity.setUser_info_id(dataArray.getJSONObject(j).getInt("user_info_id"));
                                accountEntity.setShow_id(dataArray.getJSONObject(j).getString("show_id"));
                                accountEntity.setPrice(dataArray.getJSONObject(j).getString("price"));
                                accountEntity.setRemark(dataArray.getJSONObject(j).getString("remark"));
                                accountEntity.setTypename(dataArray.getJSONObject(j).getString("typename"));
                                accountEntity.setPic(dataArray.getJSONObject(j).getString("pic"));
                                accountEntityList.add(accountEntity);
                            }
                            indexEntity.setData(accountEntityList);
                        }
                        indexList.add(indexEntity);
                        // A new adapter is set instead of notifying the old one, because indexList
                        // is a new list object on every reply.
                        adapter = new IndexListAdapter(getActivity(), indexList);
                        lv_list.setAdapter(adapter);
                    }
                } catch (JSONException e) {
                    // A parse failure only reports the error; the list keeps its previous adapter.
                    LogUtils.e("eerr:" + e.getMessage());
                    ToastUtils.show(ctx, ctx.getResources().getString(R.string.dataerr));
                }
            }
        });
    }

    /**
     * First link of the load chain: fetches banner items, stores them, rebuilds the carousel, and
     * its onAfter moves on to loadData.
     */
    private void getBanner() {
        new IndexService().getBanner(new ICStringCallback(getActivity()) {
            @Override
            public void onError(Call call, Exception e) {
                handleError(e);
            }

            @Override
            public void onLoginAgainSuccess() {
                super.onLoginAgainSuccess();
                getBanner();
            }

            @Override
            public void onAfter() {
                super.onAfter();
                // Starts the index request once the banner request is over.
                loadData();
            }

            @Override
            public void onResponse(String response) {
                super.onResponse(response);
                LogUtils.e(response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // The data value is read as text and then parsed a second time as an array.
                    String str = jsonObject.getString("data");
                    JSONArray jsonArray = new JSONArray(str);
                    // An empty array keeps the current banners and the stored copy, so an empty
                    // reply never blanks the carousel.
                    if (jsonArray.length() > 0) {
                        // removeAll with the list itself empties it, so the same list object the
                        // carousel was given is refilled in place.
                        bannerEntityList.removeAll(bannerEntityList);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject obj = jsonArray.getJSONObject(i);
                            BannerEntity entity = new BannerEntity();
                            // optString does not throw on a missing key, so entries without url or
                            // pic are still added rather than aborting the parse.
                            entity.setUrl(obj.optString("url"));
                            entity.setPicturl(obj.optString("pic"));
                            bannerEntityList.add(entity);
                        }
                        // Old rows are deleted before inserting, so the table holds only the
                        // latest set that onCreateView reads next time.
                        if (DatabaseManager.getInstance().getQueryAll(BannerEntity.class).size() > 0) {
                            DatabaseManager.getInstance().deleteList(DatabaseManager.getInstance().getQueryAll(BannerEntity.class));
                        }
                        DatabaseManager.getInstance().insertAll(bannerEntityList);
                        // Pages are set again so the carousel rebuilds from the refilled list, and
                        // turning restarts at a 5000 ms interval.
                        convenientBanner.setPages(
                                new CBViewHolderCreator<NetworkImageHolderView>() {
                                    @Override
                                    public NetworkImageHolderView createHolder() {
                                        return new NetworkImageHolderView();
                                    }
                                }, bannerEntityList).setPageIndicator(new int[]{R.mipmap.ic_page_indicator, R.mipmap.ic_page_indicator_focused});
                        //开始滚动
                        convenientBanner.startTurning(5000);
                    }
                } catch (JSONException e) {
                    LogUtils.e("eerr:" + e.getMessage());
                    ToastUtils.show(ctx, ctx.getResources().getString(R.string.dataerr));
                }
            }
        });
    }

    /**
     * Last link of the chain: requests icon entries with argument 9, replaces the stored icons and
     * fills the header grid. It overrides no onAfter, so it neither ends the refresh nor starts
     * another request.
     */
    private void loadMainIcon() {
        new IndexService().getAllData_new(9, new ICStringCallback(getActivity()) {
            @Override
            public void onError(Call call, Exception e) {
                handleError(e);
            }

            @Override
            public void onLoginAgainSuccess() {
                super.onLoginAgainSuccess();
                // Resent after a successful re-login, as the other two requests are.
                loadMainIcon();
            }

            @Override
            public void onResponse(String response) {
                super.onResponse(response);
                LogUtils.e(response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String str = jsonObject.getString("list");
                    JSONArray jsonArray = new JSONArray(str);
                    if (jsonArray.length() > 0) {
                        // Final so the click listener below reads by position from the same
                        // entries the adapter shows.
                        final List<MainIconEntity> list = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject obj = jsonArray.getJSONObject(i);
                            MainIconEntity entity = new MainIconEntity();
                            entity.setAccount_name(obj.optString("account_name"));
                            entity.setIcon(obj.optString("icon"));
                            entity.setId(obj.optInt("id"));
                            list.add(entity);
                        }
                        // As with banners, stored icons are cleared first so only this reply's
                        // entries remain.
                        if (DatabaseManager.getInstance().getQueryAll(MainIconEntity.class).size() > 0) {
                            DatabaseManager.getInstance().deleteList(DatabaseManager.getInstance().getQueryAll(MainIconEntity.class));
                        }
                        DatabaseManager.getInstance().insertAll(list);
                        // A new adapter and a new listener are set on every successful reply.
                        MainIconAdapter adapter = new MainIconAdapter(getActivity(), list);
                        gridDiscover.setAdapter(adapter);
                        gridDiscover.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // optInt yields 0 for a missing or non-numeric id, so such
                                // entries, and any with a negative id, do nothing on click.
                                if (list.get(position).getId() > 0) {
                                    // The whole entity, not just its id, is passed under the key
                                    // typeid as a Serializable extra.
                                    startActivity(new Intent(getActivity(), NewTwoClassActivity.class).putExtra("typeid", (Serializable) list.get(position)));
                                }
                            }
                        });
                    }
                } catch (JSONException e) {
                    LogUtils.e("eerr:" + e.getMessage());
                    ToastUtils.show(ctx, ctx.getResources().getString(R.string.dataerr));
                }
            }
        });
    }
}
