/*
 * Drives the account page. It reads the locally stored Account, fills in the avatar, balance and
 * name, and sends taps on the menu rows to other activities. onCreateView binds the views, loads
 * the account, registers this fragment as click listener, draws the header with getUserInfo and
 * sets up pull-to-refresh. When the device is connected it also schedules getData. getData sends
 * the stored account name to LoginService.refresh; on a success code it replaces the stored
 * Account row and redraws. Activities started with request code 1 start getData again when they
 * return RESULT_OK. The account field is shared between the methods: onClick reads it to decide
 * whether a row needs a login first.
 */
package com.evreza.kjb.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.evreza.kjb.R;
import com.evreza.kjb.db.DatabaseManager;
import com.evreza.kjb.entity.Account;
import com.evreza.kjb.service.LoginService;
import com.evreza.kjb.service.base.ICStringCallback;
import com.evreza.kjb.ui.BindAccountActivity;
import com.evreza.kjb.ui.BuyOrderActivity;
import com.evreza.kjb.ui.BzjActivity;
import com.evreza.kjb.ui.DelSelfActivity;
import com.evreza.kjb.ui.FabuTypeActivity;
import com.evreza.kjb.ui.LoginActivity;
import com.evreza.kjb.ui.MyInfoActivity;
import com.evreza.kjb.ui.MyTradeActivity;
import com.evreza.kjb.ui.RechargeActivity;
import com.evreza.kjb.ui.SpreadAppActivity;
import com.evreza.kjb.ui.WebActivity;
import com.evreza.kjb.ui.WithDrawActivity;
import com.evreza.kjb.ui.fragment.base.BaseFragment;
import com.evreza.kjb.util.DialogUtils;
import com.evreza.kjb.util.GlideCircleTransform;
import com.evreza.kjb.util.LogUtils;
import com.evreza.kjb.util.NetWorkUtils;
import com.evreza.kjb.view.CusPtrClassicFrameLayout;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.header.MaterialHeader;
import in.srain.cube.views.ptr.util.PtrLocalDisplay;

import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

public class MineFragment extends BaseFragment implements View.OnClickListener{
    /**
     * Bundle keys used by newInstance to write the two string parameters and by onCreate to read
     * them back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * First stored Account, or null when the local table was empty at load time; most onClick
     * branches treat null as not logged in.
     */
    private Account account;
    private String mParam1;
    private String mParam2;
    public MineFragment() {
    }

    /**
     * The parameters go into the arguments Bundle, not into fields, so they can be read again in
     * onCreate after the fragment is recreated.
     */
    public static MineFragment newInstance(String param1, String param2) {
        MineFragment fragment = new MineFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment is built through the no-arg constructor and not
        // through newInstance.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    /**
     * These fields are set by ButterKnife.bind in onCreateView; before that call they are null.
     */
    @Bind(R.id.llToLogin)
    RelativeLayout llToLogin;
    @Bind(R.id.llUserInfo)
    LinearLayout llUserInfo;
    @Bind(R.id.tvName)
    TextView tvName;
    @Bind(R.id.tvUserId)
    TextView tvUserId;
    @Bind(R.id.rl_publishaccount)
    RelativeLayout rl_publishaccount;
    @Bind(R.id.rl_mytrade)
    RelativeLayout rl_mytrade;
    @Bind(R.id.rl_recharge)
    RelativeLayout rl_recharge;
    @Bind(R.id.rl_bzj)
    RelativeLayout rl_bzj;
    @Bind(R.id.rl_about)
    RelativeLayout rl_about;
    @Bind(R.id.store_house_ptr_frame)
    CusPtrClassicFrameLayout mPtrFrame;
    @Bind(R.id.iv_icon)
    ImageView iv_icon;
    @Bind(R.id.tv_yaoqing)
    TextView tv_yaoqing;
    @Bind(R.id.rl_order)
    RelativeLayout rl_order;
    @Bind(R.id.rl_bindaccount)
    RelativeLayout rl_bindaccount;
    @Bind(R.id.rl_withdraw)
    RelativeLayout rl_withdraw;
    @Bind(R.id.tvbalance)
    TextView tvbalance;
    @Bind(R.id.rl_complain)
    RelativeLayout rl_complain;
    @Bind(R.id.rl_kf)
    RelativeLayout rl_kf;
    @Bind(R.id.rl_yaoqing)
    RelativeLayout rl_yaoqing;
    @Bind(R.id.rl_delself)
    RelativeLayout rl_delself;
    @Bind(R.id.rl_ys)
    RelativeLayout rl_ys;
    @Bind(R.id.rl_xy)
    RelativeLayout rl_xy;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_me, container, false);
        // Has to run before any bound field is used below, otherwise the setOnClickListener calls
        // would hit null fields.
        ButterKnife.bind(this,view);
        // Only the first stored row counts as the current account; an empty table leaves account
        // null.
        List<Account> list = DatabaseManager.getInstance().getQueryAll(Account.class);
        int listCount = list.size();
        if(listCount>0){
            account = list.get(0);
        }
        llToLogin.setOnClickListener(this);
        tvName.setOnClickListener(this);
        rl_publishaccount.setOnClickListener(this);
        rl_mytrade.setOnClickListener(this);
        rl_recharge.setOnClickListener(this);
        rl_bzj.setOnClickListener(this);
        rl_about.setOnClickListener(this);
        rl_order.setOnClickListener(this);
        llUserInfo.setOnClickListener(this);
        rl_bindaccount.setOnClickListener(this);

        rl_withdraw.setOnClickListener(this);
        rl_complain.setOnClickListener(this);
        rl_kf.setOnClickListener(this);
        rl_yaoqing.setOnClickListener(this);
        rl_delself.setOnClickListener(this);
        rl_ys.setOnClickListener(this);
        rl_xy.setOnClickListener(this);

        // Reads the database again and switches between the login prompt and the user info panel
        // before the refresh header is built.
        getUserInfo();
        MaterialHeader header = new MaterialHeader(getActivity());
        int[] colors = getResources().getIntArray(R.array.google_colors);
        header.setColorSchemeColors(colors);
        header.setBackgroundResource(R.color.transparent);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width and only as tall as the header
        // needs.
        header.setLayoutParams(new PtrFrameLayout.LayoutParams(-1, -2));
        header.setPadding(0, PtrLocalDisplay.dp2px(15), 0, PtrLocalDisplay.dp2px(10));
        // The header is given its frame and also registered as a UI handler, so it both sits in
        // the frame and follows the pull progress.
        header.setPtrFrameLayout(mPtrFrame);
        mPtrFrame.setHeaderView(header);
        mPtrFrame.addPtrUIHandler(header);
        mPtrFrame.setPinContent(true);
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull only starts a refresh when the content is already scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                getData();
            }
        });
        // With no connection the initial refresh is skipped and the screen shows only the locally
        // stored data.
        if(!NetWorkUtils.isConnected(getActivity())){
            return view;
        }
        // The first refresh is posted on the frame's handler and runs 150 ms after onCreateView
        // has returned the view, so getData and its refreshComplete call work on a frame that is
        // already attached.
        mPtrFrame.postDelayed(new Runnable() {
            @Override
            public void run() {
                getData();
            }
        }, 150);
        return view;
    }
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            // Both header targets query the database again instead of using the account field, so
            // they reflect the stored state at the moment of the tap.
            case R.id.llToLogin:
            case R.id.tvName:
                List<Account> list = DatabaseManager.getInstance().getQueryAll(Account.class);
                int listCount = list.size();
                if(listCount>0){
                    startActivityForResult(new Intent(getActivity(),MyInfoActivity.class),1);
                }else {
                    startActivityForResult(new Intent(getActivity(),LoginActivity.class),1);
                }
                break;
            case R.id.llUserInfo:
                // Same gate as in the other branches: without an account a dialog is shown whose
                // button opens LoginActivity with request code 1, and return leaves onClick so the
                // target screen is not opened.
                if(account == null){
                    DialogUtils.NoLoginDialog(getActivity(), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivityForResult(new Intent(getActivity(),LoginActivity.class),1);
                        }
                    });
                    return;
                }
                startActivityForResult(new Intent(getActivity(),MyInfoActivity.class),1);
                break;
            // Opens the publish screen without any login check.
            case R.id.rl_publishaccount:
                startActivity(new Intent(getActivity(),FabuTypeActivity.class));
                break;
            case R.id.rl_mytrade:
                    if(account == null){
                        DialogUtils.NoLoginDialog(getActivity(), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startActivityForResult(new Intent(getActivity(),LoginActivity.class),1);
                            }
                        });
                        return;
                    }
                startActivity(new Intent(getActivity(),MyTradeActivity.class));
                break;
            case R.id.rl_bindaccount:
                if(account == null){
                    DialogUtils.NoLoginDialog(getActivity(), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivityForResult(new Intent(getActivity(),LoginActivity.class),1);
                        }
                    });
                    return;
                }
                // Started for result with request code 1, so a RESULT_OK return reloads the
                // account in onActivityResult.
                startActivityForResult(new Intent(getActivity(),BindAccountActivity.class),1);
                break;
            case R.id.rl_order:
                if(account == null){
                    DialogUtils.NoLoginDialog(getActivity(), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivityForResult(new Intent(getActivity(),LoginActivity.class),1);
                        }
                    });
                    return;
                }
                startActivity(new Intent(getActivity(),BuyOrderActivity.class));
                break;
            case R.id.rl_recharge:
                if(account == null){
                    DialogUtils.NoLoginDialog(getActivity(), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivityForResult(new Intent(getActivity(),LoginActivity.class),1);
                        }
                    });
                    return;
                }
                startActivityForResult(new Intent(getActivity(),RechargeActivity.class),1);
                break;
            case R.id.rl_withdraw:
                if(account == null){
                    DialogUtils.NoLoginDialog(getActivity(), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivityForResult(new Intent(getActivity(),LoginActivity.class),1);
                        }
                    });
                    return;
                }
                startActivityForResult(new Intent(getActivity(),WithDrawActivity.class),1);
                break;
            case R.id.rl_bzj:
                if(account == null){
                    DialogUtils.NoLoginDialog(getActivity(), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivityForResult(new Intent(getActivity(),LoginActivity.class),1);
                        }
                    });
                    return;
                }
                startActivityForResult(new Intent(getActivity(),BzjActivity.class),1);
                break;

            // The support, complaint, about and the two terms rows open a WebActivity with the
            // page address passed in the "url" extra, and none of them checks for an account.
            case R.id.rl_kf:
                startActivity(new Intent(getActivity(),WebActivity.class).putExtra("url","http://shop-host.example:8080/shop/wap/contact"));
                break;
            case R.id.rl_yaoqing:
                if(account == null){
                    DialogUtils.NoLoginDialog(getActivity(), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivityForResult(new Intent(getActivity(),LoginActivity.class),1);
                        }
                    });
                    return;
                }
                startActivityForResult(new Intent(getActivity(),SpreadAppActivity.class),1);
                break;
            case R.id.rl_complain:
                startActivity(new Intent(getActivity(),WebActivity.class).putExtra("url","http://shop-host.example:8080/shop/wap/complain"));
                break;
            case R.id.rl_delself:
                // Started for result without an account check; a RESULT_OK return triggers
                // getData, which does nothing but end the refresh if the table is then empty.
                startActivityForResult(new Intent(getActivity(),DelSelfActivity.class),1);
                break;
            case R.id.rl_about:
                startActivity(new Intent(getActivity(),WebActivity.class).putExtra("url","http://about-host.example/site/about.html"));
                break;
            case R.id.rl_xy:
                startActivity(new Intent(ctx,WebActivity.class).putExtra("url","http://terms-host.example/interface/act?id=26"));
                break;
            case R.id.rl_ys:
                startActivity(new Intent(ctx,WebActivity.class).putExtra("url","http://terms-host.example/interface/act?id=25"));
                break;
        }
    }

    /**
     * Redraws the header from the first stored Account and refreshes the account field. With at
     * least one row it shows the user info panel; with none it shows the login prompt and leaves
     * the field as it was.
     */
    private void getUserInfo(){
        List<Account> list = DatabaseManager.getInstance().getQueryAll(Account.class);
        int listCount = list.size();
        if(listCount>0){
            account = list.get(0);
            // Loads the avatar as a circle. The default head image is shown while loading and
            // whenever the load fails, and disk caching is enabled for the image.
            Glide.with(getActivity())
                    .load(account.getImg_url())
                    .error(R.mipmap.ic_head_default)
                    .placeholder(R.mipmap.ic_head_default)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .transform(new GlideCircleTransform(getActivity()))
                    .into(iv_icon);
            llToLogin.setVisibility(View.GONE);
            llUserInfo.setVisibility(View.VISIBLE);
            // Balance is stored as a string and shown with a currency suffix appended.
            tvbalance.setText(account.getBalance()+"元");
            // The invitation text view is hidden but its text is still kept up to date.
            tv_yaoqing.setVisibility(View.GONE);
            tv_yaoqing.setText("邀请码："+account.getOnlycode());
            // Shows username unless it is null, empty or the literal text "null"; for example a
            // username of "" falls back to the account name.
            if(account.getUsername()!=null&&!account.getUsername().equals("")&&!account.getUsername().equals("null")){
                tvUserId.setText(account.getUsername());
            }else{
                tvUserId.setText(account.getName());
            }
        }else {
            llToLogin.setVisibility(View.VISIBLE);
            llUserInfo.setVisibility(View.GONE);
        }
    }

    /**
     * Refreshes the stored account from the server. This local variable shadows the field and does
     * not change it.
     */
    private void getData() {
        List<Account> list = DatabaseManager.getInstance().getQueryAll(Account.class);
        int listCount = list.size();
        Account account = null;
        if(listCount>0){
            account = list.get(0);
        }
        // Without a stored account there is nothing to refresh, so the pull header is closed at
        // once and no request is sent.
        if(account==null){
            mPtrFrame.refreshComplete();
            return;
        }
        LoginService ls = new LoginService();
        // The request is keyed only by the stored account name.
        ls.refresh(account.getName(), new ICStringCallback(getActivity()) {
            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
            }

            // The refresh is ended here and not in onResponse, so it does not depend on the
            // response parsing cleanly.
            @Override
            public void onAfter() {
                super.onAfter();
                mPtrFrame.refreshComplete();
            }

            @Override
            public void onResponse(String response) {
                super.onResponse(response);
                LogUtils.i(response);
                try{
                    JSONObject jsonObject = new JSONObject(response);
                    // getInt throws when "code" is missing or not a number; the catch below then
                    // logs it and getUserInfo is skipped.
                    int resultCode = jsonObject.getInt("code");
                    if(resultCode==0){
                        // Updates the first stored row in place. optInt gives 0 and optString
                        // gives an empty string for missing keys, so absent fields overwrite
                        // stored values with those defaults.
                        Account account = DatabaseManager.getInstance().getQueryAll(Account.class).get(0);
                        account.setId(jsonObject.optInt("id"));
                        account.setLevel(jsonObject.optInt("level"));
                        account.setImg_url(jsonObject.optString("img_url"));
                        account.setRemark(jsonObject.optString("remark"));
                        account.setBalance(jsonObject.optString("balance"));
                        account.setUsername(jsonObject.optString("username"));
                        account.setBondmoney(jsonObject.optString("bondmoney"));//保证金
                        account.setZfb_account(jsonObject.optString("zfb_account"));
                        account.setEmail(jsonObject.optString("email"));
                        account.setMobile(jsonObject.optString("mobile"));
                        account.setQq(jsonObject.optString("qq"));
                        account.setAddress(jsonObject.optString("address"));
                        account.setOnlycode(jsonObject.optString("onlycode"));
                        // All stored rows are deleted before the insert, so afterwards the table
                        // holds only this updated account.
                        if(DatabaseManager.getInstance().getQueryAll(Account.class).size()>0){
                            DatabaseManager.getInstance().deleteList(DatabaseManager.getInstance().getQueryAll(Account.class));
                            DatabaseManager.getInstance().update(Account.class);
                        }
                        //向本地数据库插入对象
                        DatabaseManager.getInstance().insert(account);
                    }
                    // Runs for non-zero codes as well, and then just redraws from the unchanged
                    // stored data.
                    getUserInfo();
                }catch (Exception e){
                    LogUtils.i(e.getMessage());
                }

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 triggers a reload, and only on RESULT_OK; a cancelled login or edit
        // leaves the screen as it is.
        if(resultCode==getActivity().RESULT_OK&&requestCode==1){
            getData();
        }
    }
}
