/*
 * Lets a logged-in user top up an account. The amount typed in edit_money, the account read from
 * the local database and the pay type chosen in lv_paytype go to PayService.recharge. A reply with
 * code 0 starts either an Alipay payment on a worker thread or a WeChat request through IWXAPI.
 * Alipay results come back through mHandler, WeChat outcomes through WxPayReceiver, and success in
 * either sets isupdate. Leaving by the back arrow or the back key returns RESULT_OK only when
 * isupdate is set, and the receiver registered in init is unregistered in onDestroy.
 */
package com.evreza.kjb.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Bind;

import com.alipay.sdk.app.PayTask;
import com.evreza.kjb.R;
import com.evreza.kjb.adapter.PayTypeAdapter;
import com.evreza.kjb.application.AppManager;
import com.evreza.kjb.db.DatabaseManager;
import com.evreza.kjb.entity.Account;
import com.evreza.kjb.entity.PayResult;
import com.evreza.kjb.service.PayService;
import com.evreza.kjb.service.base.ICStringCallback;
import com.evreza.kjb.ui.base.BaseActivity;
import com.evreza.kjb.util.Contast;
import com.evreza.kjb.util.DialogUtils;
import com.evreza.kjb.util.LogUtils;
import com.evreza.kjb.util.ToastUtils;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

public class RechargeActivity extends BaseActivity implements View.OnClickListener{


    @Bind(R.id.iv_back)
    ImageView iv_back;
    @Bind(R.id.edit_money)
    EditText edit_money;
    @Bind(R.id.btn_pay)
    Button btn_pay;
    @Bind(R.id.lv_paytype)
    ListView lv_paytype;
    /**
     * Shows the pay type rows and highlights the tapped one through setSelect.
     */
    PayTypeAdapter adapter;
    private Account account;

    /**
     * Set once a payment reports success, then read on exit to decide whether to return RESULT_OK.
     */
    boolean isupdate=false;

    /**
     * Created in init with the app id from Contast, then replaced in the WeChat branch by an
     * instance built with the appId from the server's reply.
     */
    private IWXAPI api;

    /**
     * Pay type code: 1 goes through Alipay (the list's only row) and 0 through WeChat; any other
     * value gets a server reply but starts no payment.
     */
    int paytype=1;


    @Override
    protected int getLayoutRes() {
        return R.layout.activity_recharge;
    }

    @Override
    protected void init() {

        // Registers with the WeChat SDK before any payment; the pay button starts disabled and
        // stays so until the amount field holds text.
        api = WXAPIFactory.createWXAPI(this, Contast.Appid, false);
        api.registerApp(Contast.Appid);
        btn_pay.setEnabled(false);
        iv_back.setOnClickListener(this);
        btn_pay.setOnClickListener(this);

        // Uses the first stored account. If there is none, account stays null and Recharge() asks
        // to log in.
        if (DatabaseManager.getInstance().getQueryAll(Account.class).size() > 0) {
            account = DatabaseManager.getInstance().getQueryAll(Account.class).get(0);
        }

        // Each edit first disables the button, and afterTextChanged enables it again only when the
        // field is non-empty; text made only of spaces still enables it, and Recharge then trims
        // that to empty and asks for an amount.
        edit_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                btn_pay.setEnabled(false);
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
            if ( edit_money.getText().toString().equals("")){
                btn_pay.setEnabled(false);
            }else {
                btn_pay.setEnabled(true);
            }
            }
        });

        // Rows come from Contast.getPayTypeList(), and each tapped position is both highlighted
        // and turned into paytype.
        adapter=new PayTypeAdapter(ctx, Contast.getPayTypeList());
        lv_paytype.setAdapter(adapter);
        lv_paytype.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                adapter.setSelect(i);
                // Row i stands for pay code i+1, so the Alipay row (position 0) sends 1.
                paytype=i+1;
            }
        });


        // Registered here so that WeChat outcomes broadcast while this screen is open reach
        // WxPayReceiver.
        registerMessageReceiver();


    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // Same exit path as the back key: RESULT_OK is set only after a successful
                // payment, then the activity is finished through AppManager.
                if (isupdate) setResult(RESULT_OK);
                AppManager.getAppManager().finishActivity(this);
                break;
            case R.id.btn_pay:
                Recharge();
                break;
        }
    }

    /**
     * Checks the trimmed amount and the account, then sends the amount string unchanged with the
     * account id and paytype, and the reply's code picks the branch. For example, with paytype 1
     * and code 0, the obj string is parsed again as JSON and its orderInfo is handed to Alipay.
     */
    private void Recharge(){
        String price = edit_money.getText().toString().trim();
        if (price!=null && !price.equals("")) {
            // Without a stored account, no request is sent and a login dialog is shown instead.
            if (account == null) {
                DialogUtils.NoLoginDialog(ctx, null);
                return;
            }
            // The HUD is closed in onError, in onAfter and in each failure branch inside
            // onResponse.
            showProgressHUD("正在提交……");
            new PayService().recharge(price, account.getId(),paytype, new ICStringCallback(ctx) {
                @Override
                public void onError(Call call, Exception e) {
                    super.onError(call, e);
                    closeProgressHUD();
                }

                @Override
                public void onLoginAgainSuccess() {
                    super.onLoginAgainSuccess();
                    Recharge();
                }

                @Override
                public void onAfter() {
                    super.onAfter();
                    closeProgressHUD();
                }

                @Override
                public void onResponse(String response) {
                    super.onResponse(response);
                    LogUtils.i(response);
                    try {
                        JSONObject obj=new JSONObject(response);
                        if (obj.getInt("code")==0){

                            if (paytype==1){
                                final String infos=new JSONObject(obj.getString("obj")).getString("orderInfo");
                                // payV2 waits until the payment ends, so it runs on a new thread.
                                // Its result map goes back to mHandler in a message with what 0,
                                // so the outcome is handled on the UI thread.
                                Runnable payRunnable = new Runnable() {

                                    @Override
                                    public void run() {
                                        PayTask alipay = new PayTask(RechargeActivity.this);
                                        Map<String, String> result = alipay.payV2(infos,true);

                                        Message msg = new Message();
                                        msg.what = 0;
                                        msg.obj = result;
                                        mHandler.sendMessage(msg);
                                    }
                                };
                                Thread payThread = new Thread(payRunnable);
                                payThread.start();
                            }else if (paytype==0){
                                // The WeChat data sits under a different key: message is a JSON
                                // string whose result must be 0 and whose object carries the
                                // prepay fields copied into PayReq.
                                JSONObject wobj=new JSONObject(obj.getString("message"));
                                PayReq req = new PayReq();
                                JSONObject object = new JSONObject(wobj.getString("object"));
                                if (wobj.optInt("result")==0){
                                    req.appId = object.optString("appId");
                                    req.partnerId = object.optString("mch_id");
                                    req.prepayId = object.optString("prepay_id");
                                    // A fixed value the WeChat SDK expects for app payments, not a
                                    // field taken from the reply.
                                    req.packageValue = "Sign=WXPay";
                                    req.nonceStr =object.optString("nonceStr");
                                    req.timeStamp = object.optString("timeStamp");
                                    req.sign = object.optString("paySign");
                                    // The API is rebuilt and registered with the reply's appId
                                    // just before sendReq, so the request goes out under that id
                                    // rather than the one from init.
                                    api=WXAPIFactory.createWXAPI(RechargeActivity.this, object.optString("appId"), false);
                                    api.registerApp(object.optString("appId"));
                                    api.sendReq(req);
                                }else {
                                    closeProgressHUD();
                                    ToastUtils.show(ctx, wobj.optString("description"));
                                }
                            }
                        }else{
                            // A non-zero code shows the server's msg text to the user.
                            closeProgressHUD();
                            ToastUtils.show(ctx, obj.getString("msg"));
                        }
                    }catch(Exception ex){
                        // Malformed JSON or a missing key ends here: the HUD closes and the
                        // exception message is only logged, with nothing shown to the user.
                        closeProgressHUD();
                        LogUtils.i(ex.getMessage());
                    }

                }
            });
        }else{
            ToastUtils.show(ctx, "请输入金额");
        }
    }


    /**
     * Created as an activity field on the UI thread, so handleMessage runs there and can show
     * dialogs; it acts only on what 0, the Alipay result.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            if (msg.what == 0) {
                PayResult result = new PayResult((Map<String, String>) msg.obj);
                result.getResult();
                String resultStatus = result.getResultStatus();
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    // Success records isupdate and shows a notice; the dialog's click listener
                    // adds nothing more.
                    isupdate=true;
                    DialogUtils.ShowDialog(ctx, "支付成功，因充值并非实时到账，故支付成功后若未即时更新状态，请到个人中心隔一两分钟下拉刷新查看最新状态！", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
                } else {
                    // 判断resultStatus 为非"9000"则代表可能支付失败
                   ToastUtils.show(ctx, "支付失败");
                }
            }
        };
    };

    /**
     * Listens for the wxsuccess and wxertry actions.
     */
    public void registerMessageReceiver() {
        wxPayReceiver=new WxPayReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("wxsuccess");
        filter.addAction("wxertry");
        // From Android 13 on, RECEIVER_NOT_EXPORTED keeps broadcasts from other apps out; older
        // versions take the filter with no flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(wxPayReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(wxPayReceiver, filter);
        }
    }

    WxPayReceiver wxPayReceiver;
    /**
     * wxsuccess repeats the Alipay success handling, and wxertry sends the whole recharge request
     * again with the current amount and pay type.
     */
    public class WxPayReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("wxsuccess".equals(intent.getAction())) {
                isupdate=true;
                DialogUtils.ShowDialog(ctx, "支付成功，因充值并非实时到账，故支付成功后若未即时更新状态，请到个人中心隔一两分钟下拉刷新查看最新状态！", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
            }else if ("wxertry".equals(intent.getAction())){
                Recharge();
            }
        }
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerMessageReceiver in init; unregistering a receiver that was never
        // registered throws, so the two calls must stay matched.
        unregisterReceiver(wxPayReceiver);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key takes the same exit path as iv_back and returns false once the activity is
        // finished.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isupdate) setResult(RESULT_OK);
            AppManager.getAppManager().finishActivity(this);
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
