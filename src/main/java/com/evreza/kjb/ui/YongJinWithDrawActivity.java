/*
 * Screen where the stored account asks to withdraw an amount, with a link to the withdrawal record
 * list. init wires the click handlers, loads the first stored Account and keeps the submit button
 * enabled only while the amount field has text. Submitting trims and checks the amount and the
 * account, shows a progress indicator and sends the amount with the account name through
 * PayService. The reply's code decides whether to mark isupdate, to prompt for account binding, or
 * only to toast the server message. After a success, both the back icon and the back key return
 * RESULT_OK before the activity finishes.
 */
package com.evreza.kjb.ui;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.evreza.kjb.R;
import com.evreza.kjb.application.AppManager;
import com.evreza.kjb.db.DatabaseManager;
import com.evreza.kjb.entity.Account;
import com.evreza.kjb.service.PayService;
import com.evreza.kjb.service.base.ICStringCallback;
import com.evreza.kjb.ui.base.BaseActivity;
import com.evreza.kjb.util.DialogUtils;
import com.evreza.kjb.util.LogUtils;
import com.evreza.kjb.util.ToastUtils;

import okhttp3.Call;

import org.json.JSONObject;

public class YongJinWithDrawActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set when a withdrawal reply has code 0; from then on, leaving through the back icon or the
     * back key sets RESULT_OK for the starting activity.
     */
    boolean isupdate = false;

    @Bind(R.id.iv_back)
    ImageView iv_back;

    @Bind(R.id.edit_money)
    EditText edit_money;

    @Bind(R.id.btn_pay)
    Button btn_pay;

    @Bind(R.id.tv_record)
    TextView tv_record;

    private Account account;

    @Override
    protected void init() {
        iv_back.setOnClickListener(this);
        btn_pay.setOnClickListener(this);
        tv_record.setOnClickListener(this);

        // Only the first stored Account is used; if none is stored, account stays null and
        // submitting a withdrawal asks to log in.
        if (DatabaseManager.getInstance().getQueryAll(Account.class).size() > 0) {
            account = DatabaseManager.getInstance().getQueryAll(Account.class).get(0);
        }

        btn_pay.setEnabled(false);
        edit_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Disabled before every edit; afterTextChanged enables it again once the resulting
                // text is non-empty.
                btn_pay.setEnabled(false);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the empty string disables the button here; whitespace-only input enables it
                // and is caught by the trimmed check in withdraw.
                if (edit_money.getText().toString().equals("")) {
                    btn_pay.setEnabled(false);
                } else {
                    btn_pay.setEnabled(true);
                }
            }
        });


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                if (isupdate) {
                    setResult(RESULT_OK);
                }
                AppManager.getAppManager().finishActivity(this);
                break;
            case R.id.btn_pay:
                withdraw();
                break;
            case R.id.tv_record:
                startActivity(new Intent(ctx, YongJinWithDrawRecordActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * Checks run in order: amount first (toast), then account (login dialog), so an empty amount
     * is reported even with no stored account. Because of the trim, input of only spaces counts as
     * empty.
     */
    private void withdraw() {
        String money = edit_money.getText().toString().trim();
        if (money == null || money.equals("")) {
            ToastUtils.show(ctx, "请输入提现金额");
            return;
        }
        if (account == null) {
            DialogUtils.NoLoginDialog(ctx, null);
            return;
        }
        // Closed again in onError and in onResponse.
        showProgressHUD("正在提交……");
        new PayService().YGwithdrawMeth(money, account.getName(), new ICStringCallback(ctx) {
            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                closeProgressHUD();
            }

            @Override
            public void onLoginAgainSuccess() {
                super.onLoginAgainSuccess();
                // Repeats the whole submission after ICStringCallback reports a successful
                // re-login, reading and checking the amount field anew.
                withdraw();
            }

            @Override
            public void onResponse(String response) {
                super.onResponse(response);
                LogUtils.i(response);
                closeProgressHUD();
                try {
                    JSONObject jsonObject = new JSONObject(response);

                    // Code 0 is success. Code 3 shows msg in a dialog whose button opens
                    // BindAccountActivity, and returns before the toast. Every other code, 0
                    // included, ends with msg as a toast.
                    if (jsonObject.getInt("code") == 0) {
                        isupdate = true;
                    } else if (jsonObject.getInt("code") == 3) {
                        DialogUtils.ShowDialog(ctx, jsonObject.getString("msg"), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startActivity(new Intent(ctx, BindAccountActivity.class));
                            }
                        });
                        return;
                    }
                    ToastUtils.show(ctx, jsonObject.getString("msg"));
                } catch (Exception e) {
                    // A reply that is not JSON, or that lacks code or msg, ends here with a log
                    // entry and no message to the user.
                    closeProgressHUD();
                    LogUtils.i(e.getMessage());
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key works like iv_back. It sets RESULT_OK after a success and finishes through
        // AppManager, and it returns false instead of passing the key to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isupdate) {
                setResult(RESULT_OK);
            }
            AppManager.getAppManager().finishActivity(this);
            return false;

        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_yongjin_withdraw;
    }

}
