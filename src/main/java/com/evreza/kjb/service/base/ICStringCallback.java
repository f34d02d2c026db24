/*
 * Supplies the shared OkHttp string callback that request callers subclass. Before a request it
 * checks the network and, if there is none, shows a two-button prompt that leads to the system
 * network settings. On failure it maps the exception message to a short Chinese tip, shows it as a
 * toast and returns it. onResponse and onLoginAgainSuccess do nothing here and are left for
 * subclasses to override.
 */
package com.evreza.kjb.service.base;

import android.content.Context;
import android.view.View;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.evreza.kjb.R;
import com.evreza.kjb.dialog.IcPropmtDialog;
import com.evreza.kjb.util.LogUtils;
import com.evreza.kjb.util.NetWorkUtils;
import com.evreza.kjb.util.ToastUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 自定义网络请求回调
 *
 */
public class ICStringCallback extends StringCallback {

    private static final long SESSIONBACKTIME = 1800L; // 会话时间间隔
    private Context context;
    /**
     * Created on first showProgressHUD call and reused afterwards.
     */
    private KProgressHUD kProgressHUD;


    public ICStringCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onBefore(Request request) {
        super.onBefore(request);
        //检查网络的连接状态
        if (!NetWorkUtils.isConnected(context)) {
            /*网络不可用弹出提示框，提示用户打开网络设置*/
            final IcPropmtDialog icPropmtDialog = new IcPropmtDialog(context, R.style.CustomDialog);
            icPropmtDialog.setMessage("您当前的网络无法连接，检查网络设置是否打开?");
            icPropmtDialog.setArgs(new boolean[]{true, true});
            icPropmtDialog.setBtnNames(new String[]{"设置", "取消"});
            // Closes the dialog first, then opens the settings screen, so the dialog is gone when
            // the user comes back.
            icPropmtDialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    icPropmtDialog.dismiss();
                     /*网络设置*/
                    NetWorkUtils.openSetting(context);
                }
            });
            icPropmtDialog.show();
        }
    }

    @Override
    public void onError(Call call, Exception e) {
        handleError(e);
    }

    @Override
    public void onResponse(String s) {

    }

    public void onLoginAgainSuccess() {
    }

    /**
     * The checks run in order and the first match wins: a message holding both "404" and "timeout"
     * gives the 404 tip. A message matching none of them keeps the generic tip. A null message
     * shows the generic tip before anything is logged. Any exception thrown while handling falls
     * back to "未知错误".
     */
    public String handleError(Exception e) {
        String tip;
        try {
            String s = e.getMessage();
            tip = "服务器连接异常";
            if (s == null) {
                ToastUtils.show(context, tip);
                return tip;
            }
            LogUtils.e(s);
            if (s.contains("No address associated with hostname")) {
                tip = "网络无法连接，请确认网络是否打开";
            } else if (s.contains("404")) {
                tip = "接口内部错误，错误码：404";
            } else if (s.contains("500")) {
                tip = "接口内部错误，错误码：500";
            } else if (s.contains("504")) {
                tip = "网关连接超时";
            } else if (s.contains("403")) {
                tip = "服务器403禁止连接";
            } else if (s.contains("time")) {
                tip = "服务器连接超时";
            }
            ToastUtils.show(context, tip);
            return tip;
        } catch (Exception ex) {
            ToastUtils.show(context, "未知错误");
            return "未知错误";
        }
    }

    /**
     * 显示进度提示框
     */
    private void showProgressHUD(String msg) {
        // Built lazily, so a callback that never shows progress creates no HUD.
        if (kProgressHUD == null) {
            kProgressHUD = KProgressHUD.create(context);
        }
        kProgressHUD.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel(msg)
                .setCancellable(true)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f)
                .show();
    }

    /**
     * 关闭进度提示框
     */
    private void closeProgressHUD() {
        // Checking isShowing lets this be called when nothing is displayed.
        if (kProgressHUD != null && kProgressHUD.isShowing()) {
            kProgressHUD.dismiss();
        }
    }
}
