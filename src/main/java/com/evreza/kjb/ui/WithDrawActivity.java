/*
 * Withdrawal screen: the pay button is enabled only while the amount field has text. A tap sends
 * the trimmed amount and the stored account's id through PayService, then acts on the response
 * code. Code 0 sets isupdate, so leaving by the back image or the Back key returns RESULT_OK to
 * the caller. Code 3 shows the server message in a dialog that opens BindAccountActivity; any
 * other code shows the message as a toast.
 */
package com.evreza.kjb.ui;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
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

public class WithDrawActivity extends BaseActivity implements View.OnClickListener{
	@Bind(R.id.iv_back)
	ImageView iv_back;
	@Bind(R.id.edit_money)
	EditText edit_money;
	@Bind(R.id.btn_pay)
	Button btn_pay;
	/**
	 * Set only after a code-0 response; read on both exit paths to decide whether RESULT_OK is
	 * set.
	 */
	boolean isupdate = false;
	private Account account;
	@Override
	protected void init() {
		iv_back.setOnClickListener(this);
		btn_pay.setOnClickListener(this);
		// The first stored Account, if any, supplies the id sent with the withdrawal; account
		// stays null when the table is empty, and paying then asks to log in.
		if(DatabaseManager.getInstance().getQueryAll(Account.class).size()>0){
			account = DatabaseManager.getInstance().getQueryAll(Account.class).get(0);
		}
		// Starts disabled because the field begins empty.
		btn_pay.setEnabled(false);
		edit_money.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
				// Each edit disables the button first, and afterTextChanged re-enables it for
				// non-empty text. The check there is untrimmed, so "  " enables the button, but
				// withdraw trims it to "" and shows the amount prompt.
				btn_pay.setEnabled(false);
			}
			
			@Override
			public void afterTextChanged(Editable arg0) {
				if(edit_money.getText().toString().equals("")){
					btn_pay.setEnabled(false);
				}else{
					btn_pay.setEnabled(true);
				}
			}
		});
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.iv_back:
			if(isupdate){
				setResult(Activity.RESULT_OK);
			}
			AppManager.getAppManager().finishActivity(WithDrawActivity.this);
			break;
		case R.id.btn_pay:
			withdraw();
			break;
		default:
			break;
		}
	}

	private void withdraw() {
			final String money = edit_money.getText().toString().trim();
			if(money == null||money.equals("")){				
				ToastUtils.show(ctx, "请输入提现金额");
			}else if(account == null){
				DialogUtils.NoLoginDialog(ctx, null);
			}else{				
				showProgressHUD("正在提交……");
				PayService client = new PayService();
				// The amount goes out as the trimmed string, unparsed.
				client.withdrawMeth(money,account.getId(),new ICStringCallback(ctx) {
					

					@Override
					public void onError(Call call, Exception e) {
						super.onError(call, e);
						// The progress overlay is closed on network failure as well as on a
						// response.
						closeProgressHUD();
					}

					@Override
					public void onLoginAgainSuccess() {
						super.onLoginAgainSuccess();
						// After a re-login the whole request is repeated, reading the amount field
						// again.
						withdraw();
					}

					@Override
					public void onResponse(String str) {
						super.onResponse(str);
						LogUtils.i(str);
						closeProgressHUD();
						try {
							JSONObject obj = new JSONObject(str);
							if(obj.getInt("code")==0){
								isupdate =true;
							}else if(obj.getInt("code")==3){
								DialogUtils.ShowDialog(ctx, obj.getString("msg"), new View.OnClickListener() {
									@Override
									public void onClick(View v) {

										startActivity(new Intent(ctx,BindAccountActivity.class));
									}
								});
								// Returning here skips the toast, so code 3 shows only the dialog.
								return;
							}
							ToastUtils.show(ctx, obj.getString("msg"));
						} catch (Exception e) {
							// A malformed or incomplete response is logged and nothing is shown to
							// the user.
							closeProgressHUD();
							LogUtils.i(e.getMessage());
						}
					}

				});
			}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Same result handling as the back image, so both exits report a completed withdrawal.
			if(isupdate){
				setResult(Activity.RESULT_OK);
			}
			AppManager.getAppManager().finishActivity(WithDrawActivity.this);
			break;

		default:
			return super.onKeyDown(keyCode, event);
		}

		// Back is consumed after finishing; other keys go to the default handling above.
		return false;
	}
	@Override
	protected int getLayoutRes() {
		return R.layout.activity_withdraw;
	}
}
