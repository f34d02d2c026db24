/*
 * Deletes the user's own account on the server. init pre-fills the account field from the first
 * stored Account and makes the button open a confirmation dialog. Confirming runs Post, which
 * checks the fields and calls RegisterService.delSelf. A code of 0 finishes the activities,
 * removes the stored Account rows and opens LoginActivity, and any other code shows the server's
 * message.
 */
package com.evreza.kjb.ui;

import android.content.Intent;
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
import com.evreza.kjb.util.DialogUtils;
import com.evreza.kjb.util.LogUtils;
import com.evreza.kjb.util.ToastUtils;

import okhttp3.Call;

import org.json.JSONObject;

public class DelSelfActivity extends BaseActivity {

    @Bind(R.id.iv_back)
    ImageView iv_back;
    @Bind(R.id.edit_account)
    EditText edit_account;
    @Bind(R.id.edit_pwd)
    EditText edit_pwd;
    @Bind(R.id.btn_register)
    Button btn_register;

    private Account account;

    @Override
    protected void init() {
        if (DatabaseManager.getInstance().getQueryAll(Account.class).size() > 0) {
            account = DatabaseManager.getInstance().getQueryAll(Account.class).get(0);
        }
        // Skipped when no Account is stored, which leaves the field for the user to fill in.
        if (account != null) {
            edit_account.setText(account.getName());
        }
        btn_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button itself sends nothing; Post runs from the dialog's confirm listener.
                DialogUtils.ShowDialog(ctx, "您确定要注销账户吗？注销后将无法登陆！", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Post();
                    }
                });
            }
        });
    }

    private void Post() {
        // This local String hides the account field, so the name sent is whatever is in the text
        // box, not the stored Account.
        String account = edit_account.getText().toString().trim();
        if (account == null || account.equals("")) {
            ToastUtils.show(ctx, "请输入账户");
            return;
        }
        String pwd = edit_pwd.getText().toString().trim();
        if (pwd == null || pwd.equals("")) {
            ToastUtils.show(ctx, "请输入密码");
            return;
        }
        RegisterService service = new RegisterService();
        showProgressHUD("正在提交，请稍等……");
        service.delSelf(account, pwd, new ICStringCallback(DelSelfActivity.this) {
            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                closeProgressHUD();
            }

            @Override
            public void onLoginAgainSuccess() {
                super.onLoginAgainSuccess();
                // After a re-login Post runs again without showing the confirmation dialog.
                Post();
            }

            @Override
            public void onResponse(String response) {
                super.onResponse(response);
                closeProgressHUD();
                LogUtils.i(response);
                try {
                    JSONObject jo = new JSONObject(response);
                    // On success the activities are closed, then the local Account rows are
                    // deleted, and then the login screen is started.
                    if (jo.getInt("code") == 0) {
                        ToastUtils.show(DelSelfActivity.this.ctx, jo.getString("msg"));
                        AppManager.getAppManager().finishAllActivity();
                        if (DatabaseManager.getInstance().getQueryAll(Account.class).size() > 0) {
                            DatabaseManager.getInstance().deleteList(DatabaseManager.getInstance().getQueryAll(Account.class));
                        }
                        startActivity(new Intent(DelSelfActivity.this, LoginActivity.class));
                    } else {
                        ToastUtils.show(DelSelfActivity.this.ctx, jo.getString("msg"));
                    }
                } catch (Exception e) {
                    // Reached when parsing fails, for example a response that is not JSON or has
                    // no code or msg; the user then sees the generic dataerr text.
                    ToastUtils.show(ctx, getString(R.string.dataerr));
                }
            }
        });

    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_delself;
    }
}
