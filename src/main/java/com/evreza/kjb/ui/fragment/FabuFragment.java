/*
 * Shows a grid of category icons inside a pull-to-refresh frame, first from icons stored in
 * DatabaseManager, then from a getType(1) request sent 150 ms after view creation and again on
 * every pull. Each non-empty reply refills list in place and rewrites the stored icons. It then
 * creates the adapter with its click listener, or notifies the existing one. A click opens
 * FabuActivity with that entry only when an Account row was found; otherwise a no-login dialog can
 * open LoginActivity. After that screen, a RESULT_OK return with request code 1 reads the account
 * again.
 */
package com.evreza.kjb.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evreza.kjb.R;
import com.evreza.kjb.adapter.MainIconAdapter;
import com.evreza.kjb.db.DatabaseManager;
import com.evreza.kjb.entity.Account;
import com.evreza.kjb.entity.MainIconEntity;
import com.evreza.kjb.service.IndexService;
import com.evreza.kjb.service.base.ICStringCallback;
import com.evreza.kjb.ui.FabuActivity;
import com.evreza.kjb.ui.LoginActivity;
import com.evreza.kjb.ui.fragment.base.BaseFragment;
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

public class FabuFragment extends BaseFragment {

    @Bind(R.id.gridDiscover)
    GridView gridDiscover;
    /**
     * 刷新容器
     */
    @Bind(R.id.store_house_ptr_frame)
    PtrClassicFrameLayout mPtrFrame;
    /**
     * Created once, from stored icons or from the first successful reply; later replies only
     * notify it, which works because they refill the same list object it holds.
     */
    MainIconAdapter mainIconAdapter;
    /**
     * Replaced by the stored query result in onCreateView, then refilled in place by loadMainIcon;
     * both click listeners read from it by position.
     */
    List<MainIconEntity> list = new ArrayList<>();
    /**
     * First stored Account row; while null, icon clicks show the login dialog instead of opening
     * FabuActivity.
     */
    private Account account;

    public FabuFragment() {
        // Required empty public constructor
    }

    /**
     * @return A new instance of fragment FabuFragment.
     */
    public static FabuFragment newInstance() {
        FabuFragment fragment = new FabuFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fabu, container, false);
        ButterKnife.bind(this, view);
        // When several Account rows exist only the first is used.
        if (DatabaseManager.getInstance().getQueryAll(Account.class).size() > 0) {
            account = DatabaseManager.getInstance().getQueryAll(Account.class).get(0);
        }
        list = DatabaseManager.getInstance().getQueryAll(MainIconEntity.class);
        // With no stored icons the grid has no adapter until the first successful reply creates
        // one.
        if (list != null && list.size() > 0) {
            mainIconAdapter = new MainIconAdapter(getActivity(), list);
            gridDiscover.setAdapter(mainIconAdapter);
            gridDiscover.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (account == null) {
                        DialogUtils.NoLoginDialog(getActivity(), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Request code 1 is what onActivityResult checks before reloading
                                // the account.
                                startActivityForResult(new Intent(getActivity(), LoginActivity.class), 1);
                            }
                        });
                        // Stops the click from going on to FabuActivity without an account.
                        return;
                    }
                    startActivity(new Intent(getActivity(), FabuActivity.class).putExtra("typeid", list.get(position)));
                }
            });
        }
        // Same spinner setup as the discovery screen: google_colors, transparent background, full
        // width, wrapped height, 15 dp top and 10 dp bottom padding.
        final MaterialHeader header = new MaterialHeader(getActivity());
        int[] colors = getResources().getIntArray(R.array.google_colors);
        header.setColorSchemeColors(colors);
        header.setBackgroundResource(R.color.transparent);
        header.setLayoutParams(new PtrFrameLayout.LayoutParams(-1, -2));
        header.setPadding(0, PtrLocalDisplay.dp2px(15), 0, PtrLocalDisplay.dp2px(10));
        header.setPtrFrameLayout(mPtrFrame);

        // header
        mPtrFrame.setHeaderView(header);
        mPtrFrame.addPtrUIHandler(header);
        mPtrFrame.setPinContent(true);
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Refresh may start only when the grid is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadMainIcon();
            }
        });
        // The first request is posted on the frame to run 150 ms later instead of being sent at
        // once.
        mPtrFrame.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadMainIcon();
            }
        }, 150);
        return view;
    }

    private void loadMainIcon() {
        new IndexService().getType(1, new ICStringCallback(getActivity()) {
            @Override
            public void onError(Call call, Exception e) {
                handleError(e);
            }

            @Override
            public void onLoginAgainSuccess() {
                super.onLoginAgainSuccess();
                // The same request is sent again after re-login succeeds.
                loadMainIcon();
            }

            @Override
            public void onAfter() {
                super.onAfter();
                // Ends the pull spinner once the request is over.
                mPtrFrame.refreshComplete();
            }

            @Override
            public void onResponse(String response) {
                super.onResponse(response);
                LogUtils.e(response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // The data value is read as text and parsed again as an array.
                    String str = jsonObject.getString("data");
                    JSONArray jsonArray = new JSONArray(str);
                    // An empty array leaves list, the stored icons and the grid as they were.
                    if (jsonArray.length() > 0) {
                        // Emptying in place keeps the adapter, which holds this same object, in
                        // step with the new entries.
                        list.removeAll(list);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject obj = jsonArray.getJSONObject(i);
                            MainIconEntity entity = new MainIconEntity();
                            entity.setAccount_name(obj.optString("account_name"));
                            entity.setIcon(obj.optString("icon"));
                            entity.setId(obj.optInt("id"));
                            list.add(entity);
                        }
                        if (DatabaseManager.getInstance().getQueryAll(MainIconEntity.class).size() > 0) {
                            DatabaseManager.getInstance().deleteList(DatabaseManager.getInstance().getQueryAll(MainIconEntity.class));
                        }
                        DatabaseManager.getInstance().insertAll(list);
                        // Reached on the first successful reply when no stored icons existed; on
                        // later replies the else branch only has to notify.
                        if (mainIconAdapter == null) {
                            mainIconAdapter = new MainIconAdapter(getActivity(), list);
                            gridDiscover.setAdapter(mainIconAdapter);
                            gridDiscover.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    if (account == null) {
                                        DialogUtils.NoLoginDialog(getActivity(), new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                startActivityForResult(new Intent(getActivity(), LoginActivity.class), 1);
                                            }
                                        });
                                        return;
                                    }
                                    startActivity(new Intent(getActivity(), FabuActivity.class).putExtra("typeid", list.get(position)));
                                }
                            });
                        } else {
                            mainIconAdapter.notifyDataSetChanged();
                        }
                    }
                } catch (JSONException e) {
                    LogUtils.e("eerr:" + e.getMessage());
                    ToastUtils.show(getActivity(), getActivity().getResources().getString(R.string.dataerr));
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK return from the login screen started with request code 1 reloads the account;
        // any other result leaves it as it was.
        if (resultCode == getActivity().RESULT_OK && requestCode == 1) {
            // If no Account row is stored even after an OK return, account keeps its previous
            // value.
            if (DatabaseManager.getInstance().getQueryAll(Account.class).size() > 0) {
                account = DatabaseManager.getInstance().getQueryAll(Account.class).get(0);
            }
        }
    }
}
