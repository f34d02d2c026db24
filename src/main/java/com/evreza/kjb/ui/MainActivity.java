/*
 * Hosts the app's main screen, a row of seven tab TextViews that switch fragments in the
 * ly_content container, each fragment created lazily on first use. Tab clicks go through onClick.
 * Three of the tabs only send a broadcast, which the inner WxPayReceiver handles with its own
 * fragment transaction. On startup, init selects the home tab, shows a one-time image guide, then
 * shows a user agreement dialog until it is accepted, requests storage permissions, and registers
 * the receiver that onDestroy unregisters. A second BACK press within interval milliseconds of the
 * first finishes the activity.
 */
package com.evreza.kjb.ui;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.evreza.kjb.R;
import com.evreza.kjb.application.AppManager;
import com.evreza.kjb.ui.base.BaseFragmentActivity;
import com.evreza.kjb.ui.fragment.DbFragment;
import com.evreza.kjb.ui.fragment.FaXianFragment;
import com.evreza.kjb.ui.fragment.MineFragment;
import com.evreza.kjb.ui.fragment.NewHomeFragment;
import com.evreza.kjb.ui.fragment.NewTypeFragment;
import com.evreza.kjb.ui.fragment.PmFragment;
import com.evreza.kjb.ui.fragment.YkjFragment;
import com.evreza.kjb.util.Contast;
import com.evreza.kjb.util.ScreenUtils;
import com.evreza.kjb.util.SharedPreferencesUtils;
import com.evreza.kjb.util.ToastUtils;
import com.evreza.kjb.view.CCMiduViewPagerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 全局Activity，主要用于Fragment的切换
 */
public class MainActivity extends BaseFragmentActivity implements View.OnClickListener {

    //定义一个计数器，记录用户点击BACK按钮的次数
    private volatile int keyBackClickCount = 0;
    /**
     * Length of the double-BACK window, in milliseconds. The timer started on the first press
     * resets the counter after this delay.
     */
    private int interval=3000;

    /**
     * Shared by onClick and WxPayReceiver. Each of them begins a fresh transaction here and
     * commits it before returning.
     */
    FragmentTransaction fTransaction;
    private FragmentManager fManager;
    /**
     * The seven fragment fields stay null until their tab is first shown. After that, the same
     * instance is hidden and shown again rather than recreated.
     */
    private Fragment homeFragment;
    private Fragment ykjFragment;
    private Fragment pmFragment;
    private Fragment dbFragment;
    private Fragment typeFragment;
    private Fragment meFragment;
    private Fragment faxianFragment;
    /**
     * Request code passed to requestPermissions in getPersimmions.
     */
    private final int SDK_PERMISSION_REQUEST = 127;
    /**
     * Collects text lines appended in getPersimmions for each permission that addPermission
     * reports as true.
     */
    private String permissionInfo;

    /*
    * View初始化
    * */
    @Bind(R.id.txt_home)
    TextView txt_home;

    @Bind(R.id.txt_ykj)
    TextView txt_ykj;

    @Bind(R.id.txt_pm)
    TextView txt_pm;

    @Bind(R.id.txt_db)
    TextView txt_db;

    @Bind(R.id.txt_me)
    TextView txt_me;

    @Bind(R.id.txt_type)
    TextView txt_type;

    @Bind(R.id.txt_faxian)
    TextView txt_faxian;

    /**
     * The first-run guide dialog. It stays null on every later launch, which is why the dismiss
     * code checks for null.
     */
    Dialog dialog_tyro_nav;

    @Override
    protected int getLayoutRes() {
        // This layout must contain all seven tab ids and the ly_content container used by the
        // fragment transactions.
        return R.layout.activity_main;
    }

    /*
    * 程序初始化
    * */
    @Override
    protected void init() {
        // Must be set before performClick below, because onClick immediately begins a transaction
        // on fManager.
        fManager = getSupportFragmentManager();
        txt_home.setOnClickListener(this);
        txt_ykj.setOnClickListener(this);
        txt_pm.setOnClickListener(this);
        txt_db.setOnClickListener(this);
        txt_me.setOnClickListener(this);
        txt_type.setOnClickListener(this);
        txt_faxian.setOnClickListener(this);
        // Runs the home branch of onClick, so the home fragment is added and its tab selected at
        // startup.
        txt_home.performClick();

        tyroNavagating();
        getPersimmions();
        //注册监听
        registerMessageReceiver();
    }

    /*
        * 初次安装时引导页
        *
        * */
    public void tyroNavagating() {
        // The "isVisit" flag is written before the dialog is shown, so the guide appears only on
        // the first run, even if that run is cut short; later runs go straight to the agreement
        // until it is accepted.
        SharedPreferences prefs =
                getSharedPreferences("config", Context.MODE_PRIVATE);
        boolean isVisit = prefs.getBoolean("isVisit", false);
        // 判断程序是否第一次运行
        if (isVisit) {
            goHome();
            return;
        } else {

            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("isVisit", true);
            editor.commit();
        }
        // The guide cannot be closed with BACK. Only the page handlers in tyroNavagatingG dismiss
        // it.
        dialog_tyro_nav = new Dialog(this, R.style.dialog_loadingdata);
        //点击屏幕以外不关闭dialog
        dialog_tyro_nav.setCancelable(false);
        dialog_tyro_nav.show();
        // The content view is set after show(); it is the five-page pager built by
        // tyroNavagatingG.
        dialog_tyro_nav.setContentView(tyroNavagatingG());
    }

    /*
        * 初次安装
        * */
    boolean isDismiss = false;

    public CCMiduViewPagerView tyroNavagatingG() {
        CCMiduViewPagerView ccMiduVPV = new CCMiduViewPagerView(this);
        ImageView imageView = null;
        List<View> datas = new ArrayList<View>();
        // Builds five pages. Pages 0–3 use guide_1 + i, which relies on guide_1..guide_4 having
        // consecutive resource ids; for example, i = 2 gives guide_1 + 2. Page 4 has no background
        // and only acts as a swipe target.
        for (int i = 0; i < 5; i++) {
            imageView = new ImageView(this);
            if (i < 4) {
                imageView.setBackgroundResource(R.mipmap.guide_1 + i);
            }
            if (i == 3) {
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        isDismiss = true;
                        try {
                            // Pauses 500 ms on the calling thread before closing. An interruption
                            // is only printed, and the closing still happens.
                            Thread.sleep(500);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        if (dialog_tyro_nav != null && dialog_tyro_nav.isShowing()) {
                            dialog_tyro_nav.dismiss();
                        }
                        goHome();
                    }
                });
            }
            datas.add(imageView);
        }
        ccMiduVPV.setDatas(datas);
        ccMiduVPV.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Once the tap handler has closed the guide, later page changes do nothing.
                if (isDismiss) {
                    return;
                }
                // Position 4 is the blank last page, so swiping past the final image closes the
                // guide.
                if (position == 4) {
                    isDismiss = true;
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    if (dialog_tyro_nav != null && dialog_tyro_nav.isShowing()) {
                        dialog_tyro_nav.dismiss();
                    }
                    goHome();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        return ccMiduVPV;
    }

    /*
        * 第一次安装需要同意用户协议和隐私政策
        * **/
    private void goHome() {
        // The yhyy flag is set only when OK is pressed with the checkbox ticked. Until then, every
        // call shows the agreement dialog again, including on later launches.
        boolean yhyy = (boolean) SharedPreferencesUtils.getParam(this, "yhyy", false);
        if (yhyy) {
            return;
        }
        View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_xieyi_yinsi_style, null);
        TextView tv_title = (TextView) inflate.findViewById(R.id.tv_title);
        tv_title.setText("用户协议");
        WebView tv_content = (WebView) inflate.findViewById(R.id.tv_content);
        // Starts on the user agreement page. The two links below switch the title and the WebView
        // between the agreement and the privacy page.
        tv_content.loadUrl("http://app.example/interface/act?id=25");
        TextView tv_xieyi = (TextView) inflate.findViewById(R.id.tv_xieyi);
        tv_xieyi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_title.setText("用户协议");
                tv_content.loadUrl("http://app.example/interface/act?id=25");
            }
        });
        TextView tv_yinsi = (TextView) inflate.findViewById(R.id.tv_yinsi);
        tv_yinsi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_title.setText("隐私政策");
                tv_content.loadUrl("http://app.example/interface/act?id=26");
            }
        });
        final CheckBox checkBox = (CheckBox) inflate.findViewById(R.id.checkBox);
        // The dialog is shown before its window is sized. Its window attributes are adjusted
        // below.
        final Dialog dialog = new AlertDialog.Builder(this).setView(inflate).show();
        final Button btn_ok = (Button) inflate.findViewById(R.id.btn_ok);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // OK refuses to close without the tick and shows a toast instead. With the tick,
                // it stores yhyy = true so goHome returns early from then on.
                if (checkBox.isChecked()) {
                    dialog.dismiss();
                    SharedPreferencesUtils.setParam(MainActivity.this, "yhyy", true);
                } else {
                    ToastUtils.show(MainActivity.this, "请勾选用户协议");
                }
            }
        });
        Button btn_cancle = (Button) inflate.findViewById(R.id.btn_cancle);
        btn_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only closes the dialog. yhyy stays false, so the dialog returns on the
                // next call.
                dialog.dismiss();
            }
        });
        Window window = dialog.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // Sizes the dialog relative to the screen. For example, on a 1080 × 1920 screen it is 972
        // px wide and 1344 px high.
        attributes.width = (int) (ScreenUtils.getScreenWidth(this) * 0.9);
        attributes.height = (int) (ScreenUtils.getScreenHeight(this) * 0.7);
        dialog.getWindow().setAttributes(attributes);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    /*
    * 设置被选中状态
    * */
    private void setSelected() {
        // Clears the selected state of all seven tabs. Each caller then selects exactly the one it
        // is switching to.
        txt_home.setSelected(false);
        txt_me.setSelected(false);
        txt_ykj.setSelected(false);
        txt_pm.setSelected(false);
        txt_db.setSelected(false);
        txt_type.setSelected(false);
        txt_faxian.setSelected(false);
    }

    /**
     * 隐藏Fragment
     *
     * @param fragmentTransaction
     */
    private void hideAllFragment(FragmentTransaction fragmentTransaction) {
        // Hides only fragments that already exist. Tabs never opened keep null fields and are
        // skipped.
        if (homeFragment != null) {
            fragmentTransaction.hide(homeFragment);
        }
        if (ykjFragment != null) {
            fragmentTransaction.hide(ykjFragment);
        }
        if (pmFragment != null) {
            fragmentTransaction.hide(pmFragment);
        }
        if (dbFragment != null) {
            fragmentTransaction.hide(dbFragment);
        }
        if (meFragment != null) {
            fragmentTransaction.hide(meFragment);
        }
        if (typeFragment != null) {
            fragmentTransaction.hide(typeFragment);
        }
        if (faxianFragment != null) {
            fragmentTransaction.hide(faxianFragment);
        }
    }

    @Override
    public void onClick(View v) {
        // Every click first hides all fragments in a new transaction, then adds or shows the
        // chosen one, and commits once at the end.
        fTransaction = fManager.beginTransaction();
        hideAllFragment(fTransaction);
        switch (v.getId()) {
            case R.id.txt_home:
                // The mine tab uses its own status bar color; the other fragment tabs use
                // colorPrimary.
                setStatusBarColor(R.color.colorPrimary);
                setSelected();
                txt_home.setSelected(true);
                // On the first visit the fragment is created and added to ly_content; later visits
                // just show the existing instance.
                if(homeFragment == null){
                    homeFragment = new NewHomeFragment();
                    fTransaction.add(R.id.ly_content, homeFragment);
                }else{
                    fTransaction.show(homeFragment);
                }

                break;
            case R.id.txt_type:
                setStatusBarColor(R.color.colorPrimary);
                setSelected();
                txt_type.setSelected(true);
                if(typeFragment == null){
                    typeFragment = NewTypeFragment.newInstance();
                    fTransaction.add(R.id.ly_content, typeFragment);
                }else{
                    fTransaction.show(typeFragment);
                }
                break;
            case R.id.txt_faxian:
                setStatusBarColor(R.color.colorPrimary);
                setSelected();
                txt_faxian.setSelected(true);
                if(faxianFragment == null){
                    faxianFragment = FaXianFragment.newInstance("", "");
                    fTransaction.add(R.id.ly_content, faxianFragment);
                }else{
                    fTransaction.show(faxianFragment);
                }
                break;

            case R.id.txt_me:
                setStatusBarColor(R.color.mine_statusbar_color);
                setSelected();
                txt_me.setSelected(true);

                if (meFragment == null) {
                    meFragment = MineFragment.newInstance("1", "1");
                    fTransaction.add(R.id.ly_content, meFragment);
                } else {
                    fTransaction.show(meFragment);
                }
                break;
            // The ykj, pm and db tabs go through the same broadcasts as the home page's "more".
            case R.id.txt_ykj:
                // For these tabs the transaction committed below only hides fragments. The
                // receiver later opens its own transaction to select the tab and show the
                // fragment.
                sendBroadcast(new Intent(Contast.YKJINFO));
                break;
            case R.id.txt_pm:
                sendBroadcast(new Intent(Contast.PMINFO));
                break;
            case R.id.txt_db:
                sendBroadcast(new Intent(Contast.DBINFO));
                break;
            // Any other view still commits the hide-all transaction, leaving no fragment visible.
            default:
                break;
        }
        fTransaction.commit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK){
            // Post-increment means the switch sees the old count. The first press sees 0, shows a
            // toast and schedules a reset after interval; a second press before the reset sees 1
            // and finishes the activity. Further presses match no case but are still consumed.
            switch (keyBackClickCount++) {
                case 0:
                    //如果点击了一次BACK按钮，向TEXT控件上显示提示语
                    ToastUtils.show(this, R.string.toast_exit);
                    final Timer timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            // Runs on the Timer's own thread, which is why keyBackClickCount is
                            // volatile. Cancelling ends that thread after this one task.
                            keyBackClickCount = 0;
                            timer.cancel();
                        }
                    }, interval);
                    break;
                case 1:
                    AppManager.getAppManager().finishActivity(this);
                    break;
            }
            // Consumes every BACK press, so the default back handling never runs. Other keys fall
            // through to super.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /*
  * 接受广播，选择对应的fragment
  *
  * */
    public class WxPayReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Every received action first clears all tabs and hides all fragments. Then the branch
            // whose action matches selects its tab and adds or shows its fragment.
            fTransaction = fManager.beginTransaction();
            hideAllFragment(fTransaction);
            setSelected();
            if (Contast.YKJINFO.equals(intent.getAction())) {
                txt_ykj.setSelected(true);
                if (ykjFragment == null) {
                    ykjFragment = YkjFragment.newInstance("1", "1");
                    fTransaction.add(R.id.ly_content, ykjFragment);
                } else {
                    fTransaction.show(ykjFragment);
                }
            }
            if (Contast.PMINFO.equals(intent.getAction())) {
                txt_pm.setSelected(true);
                if (pmFragment == null) {
                    pmFragment = PmFragment.newInstance("1", "1");
                    fTransaction.add(R.id.ly_content, pmFragment);
                } else {
                    fTransaction.show(pmFragment);
                }
            }
            if (Contast.DBINFO.equals(intent.getAction())) {
                txt_db.setSelected(true);
                if (dbFragment == null) {
                    dbFragment = DbFragment.newInstance("1", "1");
                    fTransaction.add(R.id.ly_content, dbFragment);
                } else {
                    fTransaction.show(dbFragment);
                }
            }
            // For the TYPE action no branch above matches, so this commit only hides fragments.
            // The following onClick then shows the type fragment.
            fTransaction.commit();
            // onClick starts and commits its own transaction for the type tab.
            if (Contast.TYPE.equals(intent.getAction())) {
                onClick(txt_type);
            }
        }
    }

    /**
     * Created and registered in registerMessageReceiver, which runs at the end of init. It is
     * unregistered in onDestroy.
     */
    WxPayReceiver wxPayReceiver;

    @Override
    public void onDestroy() {
        // Unregisters before super.onDestroy, so the receiver cannot run against a destroyed
        // activity.
        getActivity().unregisterReceiver(wxPayReceiver);
        super.onDestroy();
    }

    public void registerMessageReceiver() {
        wxPayReceiver = new WxPayReceiver();
        // Listens for the three tab actions sent by onClick, plus TYPE, which switches to the type
        // tab through onClick.
        IntentFilter filter = new IntentFilter();
        filter.addAction(Contast.YKJINFO);
        filter.addAction(Contast.PMINFO);
        filter.addAction(Contast.DBINFO);
        filter.addAction(Contast.TYPE);
        getActivity().registerReceiver(wxPayReceiver, filter);
    }

    @TargetApi(23)
    private void getPersimmions() {
        // Runtime permissions exist only from API 23. On older versions nothing is requested.
        if (Build.VERSION.SDK_INT >= 23) {
            ArrayList<String> permissions = new ArrayList<String>();
            if (addPermission(permissions, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                permissionInfo += "Manifest.permission.WRITE_EXTERNAL_STORAGE Deny \n";
            }
            if (addPermission(permissions, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                permissionInfo += "Manifest.permission.READ_EXTERNAL_STORAGE Deny \n";
            }
            // Requests every collected permission in one call with request code
            // SDK_PERMISSION_REQUEST. The call is skipped if the list is empty.
            if (permissions.size() > 0) {
                requestPermissions(permissions.toArray(new String[permissions.size()]), SDK_PERMISSION_REQUEST);
            }
        }
    }

    @TargetApi(23)
    private boolean addPermission(ArrayList<String> permissionsList, String permission) {
        // Returns true, without adding, when the permission is already granted or when a rationale
        // should be shown. Otherwise it adds the permission to the list and returns false. For
        // example, a storage permission never asked for is added and false is returned.
        if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) { // 如果应用没有获得对应权限,则添加到列表中,准备批量申请
            if (shouldShowRequestPermissionRationale(permission)) {
                return true;
            } else {
                permissionsList.add(permission);
                return false;
            }

        } else {
            return true;
        }
    }

    @TargetApi(23)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only passes the results to the superclass. Nothing here reads grantResults.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    }
}
