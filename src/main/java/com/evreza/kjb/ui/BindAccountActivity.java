/*
 * Screen that sends the text typed in edit_money to PayService.bindzfb together with the id of the
 * first stored Account, and closes itself when the server answers code 0. init loads the Account
 * once and keeps btn_pay disabled while the field is blank. onClick sends back taps and pay taps
 * to their handlers, and bindAccount checks the input, shows a progress HUD and handles the reply.
 * When the callback reports a renewed login, bindAccount runs again from the start and reads the
 * field afresh.
 */
package com.evreza.kjb.ui;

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
import com.evreza.kjb.service.PayService;
import com.evreza.kjb.service.base.ICStringCallback;
import com.evreza.kjb.ui.base.BaseActivity;
import com.evreza.kjb.util.DialogUtils;
import com.evreza.kjb.util.LogUtils;
import com.evreza.kjb.util.ToastUtils;

import okhttp3.Call;

import org.json.JSONObject;

public class BindAccountActivity extends BaseActivity implements View.OnClickListener{

    @Bind(R.id.iv_back)
    ImageView iv_back;
    @Bind(R.id.edit_money)
    EditText edit_money;
    @Bind(R.id.btn_pay)
    Button btn_pay;
    private Account account;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_bindaccount;
    }

    @Override
    protected void init() {
        iv_back.setOnClickListener(this);
        btn_pay.setOnClickListener(this);
        // account is the first row of the Account table and stays null when the table is empty,
        // which bindAccount later treats as not logged in.
        if (DatabaseManager.getInstance().getQueryAll(Account.class).size() > 0) {
            account = DatabaseManager.getInstance().getQueryAll(Account.class)
                    .get(0);
        }
        // The field starts empty, so the button starts disabled; the watcher below enables it only
        // once non-blank text is present.
        btn_pay.setEnabled(false);
        edit_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Every edit disables the button first, and afterTextChanged then decides its
                // final state.
                btn_pay.setEnabled(false);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Whitespace-only input counts as empty, matching the trim done again in bindAccount.
                if (edit_money.getText().toString().trim().equals("")){
                    btn_pay.setEnabled(false);

                }else {
                    btn_pay.setEnabled(true);

                }
            }
        });

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_back:
                AppManager.getAppManager().finishActivity(this);
                break;
            case R.id.btn_pay:
                bindAccount();
                break;

        }
    }
    private void bindAccount() {
        String zfbAccount = edit_money.getText().toString().trim();
        // Checked again here because bindAccount is also re-entered from onLoginAgainSuccess, when
        // the field may have changed since the button was enabled.
        if (zfbAccount==null||zfbAccount.equals("")){
            ToastUtils.show(ctx,"请输入提现金额");
            return;
        }
        if (account == null) {
            DialogUtils.NoLoginDialog(ctx, null);
            return;
        }
        // The HUD stays up until onError or onResponse closes it.
        showProgressHUD("正在提交……");
        PayService service = new PayService();
        service.bindzfb(zfbAccount, account.getId(), new ICStringCallback(ctx) {
            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                closeProgressHUD();
            }

            @Override
            public void onLoginAgainSuccess() {
                super.onLoginAgainSuccess();
                // After a renewed login the whole submit is replayed, with fresh validation and a
                // new HUD.
                bindAccount();
            }

            @Override
            public void onResponse(String str) {
                super.onResponse(str);
                LogUtils.i(str);
                closeProgressHUD();
                try {
                    JSONObject j = new JSONObject(str);
                    ToastUtils.show(ctx, j.getString("msg"));
                    // msg is shown whatever the code, and only code 0 closes the screen; for
                    // example {"code":0,...} finishes it, while {"code":1,...} leaves the input in
                    // place for another try.
                    if (j.getInt("code") == 0) {
                        AppManager.getAppManager().finishActivity(BindAccountActivity.this);
                    }
                } catch (Exception e) {
                    // A malformed reply is logged and shown, and the screen stays open.
                    closeProgressHUD();
                    LogUtils.i(e.getMessage());
                    ToastUtils.show(ctx, getString(R.string.dataerr));
                }
            }
        });

    }
}
