/*
 * Screen that binds an email to the logged-in Account. getCode asks SmsService to send a code to
 * the typed address and starts a 60-second countdown on btn_getcode. Post sends the email, the
 * code and the account id to RegisterService.BindEmail; on code 0 it writes the new email into the
 * stored Account, sets RESULT_OK and closes. Both requests restart from the beginning when the
 * callback reports a renewed login. The time field is shared by getCode, its reply handler and
 * onDestroy.
 */
package com.evreza.kjb.ui;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;

import com.evreza.kjb.R;
import com.evreza.kjb.application.AppManager;
import com.evreza.kjb.db.DatabaseManager;
import com.evreza.kjb.entity.Account;
import com.evreza.kjb.service.RegisterService;
import com.evreza.kjb.service.SmsService;
import com.evreza.kjb.service.base.ICStringCallback;
import com.evreza.kjb.ui.base.BaseActivity;
import com.evreza.kjb.util.DialogUtils;
import com.evreza.kjb.util.LogUtils;
import com.evreza.kjb.util.ToastUtils;

import okhttp3.Call;

import org.json.JSONObject;

public class BindEmailActivity extends BaseActivity implements View.OnClickListener{

    @Bind(R.id.iv_back)
    ImageView iv_back;
    @Bind(R.id.btn_getcode)
    Button btn_getcode;
    @Bind(R.id.edit_email)
    EditText edit_email;
    @Bind(R.id.edit_code)
    EditText edit_code;
    @Bind(R.id.btn_register)
    Button btn_register;
    private Account account;
    @Override
    protected int getLayoutRes() {
        return R.layout.activity_bindemail;
    }

    @Override
    protected void init() {
        // With no stored Account, account stays null and Post asks to log in.
        if (DatabaseManager.getInstance().getQueryAll(Account.class).size() > 0) {
            account = DatabaseManager.getInstance().getQueryAll(Account.class)
                    .get(0);
        }
        iv_back.setOnClickListener(this);
        btn_getcode.setOnClickListener(this);
        btn_register.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                AppManager.getAppManager().finishActivity(this);
                break;
            case R.id.btn_register:
                Post();
                break;
            case R.id.btn_getcode:
                getCode();
                break;
        }
    }

    private void Post() {
        final String email = edit_email.getText().toString().trim();
        // Only blankness is checked here.
        if (email == null || email.equals("")) {
            ToastUtils.show(this, "请输入密保邮箱");
            return;
        }
        String code = edit_code.getText().toString().trim();
        if (code == null || code.equals("")) {
            ToastUtils.show(this, "请输入验证码");
            return;
        }
        // Placed after the input checks, so empty fields are reported before the login prompt.
        if (account == null) {
            DialogUtils.NoLoginDialog(ctx, null);
            return;
        }

        RegisterService service = new RegisterService();
        // The HUD is closed by onError or onResponse.
        showProgressHUD("正在提交，请稍等……");
        service.BindEmail(email, code, account.getId(), new ICStringCallback(this) {
            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                closeProgressHUD();
            }

            @Override
            public void onLoginAgainSuccess() {
                super.onLoginAgainSuccess();
                // Replays Post after a renewed login, reading both fields again and showing a new
                // HUD.
                Post();
            }

            @Override
            public void onResponse(String str) {
                super.onResponse(str);
                closeProgressHUD();
                LogUtils.i(str);
                try {
                    JSONObject j = new JSONObject(str);
                    // The local Account changes only on code 0; any other code shows msg and keeps
                    // the input.
                    if (j.getInt("code")==0){
                        ToastUtils.show(ctx, j.getString("msg"));
                        // email is the final value read when Post started, not whatever the field
                        // holds when the reply arrives.
                        account.setEmail(email);
                        DatabaseManager.getInstance().update(account);
                        // The result is set before finishActivity, as finish sends it on.
                        setResult(RESULT_OK);
                        AppManager.getAppManager().finishActivity(BindEmailActivity.this);
                    }else {
                        ToastUtils.show(ctx, j.getString("msg"));
                    }

                } catch (Exception e) {
                    ToastUtils.show(ctx, getString(R.string.dataerr));
                }
            }
        });
    }

    /**
     * Set by getCode and null until the first code request, which onDestroy checks before
     * cancelling.
     */
    private TimeCount time;

    @Override
    protected void onDestroy() {
        // The countdown would go on touching this screen's button after it is gone.
        if (time != null) time.cancel();
        super.onDestroy();
    }

    private void getCode() {
        String email = edit_email.getText().toString().trim();
        if (email == null || email.equals("")) {
            ToastUtils.show(this, "请输入邮箱！");
            return;
        }
        // 开始倒计时
        time = new TimeCount(60000, 1000);
        time.start();
        // 发送验证码
        SmsService service = new SmsService();
        service.sendSmsCode1(email, new ICStringCallback(this) {

            @Override
            public void onResponse(String str) {
                super.onResponse(str);
                LogUtils.i(str);
                try {
                    JSONObject j = new JSONObject(str);
                    ToastUtils.show(ctx, j.getString("msg"));
                } catch (Exception e) {
                    // An unparsable reply stops the countdown and frees the button again.
                    time.cancel();
                    // cancel does not call onFinish, so it is called directly to put the button
                    // text back.
                    time.onFinish();
                    ToastUtils.show(ctx,
                            getString(R.string.dataerr));
                }
            }
            @Override
            public void onError(okhttp3.Call call, Exception e) {
                super.onError(call, e);
            }
            @Override
            public void onLoginAgainSuccess() {
                super.onLoginAgainSuccess();
                // Repeats the whole request after a renewed login, which also starts a new
                // countdown.
                getCode();
            }
        });

    }

    /**
     * Inner class so its callbacks can reach btn_getcode and the activity's string resources.
     */
    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // 不可点击的UI
            btn_getcode.setEnabled(false);
            // Whole seconds left come from integer division; for example, 45300 ms left shows 45.
            btn_getcode.setText(String.format(getString(R.string.requestaftersecond), millisUntilFinished/1000));

        }

        @Override
        public void onFinish() {
            // 可用的UI
            btn_getcode.setEnabled(true);
            // Reached when the 60 seconds run out, or called directly from getCode's parse-failure
            // path.
            btn_getcode.setText(getString(R.string.requestagain));
        }

    }
}
