/*
 * Collects sign-up details, checks them on the device and sends them through RegisterService. Post
 * checks them in order: the protocol box, a non-empty user name, a non-empty password, a matching
 * confirmation and a non-empty email. The first failed check shows a toast and stops. A reply with
 * code 0 returns the user name to the caller with RESULT_OK and finishes the activity; any other
 * code shows the server's msg. The two text links open WebActivity with a fixed page url.
 */
package com.evreza.kjb.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.evreza.kjb.R;
import com.evreza.kjb.application.AppManager;
import com.evreza.kjb.service.RegisterService;
import com.evreza.kjb.service.base.ICStringCallback;
import com.evreza.kjb.ui.base.BaseActivity;
import com.evreza.kjb.util.LogUtils;
import com.evreza.kjb.util.ToastUtils;

import okhttp3.Call;

import org.json.JSONObject;

public class RegActivity extends BaseActivity implements View.OnClickListener{
    @Override
    protected int getLayoutRes() {
        return R.layout.activity_register;
    }

    @Bind(R.id.iv_back)
    ImageView iv_back;
    @Bind(R.id.edit_username)
    EditText edit_username;
    @Bind(R.id.edit_pwd)
    EditText edit_pwd;
    @Bind(R.id.edit_pwdsure)
    EditText edit_pwdsure;
    @Bind(R.id.btn_register)
    Button btn_register;
    @Bind(R.id.edit_email)
    EditText edit_email;
    @Bind(R.id.tv_user_agent)
    TextView tv_user_agent;
    @Bind(R.id.tv_user_ys)
    TextView tv_user_ys;
    @Bind(R.id.cbx_protocol)
    CheckBox cbx_protocol;
    @Bind(R.id.edit_aoqingcode)
    EditText edit_aoqingcode;


    @Override
    protected void init() {
        // Only these four views get click handling; the form fields are read only when Post runs.
        iv_back.setOnClickListener(this);
        btn_register.setOnClickListener(this);
        tv_user_agent.setOnClickListener(this);
        tv_user_ys.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                AppManager.getAppManager().finishActivity(this);
                break;
            case R.id.btn_register:
                Post();
                break;
            case R.id.tv_user_agent:
                startActivity(new Intent(ctx, WebActivity.class).putExtra("url", "http://portal.example/interface/act?id=25"));
                break;
            case R.id.tv_user_ys:
                startActivity(new Intent(ctx, WebActivity.class).putExtra("url", "http://portal.example/interface/act?id=26"));
                break;
        }
    }

    /**
     * Every value is trimmed before it is checked and sent, so spaces at the ends of the password
     * and its confirmation are dropped and do not cause a mismatch.
     */
    private void Post(){
        boolean isc=cbx_protocol.isChecked();
        if (!isc){
            ToastUtils.show(this, "请勾选隐私协议");
            return;
        }
        final String username=edit_username.getText().toString().trim();
        if (username==null || username.equals("")){
            ToastUtils.show(this, "请输入用户名");
            return;
        }
        String password=edit_pwd.getText().toString().trim();
        if (password==null || password.equals("")){
            ToastUtils.show(this, "请输入密码");
            return;
        }
        String password2=edit_pwdsure.getText().toString().trim();
        if (!password.equals(password2)){
            ToastUtils.show(this, "两次密码输入不一致");
            return;
        }
        String email=edit_email.getText().toString().trim();
        if (email==null || email.equals("")){
            ToastUtils.show(this, "请输入密保邮箱");
            return;
        }
        // The code field is optional and is sent even when empty.
        String aoqingcode = edit_aoqingcode.getText().toString().trim();

        RegisterService service=new RegisterService();
        showProgressHUD("正在提交注册，请稍等……");
        service.RegisterUser(username, password, email,aoqingcode, new ICStringCallback(this){
            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                closeProgressHUD();
            }
            @Override
            public void onLoginAgainSuccess() {
                // After the callback base class logs in again, Post runs again, reading and
                // checking every field afresh.
                super.onLoginAgainSuccess();
                Post();
            }
            @Override
            public void onResponse(String response) {
                super.onResponse(response);
                // The HUD is closed before parsing, so every branch below leaves it closed.
                closeProgressHUD();
                LogUtils.i(response);
                try{
                    JSONObject obj=new JSONObject(response);
                    if (obj.getInt("code")==0){
                        // The trimmed user name goes back to the caller in the username extra.
                        setResult(RESULT_OK, new Intent().putExtra("username", username));
                        AppManager.getAppManager().finishActivity(RegActivity.this);
                    }else {
                        ToastUtils.show(RegActivity.this, obj.getString("msg"));
                    }
                }catch (Exception ex){
                    // A reply that is not JSON or has no code shows the generic dataerr string.
                    ToastUtils.show(RegActivity.this, getString(R.string.dataerr));
                }
            }
        });
    }
}
