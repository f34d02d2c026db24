/*
 * Lets a logged-in user publish an account listing under a category passed in by the launching
 * screen, optionally narrowed to a subcategory. init reads the category from the intent and the
 * first stored Account, then routes the back arrow, the category label and the publish button to
 * onClick. Tapping the label fetches subcategories into list and shows them in a drop-down popup;
 * picking one sets account_second_typeid and the label text. Publish validates the form and sends
 * both category ids with the account id; on code 0 it closes this screen and opens
 * MyAccountListActivity.
 */
package com.evreza.kjb.ui;

import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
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
import com.evreza.kjb.entity.MainIconEntity;
import com.evreza.kjb.service.ShopService;
import com.evreza.kjb.service.base.ICStringCallback;
import com.evreza.kjb.ui.base.BaseActivity;
import com.evreza.kjb.util.DialogUtils;
import com.evreza.kjb.util.LogUtils;
import com.evreza.kjb.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

public class FabuActivity extends BaseActivity implements View.OnClickListener{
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
     * Its id is sent with each listing; Publish reads it at submit time.
     */
    private Account account;

    private PopupWindow mPopWin;
    private ListView rootList;
    private LinearLayout layout;
    /**
     * Top-level category id taken from the intent entity; used both to fetch subcategories and in
     * the publish request.
     */
    private int account_typeid;
    private MainIconEntity mainIconEntity;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_fabu;
    }

    @Override
    protected void init() {
        // The launcher must put a MainIconEntity under the extra key "typeid"; if it is absent the
        // cast yields null and the next line throws.
        mainIconEntity= (MainIconEntity) getIntent().getSerializableExtra("typeid");
        account_typeid=mainIconEntity.getId();
        // Takes the first stored Account, if any; when none is stored, account stays null and
        // Publish asks to log in.
        if (DatabaseManager.getInstance().getQueryAll(Account.class).size()>0){
            account=DatabaseManager.getInstance().getQueryAll(Account.class).get(0);
        }
        tv_type.setText(mainIconEntity.getAccount_name());
        iv_back.setOnClickListener(this);
        btn_publish.setOnClickListener(this);
        tv_type.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                AppManager.getAppManager().finishActivity(this);
                break;
            case R.id.tv_type://选择二级分类
                ShowSel();
                break;

            case R.id.btn_publish:
                Publish();
                break;
        }
    }

    /**
     * Checks title, price, description and the agreement box in that order, each trimmed field
     * needing to be non-empty, and stops at the first failure with a toast. Only after that does
     * it check for a stored account, so a logged-out user sees the login dialog once the form is
     * filled.
     */
    private void Publish(){
        String title=edit_accountname.getText().toString().trim();
        if (title==null||title.equals("")){
            ToastUtils.show(ctx,"请输入标题");
            return;
        }
        String price=edit_price.getText().toString().trim();
        if (price==null||price.equals("")){
            ToastUtils.show(ctx,"请输入出售价格");
            return;
        }
        String desc=edit_desc.getText().toString().trim();
        if (desc==null||desc.equals("")){
            ToastUtils.show(ctx,"请输入描述");
            return;
        }

        if (!cbx_protocol.isChecked()){
            ToastUtils.show(ctx,"请勾选用户协议");
            return;
        }
        if (account == null) {
            DialogUtils.NoLoginDialog(ctx, null);
            return;
        }
        showProgressHUD("正在提交……");
        // account_second_typeid is 0 unless a subcategory was picked from the popup before
        // pressing publish.
        ShopService shopService=new ShopService();
        //account_typeid,account_minitypeid,title,price, description,uid,
        shopService.publish_account(account_typeid, account_second_typeid, title, price, desc, account.getId(), new ICStringCallback(ctx) {
            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                closeProgressHUD();
            }

            @Override
            public void onLoginAgainSuccess() {
                // Re-runs the whole of Publish, validation included, with the current field
                // values.
                super.onLoginAgainSuccess();
                Publish();
            }

            @Override
            public void onResponse(String response) {
                super.onResponse(response);
                LogUtils.i(response);
                closeProgressHUD();
                try {
                    JSONObject obj=new JSONObject(response);
                    // The server's msg is shown whatever the code; only code 0 counts as success.
                    ToastUtils.show(ctx,obj.getString("msg"));
                    if (obj.getInt("code")==0){
                        AppManager.getAppManager().finishActivity(FabuActivity.this);
                        FabuActivity.this.startActivity(new Intent(ctx, MyAccountListActivity.class));
                    }
                }catch (Exception e){
                    closeProgressHUD();
                    LogUtils.i(e.getMessage());
                }
            }
        });
    }

    /**
     * Subcategories from the latest successful fetch; the popup adapter and the item-click handler
     * both index into it by position.
     */
    List<MainIconEntity> list=new ArrayList<MainIconEntity>();
    /**
     * Requests the subcategories of account_typeid each time the label is tapped, so the popup is
     * rebuilt from a fresh response.
     */
    private void ShowSel(){
        ShopService shopService=new ShopService();
        shopService.getTwoTypeList(account_typeid, new ICStringCallback(ctx) {
            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                closeProgressHUD();
            }

            @Override
            public void onResponse(String response) {
                super.onResponse(response);
                LogUtils.i(response);
                closeProgressHUD();
                try {
                    JSONObject obj=new JSONObject(response);
                    if (obj.getInt("code")==0){
                        JSONArray array=obj.getJSONArray("data");
                        // The list is emptied and refilled only for a non-empty array; with an
                        // empty array the previous entries stay and the popup still opens.
                        if (array!=null&&array.length()>0){
                            list.removeAll(list);
                            for (int i=0;i<array.length();i++){
                                MainIconEntity mainIconEntity=new MainIconEntity();
                                mainIconEntity.setAccount_name(array.getJSONObject(i).getString("name"));
                                // optInt gives 0 when an entry has no usable id, while a missing
                                // name throws and abandons the whole parse.
                                mainIconEntity.setId(array.getJSONObject(i).optInt("id"));
                                list.add(mainIconEntity);
                            }
                        }
                        showPopupWindow(findViewById(R.id.main).getWidth(),findViewById(R.id.main).getHeight());
                    }else {
                        ToastUtils.show(ctx,obj.getString("msg"));
                    }
                }catch (Exception e){
                    closeProgressHUD();
                    LogUtils.i(e.getMessage());
                }
            }
        });
    }

    /**
     * Builds a new popup over a fresh adapter for list on every call; focusable is passed as true,
     * so it takes input until dismissed.
     */
    private void showPopupWindow(int width, int height) {
        layout = (LinearLayout) LayoutInflater.from(ctx).inflate(R.layout.pop_typesel, null);
        rootList = (ListView) layout.findViewById(R.id.rootcategory);
        CategoryListAdapter adapter=new CategoryListAdapter(ctx,list);
        rootList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//7.0及以上：高度取锚点下方剩余空间
            Rect visibleRect = new Rect();
            tv_type.getGlobalVisibleRect(visibleRect);
            // Height is the space from the label's visible bottom edge to the screen bottom. For
            // example, a 1920 px screen with the label ending at 400 px gives 1520 px.
            int height_set = tv_type.getResources().getDisplayMetrics().heightPixels - visibleRect.bottom;
            mPopWin = new PopupWindow(layout, width, height_set, true);
        } else {
            // Below Android 7.0 the height is four fifths of the root view's height, multiplied
            // first so integer division rounds once; for example, 1500 px gives 1200 px.
            mPopWin = new PopupWindow(layout, width, height * 4 / 5, true);
        }
        // A background drawable is set because older Android versions only dismiss a popup on an
        // outside touch or Back when it has one.
        mPopWin.setBackgroundDrawable(new BitmapDrawable());
        mPopWin.showAsDropDown(tv_type);
        mPopWin.update();
        rootList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                tv_type.setText(list.get(position).getAccount_name());
                // This id replaces whatever was picked before and is what Publish sends as the
                // second category.
                account_second_typeid=list.get(position).getId();
                // Dismissal is queued on the handler rather than done inline, so it runs after
                // this click callback returns.
                hander.sendEmptyMessage(1);
            }
        });
    }

    /**
     * Subcategory chosen from the popup; 0 until the user picks one.
     */
    int account_second_typeid=0;
    /**
     * Created on the main thread with the activity, so its messages are handled there; what 1
     * dismisses the popup if one exists.
     */
    private Handler hander=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 0:

                    break;
                case 1:
                    if (mPopWin!=null){
                        mPopWin.dismiss();
                    }
                    break;
                default:
                    break;
            }
        }
    };
}
