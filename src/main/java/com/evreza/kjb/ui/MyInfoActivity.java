/*
 * Loads the first stored Account when the screen starts and fills the four edit fields from it.
 * Saving builds an UpLoadInfo from the trimmed fields and the account id, then runs UploadTask.
 * Only a reply with code 0 copies the new values into the Account, writes it back through
 * DatabaseManager and returns RESULT_OK before closing. Any other reply just shows the server
 * message and leaves the screen open.
 */
package com.evreza.kjb.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.evreza.kjb.R;
import com.evreza.kjb.application.AppManager;
import com.evreza.kjb.db.DatabaseManager;
import com.evreza.kjb.entity.Account;
import com.evreza.kjb.entity.UpLoadInfo;
import com.evreza.kjb.task.UploadTask;
import com.evreza.kjb.ui.base.BaseActivity;
import com.evreza.kjb.util.LogUtils;
import com.evreza.kjb.util.ToastUtils;

import org.json.JSONObject;

/**
 * Profile screen of the stored Account: edits the user name, qq, mobile and address and saves
 * them through UploadTask; also leads to changing the password and binding the email.
 */
public class MyInfoActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.iv_back)
    ImageView iv_back;
    @Bind(R.id.edit_username)
    EditText edit_username;
    @Bind(R.id.edit_qq)
    EditText edit_qq;
    @Bind(R.id.edit_mobile)
    EditText edit_mobile;
    @Bind(R.id.edit_address)
    EditText edit_address;
    @Bind(R.id.rl_changepwd)
    RelativeLayout rl_changepwd;
    @Bind(R.id.rl_bindemail)
    RelativeLayout rl_bindemail;
    @Bind(R.id.btn_save)
    Button btn_save;

    /**
     * Loaded once in init and kept for the life of the screen. Save reads its id, and the success
     * path updates this same object before storing it.
     */
    private Account account;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_myinfo;
    }

    @Override
    protected void init() {
        // MineFragment opens this screen only when an Account is stored.
        account = DatabaseManager.getInstance().getQueryAll(Account.class).get(0);
        // Both null and "null" appear as empty text. Saving without edits therefore sends empty
        // strings for those fields, not "null".
        edit_username.setText(shown(account.getUsername()));
        edit_qq.setText(shown(account.getQq()));
        edit_mobile.setText(shown(account.getMobile()));
        edit_address.setText(shown(account.getAddress()));
        iv_back.setOnClickListener(this);
        rl_changepwd.setOnClickListener(this);
        rl_bindemail.setOnClickListener(this);
        btn_save.setOnClickListener(this);
    }

    /**
     * Server replies give "null" for an empty field.
     */
    private String shown(String value) {
        return value == null || value.equals("null") ? "" : value;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                AppManager.getAppManager().finishActivity(this);
                break;
            case R.id.rl_changepwd:
                startActivity(new Intent(ctx, ChangePwdActivity.class));
                break;
            case R.id.rl_bindemail:
                startActivity(new Intent(ctx, BindEmailActivity.class));
                break;
            case R.id.btn_save:
                Save();
                break;
        }
    }

    /**
     * Only the nickname is required; qq, mobile and address can be saved empty.
     */
    private void Save() {
        final String username = edit_username.getText().toString().trim();
        // Trimming first means a name made only of spaces counts as empty and stops the save with
        // a toast.
        if (username.equals("")) {
            ToastUtils.show(ctx, "请输入昵称");
            return;
        }
        // final so the listener can still read it when the upload finishes.
        final UpLoadInfo info = new UpLoadInfo();
        info.setUsername(username);
        info.setQq(edit_qq.getText().toString().trim());
        info.setMobile(edit_mobile.getText().toString().trim());
        info.setAddress(edit_address.getText().toString().trim());
        info.setUser_id(account.getId());
        UploadTask task = new UploadTask(this, info, "正在保存……");
        task.setOnFinishedUploadListener(new UploadTask.OnFinishedUploadListener() {
            @Override
            public void onFinishedUpload(String result) {
                LogUtils.i(result);
                try {
                    JSONObject j = new JSONObject(result);
                    // The server message is shown for every reply that parses, whether it succeeds
                    // or fails.
                    ToastUtils.show(ctx, j.getString("msg"));
                    if (j.getInt("code") == 0) {
                        // The Account changes only here, after code 0, so a rejected save leaves
                        // the stored profile as it was.
                        account.setUsername(info.getUsername());
                        account.setQq(info.getQq());
                        account.setMobile(info.getMobile());
                        account.setAddress(info.getAddress());
                        // Writes the stored row so that later reads of the first Account see the
                        // new profile.
                        DatabaseManager.getInstance().update(account);
                        // Set before finishing so the opening screen receives RESULT_OK.
                        setResult(Activity.RESULT_OK);
                        AppManager.getAppManager().finishActivity(MyInfoActivity.this);
                    }
                } catch (Exception e) {
                    // A reply that is not JSON, or has no msg or code, ends here with the generic
                    // data error.
                    ToastUtils.show(ctx, R.string.dataerr);
                    LogUtils.i(e.getMessage());
                }
            }
        });
        task.execute();
    }
}
