/*
 * Edits an existing listed account. init reads the AccountEntity passed under the "account" extra,
 * fills the form from it and takes the first stored Account as the owner. Tapping the type row
 * opens a popup list of MainIconEntity rows; picking one updates the type name and account_typeid
 * and posts a message that dismisses the popup. Publish checks the name and price and sends the
 * edit through ShopService, and EditAccountCallback handles the reply. Leaving by the back icon or
 * back key returns RESULT_OK once a publish has been attempted.
 */
package com.evreza.kjb.ui;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;

import com.evreza.kjb.R;
import com.evreza.kjb.adapter.CategoryListAdapter;
import com.evreza.kjb.application.AppManager;
import com.evreza.kjb.db.DatabaseManager;
import com.evreza.kjb.entity.Account;
import com.evreza.kjb.entity.AccountEntity;
import com.evreza.kjb.entity.MainIconEntity;
import com.evreza.kjb.service.ShopService;
import com.evreza.kjb.ui.base.BaseActivity;
import com.evreza.kjb.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class EditAccountActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.iv_back)
    ImageView iv_back;

    @Bind(R.id.tv_type)
    TextView tv_type;
    @Bind(R.id.edit_accountname)
    EditText edit_accountname;
    @Bind(R.id.edit_price)
    EditText edit_price;
    @Bind(R.id.edit_desc)
    EditText edit_desc;
    @Bind(R.id.cbx_protocol)
    CheckBox cbx_protocol;
    @Bind(R.id.btn_publish)
    Button btn_publish;

    /**
     * Created anew on each ShowSel, and the handler dismisses whichever popup was made last.
     */
    private PopupWindow mPopWin;
    private LinearLayout layout;
    private ListView rootList;
    private Account account;

    /**
     * Starts from the entity's type id and is replaced when the user picks a row in the popup.
     */
    private int account_typeid;
    /**
     * These defaults of 1 are overwritten in init from the entity and sent unchanged by Publish.
     */
    private int live_auth = 1;
    private int is_auth = 1;


    private AccountEntity accountEntity;
    private MainIconEntity mainIconEntity;

    List<MainIconEntity> list = new ArrayList<MainIconEntity>();
    /**
     * Set true as soon as Publish passes its checks, before the server answers, so even a failed
     * edit makes back navigation report RESULT_OK.
     */
    boolean isupdate = false;

    @Override
    protected void init() {
        // The caller must supply an AccountEntity under "account", because every later line in
        // init reads from it.
        accountEntity = (AccountEntity) getIntent().getSerializableExtra("account");
        tv_title.setText("编辑帐户");
        if (DatabaseManager.getInstance().getQueryAll(Account.class).size() > 0) {
            account = DatabaseManager.getInstance().getQueryAll(Account.class).get(0);
        }
        account_typeid = accountEntity.getAccount_typeid();
        live_auth = accountEntity.getLive_auth();
        is_auth = accountEntity.getIs_auth();
        tv_type.setText(accountEntity.getTypename());
        edit_accountname.setText(accountEntity.getAccount_name());
        edit_price.setText(accountEntity.getPrice());
        edit_desc.setText(accountEntity.getRemark());

        iv_back.setOnClickListener(this);
        btn_publish.setOnClickListener(this);
        tv_type.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // Same exit as the back key in onKeyDown.
                if (isupdate) {
                    setResult(Activity.RESULT_OK);
                }
                AppManager.getAppManager().finishActivity(this);
                break;
            case R.id.btn_publish:
                Publish();
                break;
            case R.id.tv_type:
                ShowSel();
                break;
        }
    }

    /**
     * Package-visible so EditAccountCallback can run it again after a re-login. Once both fields
     * pass their checks it sends the edit to the server.
     */
    final void Publish() {
        // Only the name and price are required; the description may be empty.
        String accountId = edit_accountname.getText().toString().trim();
        if (accountId == null || accountId.equals("")) {
            ToastUtils.show(ctx, "请输入出售帐户ID");
            return;
        }

        String prices = edit_price.getText().toString().trim();
        if (prices == null || prices.equals("")) {
            ToastUtils.show(ctx, "请输入出售价格");
            return;
        }

        showProgressHUD("正在提交……");
        isupdate = true;
        // The fans count is passed on unchanged from the entity, turned into a String by
        // concatenation, and the owner id comes from the stored Account.
        new ShopService().edit_account(accountEntity.getId(), account_typeid, accountId, prices,
                accountEntity.getFans_count() + "", edit_desc.getText().toString().trim(),
                live_auth, is_auth, account.getId(), new EditAccountCallback(this, ctx));
    }


    private void ShowSel() {
        // Reloads the type list from the database on every open and sizes the popup from the root
        // view with id main.
        list = DatabaseManager.getInstance().getQueryAll(MainIconEntity.class);
        showPopupWindow(findViewById(R.id.main).getWidth(), findViewById(R.id.main).getHeight());
    }

    private void showPopupWindow(int maxWidth, int maxHeight) {
        // 一个自定义的布局，作为显示的内容
        layout = (LinearLayout) LayoutInflater.from(ctx).inflate(R.layout.pop_typesel, null);
        rootList = (ListView) layout.findViewById(R.id.rootcategory);
        CategoryListAdapter adapter = new CategoryListAdapter(ctx, list);
        rootList.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        // On API 24 and up the height is the screen height minus the bottom of tv_type on screen,
        // for example 1920 - 400 = 1520 pixels; below that it is four fifths of the root height,
        // for example 1600 * 4 / 5 = 1280.
        if (Build.VERSION.SDK_INT >= 24) {
            Rect visibleFrame = new Rect();
            tv_type.getGlobalVisibleRect(visibleFrame);
            int height = tv_type.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
            // The final true makes the popup focusable, so it takes key and touch input while it
            // is shown.
            mPopWin = new PopupWindow(layout, maxWidth, height, true);
        } else {
            mPopWin = new PopupWindow(layout, maxWidth, maxHeight * 4 / 5, true);
        }

        mPopWin.setBackgroundDrawable(new BitmapDrawable());
        mPopWin.showAsDropDown(tv_type);
        mPopWin.update();

        rootList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                tv_type.setText(list.get(position).getAccount_name());
                account_typeid = list.get(position).getId();
                // The popup is dismissed through the handler's message 1 rather than directly
                // here.
                hander.sendEmptyMessage(1);
            }
        });
    }

    private Handler hander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Message 0 is a no-op; this class only sends message 1.
                case 0:

                    break;
                case 1:
                    if (mPopWin != null) {
                        mPopWin.dismiss();
                    }
                    break;
            }
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isupdate) {
                setResult(Activity.RESULT_OK);
            }
            AppManager.getAppManager().finishActivity(this);
            // Returns false after finishing, without passing the back key on to super.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_fabu;
    }
}
