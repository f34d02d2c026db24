/*
 * Builds a home screen as a vertical list of floors, filled by two chained network requests.
 * Creating the view binds the frame and list, installs the adapter and a material pull-down
 * header, then calls getBanner; a pull-down also calls getBanner. getBanner clears the adapter,
 * adds a banner floor when its reply has entries, and from onAfter calls getList. getList adds one
 * listing floor and, in its own onAfter, ends the refresh animation. Both requests write into the
 * one adapter, so their fixed order sets the order of the floors.
 */
package com.evreza.kjb.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evreza.kjb.R;
import com.evreza.kjb.adapter.HomeAdapter;
import com.evreza.kjb.entity.AccountEntity;
import com.evreza.kjb.entity.BannerEntity;
import com.evreza.kjb.entity.HomeFloorBean;
import com.evreza.kjb.entity.IndexEntity;
import com.evreza.kjb.service.IndexService;
import com.evreza.kjb.service.base.ICStringCallback;
import com.evreza.kjb.ui.ShopInfoActivity;
import com.evreza.kjb.ui.fragment.base.BaseFragment;
import com.evreza.kjb.util.LogUtils;
import com.evreza.kjb.util.ToastUtils;
import com.evreza.kjb.view.FixScrollerPtrFrameLayout;
import com.evreza.kjb.view.FixScrollerRecyclerView;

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

public class NewHomeFragment extends BaseFragment {
    /**
     * ButterKnife.bind in onCreateView fills these fields through the generated binder; they are
     * null before that call.
     */
    @Bind(R.id.store_house_ptr_frame)
    FixScrollerPtrFrameLayout mPtrFrame;
    @Bind(R.id.lv_list)
    FixScrollerRecyclerView lv_list;
    /**
     * Created in onCreateView and shared by both request callbacks, which clear it and hand it new
     * floors.
     */
    HomeAdapter mHomeAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_new, container, false);
        // Must run before mPtrFrame or lv_list is used below, since this call is what assigns
        // them.
        ButterKnife.bind(this, view);
        // Item views that carry no layout params get full width and content height, instead of the
        // manager's own defaults.
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getActivity()) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            }
        };
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // With auto-measure the list can size itself to its content when its parent does not fix
        // its height.
        mLinearLayoutManager.setAutoMeasureEnabled(true);
        lv_list.setLayoutManager(mLinearLayoutManager);
        lv_list.setFocusableInTouchMode(false);
        mHomeAdapter = new HomeAdapter(getActivity());
        lv_list.setAdapter(mHomeAdapter);
        mHomeAdapter.setOnItemClickListener(new HomeAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(AccountEntity accountEntity, int position) {
                // Opens the shop screen with the tapped entry as the "shopinfo" extra; an object
                // passed to putExtra goes in as Serializable or Parcelable, so AccountEntity has
                // to be one of those.
                ctx.startActivity(new Intent(ctx, ShopInfoActivity.class).putExtra("shopinfo", accountEntity));

            }
        });
        final MaterialHeader header = new MaterialHeader(getActivity());
        // The spinner cycles through the colors in this array resource.
        int[] colors = getResources().getIntArray(R.array.google_colors);
        header.setColorSchemeColors(colors);
        header.setBackgroundResource(R.color.transparent);
        header.setLayoutParams(new PtrFrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Leaves 15dp above and 10dp below the spinner, converted to pixels for the screen
        // density.
        header.setPadding(0, PtrLocalDisplay.dp2px(15), 0, PtrLocalDisplay.dp2px(10));
        // The header needs the frame to drive its animation, and being added as a UI handler lets
        // it receive pull and refresh events.
        header.setPtrFrameLayout(mPtrFrame);
        mPtrFrame.setHeaderView(header);
        mPtrFrame.addPtrUIHandler(header);
        // Pinned content stays in place while the header is pulled over it, rather than moving
        // down with it.
        mPtrFrame.setPinContent(true);
//场景下拉刷新
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts a refresh only when the list cannot scroll further up, so pulling
                // in the middle of the list just scrolls it.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);

            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {

                // Restarts the whole chain; the spinner stops only when getList's onAfter calls
                // refreshComplete.
                getBanner();
            }
        });
        // First load when the view is created, made without the header showing a refresh.
        getBanner();
        return view;
    }

    /**
     * Requests the listing data and turns the "ykj" object of the reply into one floor of type 0
     * for the adapter; it is called from getBanner's onAfter and from its own retry after a new
     * login.
     */
    private void getList() {
        new IndexService().getIndexData(new ICStringCallback(getActivity()) {
            @Override
            public void onError(Call call, Exception e) {
                handleError(e);
            }

            @Override
            public void onLoginAgainSuccess() {
                // After a successful re-login the same request is sent again, so an expired
                // session does not drop this floor.
                super.onLoginAgainSuccess();
                getList();
            }

            @Override
            public void onAfter() {
                super.onAfter();
                // Ends the refresh animation here, as the last step of the getBanner then getList
                // chain.
                mPtrFrame.refreshComplete();
            }

            @Override
            public void onResponse(String response) {
                super.onResponse(response);
                LogUtils.e(response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    List<IndexEntity> indexEntityList = new ArrayList<>();
                    // Only code 0 builds a floor; any other code leaves the adapter as getBanner
                    // left it and shows no message.
                    if (jsonObject.getInt("code") == 0) {
                        JSONObject jsonObject1 = jsonObject.getJSONObject("ykj");
                        IndexEntity indexEntity = new IndexEntity();
                        indexEntity.setTitle(jsonObject1.getString("title"));
                        indexEntity.setType(jsonObject1.getInt("type"));
                        // getJSONArray throws when "data" is missing or not an array, which
                        // reaches the catch below; an empty array just means setData is never
                        // called on the entity.
                        JSONArray jsonArray3 = jsonObject1.getJSONArray("data");
                        if (jsonArray3 != null && jsonArray3.length() > 0) {
                            List<AccountEntity> accountEntityList = new ArrayList<>();
                            for (int i = 0; i < jsonArray3.length(); i++) {
                                AccountEntity accountEntity = new AccountEntity();
                                // Every key here is read with a throwing getter, so one missing
                                // field aborts the whole floor, unlike the optString reads used
                                // for banners.
                                accountEntity.setId(jsonArray3.getJSONObject(i).getInt("id"));
                                accountEntity.setAccount_name(jsonArray3.getJSONObject(i).getString("account_name"));
                                accountEntity.setUser_info_id(jsonArray3.getJSONObject(i).getInt("user_info_id"));
                                accountEntity.setShow_id(jsonArray3.getJSONObject(i).getString("show_id"));
                                accountEntity.setPrice(jsonArray3.getJSONObject(i).getString("price"));
                                accountEntity.setRemark(jsonArray3.getJSONObject(i).getString("remark"));
                                accountEntity.setTypename(jsonArray3.getJSONObject(i).getString("typename"));
                                accountEntity.setPic(jsonArray3.getJSONObject(i).getString("pic"));
                                accountEntityList.add(accountEntity);
                            }
                            indexEntity.setData(accountEntityList);

                        }

                        indexEntityList.add(indexEntity);
                        List<HomeFloorBean> models = new ArrayList<>();
                        // indexEntityList holds exactly the one entity added just above, so this
                        // loop yields one floor.
                        if (indexEntityList.size() > 0) {
                            for (int i = 0; i < indexEntityList.size(); i++) {
                                HomeFloorBean homeFloor = new HomeFloorBean();
                                homeFloor.floorType = 0;
                                homeFloor.data = indexEntityList.get(i);
                                models.add(homeFloor);
                            }
                        }
                        // By now getBanner has already cleared the adapter and handed it any
                        // banner floor, so this listing floor is passed in after it.
                        mHomeAdapter.setData(models);
                    }
                } catch (JSONException e) {
                    // Parse failures are logged and shown as the generic data error; the adapter
                    // keeps the floors it already had.
                    LogUtils.e("eerr:" + e.getMessage());
                    ToastUtils.show(getActivity(), getActivity().getResources().getString(R.string.dataerr));
                }

            }
        });
    }


    /**
     * Requests the banner list, rebuilds the banner floor from it, then hands over to getList from
     * onAfter, so the two requests run one after the other rather than in parallel.
     */
    private void getBanner() {
        new IndexService().getBanner(new ICStringCallback(getActivity()) {
            @Override
            public void onError(Call call, Exception e) {
                handleError(e);
                // Whatever the banner's reply, the floors are cleared, so getList never adds its
                // floor twice.
                mHomeAdapter.clearData();
            }

            @Override
            public void onLoginAgainSuccess() {
                super.onLoginAgainSuccess();
                // Retries the banner request after re-login; getList then runs from the onAfter of
                // that new request.
                getBanner();
            }

            @Override
            public void onAfter() {
                super.onAfter();
                // Starting getList here, rather than beside getBanner, fixes the floor order: the
                // banner floor reaches the adapter before the listing floor.
                getList();
            }

            @Override
            public void onResponse(String response) {
                super.onResponse(response);
                LogUtils.e(response);
                // Clearing before parsing means a malformed reply still removes the old floors
                // before getList adds its own.
                mHomeAdapter.clearData();
                try {
                    JSONObject reponseJson = new JSONObject(response);
                    // Android's getString turns an array value into its JSON text, so "data"
                    // parses here whether it arrives as an array or as a string holding one;
                    // anything else throws into the catch.
                    String array = reponseJson.getString("data");
                    JSONArray jsonArray = new JSONArray(array);
                    // An empty banner array adds no banner floor; getList still adds its own.
                    if (jsonArray.length() > 0) {
                        List<BannerEntity> bannerEntityList = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject2 = jsonArray.getJSONObject(i);
                            BannerEntity bannerEntity = new BannerEntity();
                            // optString gives an empty string for a missing key, so an entry
                            // without url or pic still becomes a banner.
                            bannerEntity.setUrl(jsonObject2.optString("url"));
                            bannerEntity.setPicturl(jsonObject2.optString("pic"));
                            bannerEntityList.add(bannerEntity);
                        }
                        // The adapter was cleared before the banner floor is added, so it is the
                        // first floor and getList's floor comes after it. This assumes setData
                        // appends the new floors.
                        List<HomeFloorBean> bannerFloors = new ArrayList<>();
                        // Always true here, since each entry of the non-empty array added one
                        // banner.
                        if (bannerEntityList.size() > 0) {
                            HomeFloorBean homeFloor = new HomeFloorBean();
                            // Type -1 marks the banner floor, apart from the listing floor's type
                            // 0 set in getList.
                            homeFloor.floorType = -1;
                            homeFloor.data = bannerEntityList;
                            bannerFloors.add(homeFloor);
                        }
                        mHomeAdapter.setData(bannerFloors);
                    }
                } catch (JSONException e) {
                    // Same handling as in getList: log, then show the generic data error, with the
                    // adapter left as cleared above.
                    LogUtils.e("eerr:" + e.getMessage());
                    ToastUtils.show(getActivity(), getActivity().getResources().getString(R.string.dataerr));
                }

            }
        });
    }
}
