/*
 * Shows the login screen, checks the entered credentials and sends them through LoginService. On a
 * success code it stores the returned account as the only row in the local Account table,
 * broadcasts a profile update and closes the screen. All clicks go through one onClick switch.
 * Registration is started for result with request code 1, so onActivityResult can fill in the
 * username that registration returns.
 */
package com.evreza.kjb.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;

import com.evreza.kjb.R;
import com.evreza.kjb.application.AppManager;
import com.evreza.kjb.db.DatabaseManager;
import com.evreza.kjb.entity.Account;
import com.evreza.kjb.service.LoginService;
import com.evreza.kjb.service.base.ICStringCallback;
import com.evreza.kjb.ui.base.BaseActivity;
import com.evreza.kjb.util.Contast;
import com.evreza.kjb.util.LogUtils;
import com.evreza.kjb.util.ToastUtils;

import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.tv_register)
    TextView tv_register;
    @Bind(R.id.tv_forgetpwd)
    TextView tv_forgetpwd;
    @Bind(R.id.edit_username)
    EditText edit_username;
    @Bind(R.id.edit_pwd)
    EditText edit_pwd;
    @Bind(R.id.btn_login)
    Button btn_login;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_login;
    }

    @Override
    protected void init() {
        setStatusBarColor(R.color.bottom_color);
        // These listeners need the bound fields, so the views must be bound before init runs.
        tv_register.setOnClickListener(this);
        tv_forgetpwd.setOnClickListener(this);
        btn_login.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_register:
                Intent intentReg = new Intent(this, RegActivity.class);
                // Request code 1 is matched in onActivityResult to fill in the returned username.
                startActivityForResult(intentReg, 1);
                break;
            case R.id.tv_forgetpwd:
                startActivity(new Intent(this, ForgetPwdActivity.class));
                break;
            case R.id.btn_login:
                Login();
                break;
            case R.id.iv_back:
                // When this is the only tracked activity, MainActivity is started first so closing
                // login still leaves a screen open.
                if (AppManager.getAppManager().activitysize() <= 1) {
                    startActivity(new Intent(this, MainActivity.class));
                }
                AppManager.getAppManager().finishActivity(this);
                break;
        }
    }

    private void Login() {
        String username = edit_username.getText().toString().trim();
        // Stops at the first empty field with a toast, so the request is sent only when both
        // values are non-empty after trimming.
        if (username == null || username.equals("")) {
            ToastUtils.show(this, "请输入账户");
            return;
        }
        String psw = edit_pwd.getText().toString().trim();
        if (psw == null || psw.equals("")) {
            ToastUtils.show(this, "请输入密码");
            return;
        }
        // The progress HUD is closed in both onError and onResponse, so either outcome dismisses
        // it.
        showProgressHUD("正在登陆……");
        LoginService loginService = new LoginService();
        loginService.login(username, psw, new ICStringCallback(this) {
            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                LoginActivity.this.closeProgressHUD();
            }

            @Override
            public void onResponse(String response) {
                super.onResponse(response);
                LoginActivity.this.closeProgressHUD();
                LogUtils.i(response);
                try {
                    JSONObject json = new JSONObject(response);
                    // A code of 0 means success; any other code shows the server's msg text
                    // instead.
                    int code = json.getInt("code");
                    if (code == 0) {
                        //用户账户
                        Account account = new Account();
                        // The opt methods return an empty string or 0 for absent keys, so a
                        // partial response still builds an Account.
                        account.setName(json.optString("name"));
                        account.setId(json.optInt("id"));
                        account.setLevel(json.optInt("level"));
                        account.setImg_url(json.optString("img_url"));
                        account.setRemark(json.optString("remark"));
                        account.setBalance(json.optString("balance"));
                        account.setBondmoney(json.optString("bondmoney"));
                        account.setZfb_account(json.optString("zfb_account"));
                        account.setOnlycode(json.optString("onlycode"));

                        //登陆成功后修改个人资料界面信息
                        Intent intent = new Intent();
                        intent.setAction(Contast.UPDATEINFO);
                        // Tells listeners for Contast.UPDATEINFO, such as the profile screen, to
                        // refresh after login.
                        LoginActivity.this.ctx.sendBroadcast(intent);

                        //插入本地数据
                        List<Account> one = DatabaseManager.getInstance().getQueryAll(Account.class);
                        // Existing rows are deleted before the insert so the table holds only the
                        // newly logged-in account.
                        if (one.size() > 0) {
                            //保证表中只有一条数据
                            DatabaseManager.getInstance().deleteList(DatabaseManager.getInstance().getQueryAll(Account.class));
                            DatabaseManager.getInstance().update(Account.class);
                        }
                        DatabaseManager.getInstance().insert(account);
                        //退回首页
                        if (AppManager.getAppManager().activitysize() <= 1) {
                            // With no activity beneath, MainActivity is opened; otherwise
                            // RESULT_OK tells the caller the login succeeded.
                            startActivity(new Intent(LoginActivity.this, MainActivity.class));
                        } else {
                            setResult(RESULT_OK);
                        }
                        AppManager.getAppManager().finishActivity(LoginActivity.this);
                    } else {
                        ToastUtils.show(LoginActivity.this, json.getString("msg"));
                    }

                } catch (Exception e) {
                    // JSON errors, including a missing code or msg, are only logged, so the screen
                    // stays open with no message.
                    LogUtils.i(e.getMessage());
                }

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK reply to request code 1 is used; data is read without a null check, so
        // that reply must carry an intent.
        if (resultCode == RESULT_OK && requestCode == 1) {
            //返回用户名
            String username = data.getStringExtra("username");
            edit_username.setText(username);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

}
