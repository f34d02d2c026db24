/*
 * Lets the signed-in user change their password. init takes the first stored Account and wires the
 * listeners, and a text watcher on all three fields keeps the modify button enabled only while
 * none of them is empty. Post checks the inputs and calls RegisterService.ChangePwd with the
 * Account id. On a code of 0 it closes the activities, deletes the stored Account rows and opens
 * LoginActivity so the user signs in again with the new password.
 */
package com.evreza.kjb.ui;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.evreza.kjb.service.base.ICStringCallback;
import com.evreza.kjb.ui.base.BaseActivity;
import com.evreza.kjb.util.LogUtils;
import com.evreza.kjb.util.ToastUtils;

import okhttp3.Call;

import org.json.JSONObject;

public class ChangePwdActivity extends BaseActivity implements View.OnClickListener, TextWatcher {

    @Bind(R.id.iv_back)
    ImageView iv_back;
    @Bind(R.id.edit_orgipwd)
    EditText edit_orgipwd;
    @Bind(R.id.edit_pwd)
    EditText edit_pwd;
    @Bind(R.id.edit_pwdsure)
    EditText edit_pwdsure;
    @Bind(R.id.btn_modify)
    Button btn_modify;

    /**
     * First row of the local Account table, read once in init; it stays null when that table is
     * empty.
     */
    private Account account;

    @Override
    protected void init() {
        if (DatabaseManager.getInstance().getQueryAll(Account.class).size() > 0) {
            account = DatabaseManager.getInstance().getQueryAll(Account.class).get(0);
        }
        // Starts disabled because all three fields begin empty; setStatus turns it on later.
        btn_modify.setEnabled(false);
        iv_back.setOnClickListener(this);
        btn_modify.setOnClickListener(this);
        edit_orgipwd.addTextChangedListener(this);
        edit_pwd.addTextChangedListener(this);
        edit_pwdsure.addTextChangedListener(this);
    }

    private void setStatus() {
        // Compares the untrimmed text, so a field holding only spaces still enables the button,
        // while Post trims it and then rejects it.
        if (edit_orgipwd.getText().toString().equals("") || edit_pwd.getText().toString().equals("") || edit_pwdsure.getText().toString().equals("")) {
            btn_modify.setEnabled(false);
        } else {
            btn_modify.setEnabled(true);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                AppManager.getAppManager().finishActivity(this);
                break;
            case R.id.btn_modify:
                Post();
                break;
        }
    }


    private void Post() {
        // Checks run in field order and stop at the first failure, so each tap shows at most one
        // message.
        final String orgipwd = edit_orgipwd.getText().toString().trim();
        if (orgipwd == null || orgipwd.equals("")) {
            ToastUtils.show(ChangePwdActivity.this, "请输入原密码");
            return;
        }
        final String pwd = edit_pwd.getText().toString().trim();
        if (pwd == null || pwd.equals("")) {
            ToastUtils.show(ChangePwdActivity.this, "请输入密码");
            return;
        } else {
            // The confirm field is trimmed the same way, so "abc " and "abc" count as matching.
            if (!pwd.equals(edit_pwdsure.getText().toString().trim())) {
                ToastUtils.show(ChangePwdActivity.this, "两次密码输入不一致");
                return;
            }
        }
        RegisterService service = new RegisterService();
        // The progress dialog opened here is closed in onError and onResponse.
        showProgressHUD("正在提交，请稍等……");
        service.ChangePwd(orgipwd, pwd, account.getId(), new ICStringCallback(ChangePwdActivity.this) {
            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                closeProgressHUD();
            }

            @Override
            public void onLoginAgainSuccess() {
                super.onLoginAgainSuccess();
                // After a successful re-login the request is rebuilt from the current field text
                // and goes through the same checks again.
                Post();
            }

            @Override
            public void onResponse(String response) {
                super.onResponse(response);
                closeProgressHUD();
                LogUtils.i(response);
                try {
                    JSONObject jo = new JSONObject(response);
                    ToastUtils.show(ChangePwdActivity.this, jo.getString("msg"));
                    // On success the activities are finished first, then the stored Account rows
                    // are removed, and then the login screen is started from this context.
                    if (jo.getInt("code") == 0) {
                        AppManager.getAppManager().finishAllActivity();
                        if (DatabaseManager.getInstance().getQueryAll(Account.class).size() > 0) {
                            DatabaseManager.getInstance().deleteList(DatabaseManager.getInstance().getQueryAll(Account.class));
                        }
                        startActivity(new Intent(ChangePwdActivity.this, LoginActivity.class));
                    }
                } catch (Exception e) {
                }
            }
        });

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Each edit first disables the button, and afterTextChanged then re-enables it through
        // setStatus if all three fields have text.
        btn_modify.setEnabled(false);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        setStatus();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_changepwd;
    }

}
