/*
 * init reads the AccountEntity from the intent, fills in the title, price, description and
 * picture, and lists the pay types, where a tap moves the selection. Pressing pay checks that an
 * Account is stored, requires a QQ, maps the selected row to a pay code and calls
 * BuyService.buyAppShop. When the reply has code 0, a balance payment closes the screen at once.
 * An Alipay payment instead hands its order string to PayTask.payV2 on a new thread, and the
 * result comes back through mHandler on the main thread. A non-zero code only shows the server
 * message.
 */
package com.evreza.kjb.ui;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.evreza.kjb.R;
import com.evreza.kjb.adapter.PayTypeAdapter;
import com.evreza.kjb.application.AppManager;
import com.evreza.kjb.db.DatabaseManager;
import com.evreza.kjb.entity.Account;
import com.evreza.kjb.entity.AccountEntity;
import com.evreza.kjb.entity.PayResult;
import com.evreza.kjb.service.BuyService;
import com.evreza.kjb.service.base.ICStringCallback;
import com.evreza.kjb.ui.base.BaseActivity;
import com.evreza.kjb.util.Contast;
import com.evreza.kjb.util.DialogUtils;
import com.evreza.kjb.util.LogUtils;
import com.evreza.kjb.util.ToastUtils;

import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * Shows the account passed under "shopinfo" and buys it, paid through Alipay or the balance.
 */
public class ShopInfoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Pay type codes sent to the server: Alipay as in RechargeActivity, or the balance.
     */
    public static final int PAY_ALIPAY = 1;
    public static final int PAY_BALANCE = 2;

    @Bind(R.id.iv_back)
    ImageView iv_back;
    @Bind(R.id.iv_pic)
    ImageView iv_pic;
    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.tv_price)
    TextView tv_price;
    @Bind(R.id.tv_desc)
    TextView tv_desc;
    @Bind(R.id.edit_qq)
    EditText edit_qq;
    @Bind(R.id.edit_weixin)
    EditText edit_weixin;
    @Bind(R.id.lv_paytype)
    ListView lv_paytype;
    @Bind(R.id.btn_pay)
    Button btn_pay;

    /**
     * Set once in init from the intent; without a "shopinfo" extra it is null and init fails at
     * the first getter.
     */
    private AccountEntity entity;
    private PayTypeAdapter adapter;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_shopinfo;
    }

    @Override
    protected void init() {
        entity = (AccountEntity) getIntent().getSerializableExtra("shopinfo");
        tv_title.setText(entity.getAccount_name());
        // The price string is shown with a currency sign in front, for example "12.50" becomes
        // "￥12.50".
        tv_price.setText("￥" + entity.getPrice());
        tv_desc.setText(entity.getRemark());
        // Glide shows defaut_z while the picture loads and keeps it if the load fails.
        Glide.with(ctx).load(entity.getPic()).error(R.mipmap.defaut_z).placeholder(R.mipmap.defaut_z).into(iv_pic);
        // Alipay first, then the balance; the first one starts selected.
        adapter = new PayTypeAdapter(ctx, Contast.getPayTypeList1());
        lv_paytype.setAdapter(adapter);
        lv_paytype.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Only moves the adapter's selection; the pay code is read from it when pay is
                // pressed.
                adapter.setSelect(i);
            }
        });
        iv_back.setOnClickListener(this);
        btn_pay.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                AppManager.getAppManager().finishActivity(this);
                break;
            case R.id.btn_pay:
                Buy();
                break;
        }
    }

    private void Buy() {
        // No stored Account means nobody is signed in. The sign-in dialog appears and no request
        // is sent.
        if (DatabaseManager.getInstance().getQueryAll(Account.class).size() == 0) {
            DialogUtils.NoLoginDialog(ctx, null);
            return;
        }
        // The first stored Account supplies the name and the user id sent with the order.
        Account account = DatabaseManager.getInstance().getQueryAll(Account.class).get(0);
        String qq = edit_qq.getText().toString().trim();
        if (qq.equals("")) {
            ToastUtils.show(ctx, "请输入联系QQ");
            return;
        }
        // Row 0 maps to PAY_ALIPAY (1), and any other row, for example row 1, maps to PAY_BALANCE
        // (2). final lets the callback branch on it.
        final int paytype = adapter.getSelPosition() == 0 ? PAY_ALIPAY : PAY_BALANCE;
        // The HUD is closed in onError and onResponse.
        showProgressHUD("正在提交……");
        new BuyService().buyAppShop(account.getName(), qq, edit_weixin.getText().toString().trim(),
                entity.getId(), account.getId(), paytype, new ICStringCallback(ctx) {
            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                // Closes the HUD after the base callback has handled the error.
                closeProgressHUD();
            }

            @Override
            public void onLoginAgainSuccess() {
                super.onLoginAgainSuccess();
                // Reruns the whole purchase, so every check repeats and the Account is read again
                // from storage.
                Buy();
            }

            @Override
            public void onResponse(String response) {
                super.onResponse(response);
                LogUtils.i(response);
                // The HUD closes before parsing, so a bad reply does not leave it showing. The
                // catch below only logs and shows the user nothing.
                closeProgressHUD();
                try {
                    JSONObject obj = new JSONObject(response);
                    // A non-zero code keeps the screen open, so the user can change the input and
                    // press pay again.
                    if (obj.getInt("code") != 0) {
                        ToastUtils.show(ctx, obj.getString("msg"));
                    } else if (paytype == PAY_ALIPAY) {
                        // As in RechargeActivity, the order string is nested in obj.orderInfo.
                        final String infos = new JSONObject(obj.getString("obj")).getString("orderInfo");
                        // payV2 blocks until the Alipay flow ends, so it runs off the main thread.
                        // Its result map returns as a Message with what 0.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                Map<String, String> result = new PayTask(ShopInfoActivity.this).payV2(infos, true);
                                Message msg = new Message();
                                msg.what = 0;
                                msg.obj = result;
                                // mHandler was created with the activity on the main thread, so
                                // handleMessage runs there, where dialogs and toasts can be shown.
                                mHandler.sendMessage(msg);
                            }
                        }).start();
                    } else {
                        // A balance payment is complete once the server accepts it.
                        ToastUtils.show(ctx, obj.getString("msg"));
                        // Closes without setting a result, as soon as the server's message is
                        // shown.
                        AppManager.getAppManager().finishActivity(ShopInfoActivity.this);
                    }
                } catch (Exception e) {
                    // Parse failures are only logged; the HUD was already closed above.
                    LogUtils.i(e.getMessage());
                }
            }
        });
    }

    /**
     * Receives the Alipay result on the main thread; only resultStatus "9000" is a payment.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            // Only what 0, the code the payment thread sends, is handled; any other message is
            // ignored.
            if (msg.what == 0) {
                // The unchecked cast relies on the payment thread always putting payV2's map in
                // obj.
                PayResult result = new PayResult((Map<String, String>) msg.obj);
                if (TextUtils.equals(result.getResultStatus(), "9000")) {
                    // The screen closes only when the user taps the dialog's button.
                    DialogUtils.ShowDialog(ctx, "支付成功，请到我的订单查看", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AppManager.getAppManager().finishActivity(ShopInfoActivity.this);
                        }
                    });
                } else {
                    // Any other status only shows a toast and leaves the screen open, so pay can
                    // be pressed again.
                    ToastUtils.show(ctx, "支付失败");
                }
            }
        }
    };
}
