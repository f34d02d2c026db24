/*
 * Resets a password by email: the user requests a verification code, then submits the code with a
 * new password. getCode requests a code for the entered email through SmsService and starts a
 * 60-second TimeCount, which disables the code button and shows the remaining seconds. Post
 * validates the form and calls RegisterService.ResetPwd. On a code-0 reply the screen returns
 * RESULT_OK to its caller and closes.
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
import com.evreza.kjb.service.RegisterService;
import com.evreza.kjb.service.SmsService;
import com.evreza.kjb.service.base.ICStringCallback;
import com.evreza.kjb.ui.base.BaseActivity;
import com.evreza.kjb.util.LogUtils;
import com.evreza.kjb.util.ToastUtils;

import okhttp3.Call;

import org.json.JSONObject;

public class ForgetPwdActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.iv_back)
    ImageView iv_back;
    @Bind(R.id.btn_getcode)
    Button btn_getcode;
    @Bind(R.id.edit_email)
    EditText edit_email;
    @Bind(R.id.edit_code)
    EditText edit_code;
    @Bind(R.id.edit_pwd)
    EditText edit_pwd;
    @Bind(R.id.edit_pwdsure)
    EditText edit_pwdsure;
    @Bind(R.id.btn_register)
    Button btn_register;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_forgetpwd;
    }

    @Override
    protected void init() {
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
            case R.id.btn_getcode:
                getCode();
                break;
            case R.id.btn_register:
                Post();
                break;
        }
    }


    /**
     * Requires a non-empty trimmed email, code and password, then a matching confirmation. An
     * empty confirmation fails the match because the password is already known to be non-empty.
     * Only the first failed check is reported.
     */
    private void Post() {
        String email = edit_email.getText().toString().trim();

        if (email == null || email.equals("")) {
            ToastUtils.show(this, "请输入密保邮箱");
            return;
        }

        String code = edit_code.getText().toString().trim();
        if (code == null || code.equals("")) {
            ToastUtils.show(this, "请输入验证码");
            return;
        }

        String password = edit_pwd.getText().toString().trim();
        if (password == null || password.equals("")) {
            ToastUtils.show(this, "请输入密码");
            return;
        }

        String password_sure = edit_pwdsure.getText().toString().trim();
        if (!password.equals(password_sure)) {
            ToastUtils.show(this, "两次密码不一致");
            return;
        }

        RegisterService registerService = new RegisterService();
        showProgressHUD("正在提交，请稍等……");
        // Re-login success re-runs Post from scratch, re-reading and re-validating the fields.
        registerService.ResetPwd(email, code, password, new ICStringCallback(this) {
            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                closeProgressHUD();
            }

            @Override
            public void onLoginAgainSuccess() {
                super.onLoginAgainSuccess();
                Post();
            }

            @Override
            public void onResponse(String response) {
                super.onResponse(response);
                closeProgressHUD();
                LogUtils.i(response);
                try {
                    JSONObject obj = new JSONObject(response);
                    if (obj.getInt("code") == 0) {
                        ToastUtils.show(ctx, obj.getString("msg"));
                        // The result is set before finishing so the caller receives RESULT_OK.
                        ForgetPwdActivity.this.setResult(RESULT_OK);
                        AppManager.getAppManager().finishActivity(ForgetPwdActivity.this);
                    } else {
                        ToastUtils.show(ctx, obj.getString("msg"));
                    }
                } catch (Exception e) {
                    // Any parse failure, including a missing code or msg key, shows the generic
                    // data error.
                    ToastUtils.show(ctx, getString(R.string.dataerr));
                }
            }
        });
    }

    /**
     * The countdown starts before the request is sent, so the button stays locked while the
     * request is pending. Each press creates a new TimeCount and replaces the reference held in
     * time.
     */
    private void getCode() {
        String email = edit_email.getText().toString().trim();
        if (email == null || email.equals("")) {
            ToastUtils.show(this, "请输入密保邮箱！");
            return;
        }
        time = new TimeCount(60 * 1000, 1000);
        time.start();
        SmsService smsService = new SmsService();
        smsService.sendSmsCode(email, new ICStringCallback(ForgetPwdActivity.this) {
            @Override
            public void onError(Call call, Exception e) {
                // A network error leaves the countdown running, so the button stays locked until
                // the countdown ends.
                super.onError(call, e);

            }

            @Override
            public void onLoginAgainSuccess() {
                super.onLoginAgainSuccess();
                getCode();
            }

            @Override
            public void onResponse(String response) {
                super.onResponse(response);
                LogUtils.i(response);
                try {

                    JSONObject obj = new JSONObject(response);
                    ToastUtils.show(ctx, obj.getString("msg"));
                } catch (Exception e) {
                    // On an unreadable reply the timer is cancelled and onFinish is called by
                    // hand, which re-enables the button at once instead of after the full minute.
                    time.cancel();
                    time.onFinish();
                    ToastUtils.show(ctx, getString(R.string.dataerr));
                }
            }
        });
    }

    /**
     * Latest countdown started by getCode; null until the first request, and cancelled in
     * onDestroy.
     */
    private TimeCount time;

    @Override
    protected void onDestroy() {
        // The countdown would go on touching this screen's button after it is gone.
        if (time != null) time.cancel();
        super.onDestroy();
    }

    /**
     * Drives the code button's locked state and label; its callbacks run on the thread that
     * started it, here the UI thread.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            btn_getcode.setEnabled(true);

            btn_getcode.setText(getString(R.string.requestagain));
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            btn_getcode.setEnabled(false);
            // Shows whole seconds left, truncated; for example, 59500 ms remaining displays 59.
            btn_getcode.setText(String.format(getString(R.string.requestaftersecond), millisUntilFinished / 1000));
        }
    }
}
