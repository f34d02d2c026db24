/*
 * Deposit screen that shows the bond amount of the first stored Account and sends the typed amount
 * with the account id to PayService.bzj. It passes the orderInfo found inside the reply's obj to
 * the Alipay PayTask on a background thread. The payment result comes back through mHandler on the
 * main thread: status 9000 sets isupdate and shows a notice dialog, and any other status shows a
 * failure toast. isupdate is read when leaving by the back icon or the Back key, so the caller
 * gets RESULT_OK only after a successful payment.
 */
package com.evreza.kjb.ui;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.alipay.sdk.app.PayTask;
import com.evreza.kjb.R;
import com.evreza.kjb.application.AppManager;
import com.evreza.kjb.db.DatabaseManager;
import com.evreza.kjb.entity.Account;
import com.evreza.kjb.entity.PayResult;
import com.evreza.kjb.service.PayService;
import com.evreza.kjb.service.base.ICStringCallback;
import com.evreza.kjb.ui.base.BaseActivity;
import com.evreza.kjb.util.DialogUtils;
import com.evreza.kjb.util.LogUtils;
import com.evreza.kjb.util.ToastUtils;

import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

public class BzjActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.iv_back)
    ImageView iv_back;
    @Bind(R.id.edit_money)
    EditText edit_money;
    @Bind(R.id.btn_pay)
    Button btn_pay;
    @Bind(R.id.tv_jm)
    TextView tv_jm;

    private Account account;
    /**
     * Set only by mHandler on a 9000 status; it decides whether leaving reports RESULT_OK.
     */
    boolean isupdate = false;


    @Override
    protected int getLayoutRes() {
        return R.layout.activity_bzj;
    }

    @Override
    protected void init() {
        iv_back.setOnClickListener(this);
        btn_pay.setOnClickListener(this);
        if (DatabaseManager.getInstance().getQueryAll(Account.class).size() > 0) {
            account = DatabaseManager.getInstance().getQueryAll(Account.class)
                    .get(0);
        }
        // Shows bondmoney from the stored copy of the Account, which this screen does not refresh
        // after paying.
        tv_jm.setText("已缴纳保证金" + account.getBondmoney()+"元");
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.btn_pay:
                Recharge();
                break;
            case R.id.iv_back:
                if (isupdate){
                    // The result is set before finishActivity so that the caller receives it.
                    setResult(RESULT_OK);
                }
                AppManager.getAppManager().finishActivity(this);
                break;

        }
    }

    private void Recharge() {
        String money = edit_money.getText().toString().trim();
        if (money == null || money.equals("")) {
            ToastUtils.show(ctx, "请输入金额");
            return;
        }
        // Every branch of the callback closes this HUD.
        showProgressHUD("正在提交……");
        PayService service = new PayService();
        service.bzj(money, account.getId(),
                new ICStringCallback(ctx) {
                    @Override
                    public void onError(Call call, Exception e) {
                        super.onError(call, e);
                        closeProgressHUD();
                    }

                    @Override
                    public void onLoginAgainSuccess() {
                        super.onLoginAgainSuccess();
                        // Replays Recharge after a renewed login, reading the amount again.
                        Recharge();
                    }

                    @Override
                    public void onResponse(String str) {
                        super.onResponse(str);
                        LogUtils.i(str);
                        try {
                            JSONObject j = new JSONObject(str);
                            if (j.getInt("code") == 0) {
                                // obj holds a JSON string, so it is parsed a second time to get
                                // orderInfo.
                                JSONObject jo = new JSONObject(j.getString("obj"));
                                final String orderInfo = jo.getString("orderInfo");
                                // payV2 blocks until the payment flow ends, so it runs on its own
                                // thread and hands the result map back as message 0.
                                Runnable payRunnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        // 构造PayTask 对象
                                        PayTask alipay = new PayTask(BzjActivity.this);
                                        // 调用支付接口，获取支付结果
                                        Map<String, String> result = alipay.payV2(orderInfo, true);

                                        Message msg = new Message();
                                        msg.what = 0;
                                        msg.obj = result;
                                        mHandler.sendMessage(msg);
                                    }
                                };

                                // 必须异步调用
                                Thread payThread = new Thread(payRunnable);
                                payThread.start();
                                // The HUD closes as soon as the thread starts, not when the
                                // payment ends.
                                closeProgressHUD();
                            } else {
                                closeProgressHUD();
                                ToastUtils.show(ctx, j.getString("msg"));
                            }
                        } catch (Exception e) {
                            // A reply that is not the expected JSON only closes the HUD and logs
                            // the error.
                            closeProgressHUD();
                            LogUtils.i(e.getMessage());
                        }
                    }
                });

    }

    /**
     * Created on the thread that builds the activity, so handleMessage runs on the main thread and
     * can show dialogs and toasts.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0: {
                    // 支付宝返回此次支付结果
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        isupdate = true;
                        DialogUtils.ShowDialog(ctx,"支付成功，因充值并非实时到账，故支付成功后若未即时更新状态，请到个人中心隔一两分钟下拉刷新查看最新状态！", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                            }
                        });
                    } else {
                        ToastUtils.show(ctx, "支付失败");

                    }
                    break;
                }
                default:
                    break;
            }
        }

        ;
    };


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled like the back icon so a successful payment is reported; other keys go to
        // the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isupdate){
                setResult(RESULT_OK);
            }
            AppManager.getAppManager().finishActivity(this);
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
