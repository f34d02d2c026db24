/*
 * Base for plain activities, with the same lifecycle as BaseFragmentActivity: register with
 * AppManager, set the subclass layout, bind views, set ctx and a translucent status bar on API 19
 * and up, then call init(); onDestroy unregisters. It does not touch the status bar's light mode,
 * and its shared progress HUD is a public field.
 */
package com.evreza.kjb.ui.base;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import butterknife.ButterKnife;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.evreza.kjb.application.AppManager;

public abstract class NewBaseActivity extends Activity {
    protected abstract int getLayoutRes();
    public Context ctx;
    protected abstract void init();
    public KProgressHUD kProgressHUD;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
        setContentView(getLayoutRes());
        ButterKnife.bind(this);
        ctx = this;
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        init();
    }

    @Override
    protected void onDestroy() {
        AppManager.getAppManager().removeActivity(this);
        super.onDestroy();
    }

    public void setStatusBarColor(int color){
    }
    /**
     * Creates the HUD on first use and reuses it afterwards. The user cannot cancel it, so
     * closeProgressHUD must follow.
     */
    public void showProgressHUD(String lable){
        if (kProgressHUD==null){
            kProgressHUD = KProgressHUD.create(this);
        }
        kProgressHUD.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE).setLabel(lable).setCancellable(false).setAnimationSpeed(2).setDimAmount(0.5f);
        kProgressHUD.show();
    }
    public void closeProgressHUD(){
        if (kProgressHUD!=null) {
            kProgressHUD.dismiss();
        }
    }

    public Activity getActivity() {
        return this;
    }
}
