/*
 * Shows prompts and a progress HUD. An instance is tied to one context and owns a single HUD that,
 * unlike the fragment one, cannot be cancelled. showProgressHUD creates the HUD on first use, and
 * closeProgressHUD dismisses it. The static methods build IcPropmtDialog prompts with a message,
 * button names and one click listener that dismisses the dialog before running the caller's
 * action, if one is given.
 */
package com.evreza.kjb.util;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.evreza.kjb.R;
import com.evreza.kjb.dialog.IcPropmtDialog;
import com.evreza.kjb.ui.LoginActivity;

public class DialogUtils {

    private Context context;
    private KProgressHUD kProgressHUD;

    public DialogUtils(Context context) {
        this.context = context;
    }

    /**
     * 自定义dialog
     */
    public void propLoginInvalid(String msg) {
        // Message-only prompt with one named button; its listener only dismisses the dialog.
        final IcPropmtDialog icPropmtDialog = new IcPropmtDialog(context, R.style.CustomDialog);
        icPropmtDialog.setMessage(msg);
        icPropmtDialog.setArgs(new boolean[]{true, false});
        icPropmtDialog.setBtnNames(new String[]{"确定", ""});
        icPropmtDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                icPropmtDialog.dismiss();
            }
        });
        icPropmtDialog.show();
    }

    public void showProgressHUD(String msg) {
        // Created on the first call and reused after that; each call restyles and shows it.
        if (kProgressHUD == null) {
            kProgressHUD = KProgressHUD
                    .create(context);
        }
        kProgressHUD.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel(msg)
                .setCancellable(false)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f);
        kProgressHUD.show();
    }

    /**
     * If no HUD exists yet, it creates and shows one. Otherwise only the label changes and show is
     * not called, so a dismissed HUD stays hidden.
     */
    public void showProgressIn(String msg) {
        if (kProgressHUD == null) {
            showProgressHUD(msg);
        } else {
            kProgressHUD.setLabel(msg);
        }
    }

    public void closeProgressHUD() {
        if (kProgressHUD != null) {
            kProgressHUD.dismiss();
        }
    }

    /**
     * 未登录
     */
    public static void NoLoginDialog(final Context act, final View.OnClickListener clk) {
        final IcPropmtDialog icPropmtDialog = new IcPropmtDialog(act, R.style.CustomDialog);
        icPropmtDialog.setTitle("温馨提示");
        icPropmtDialog.setMessage("您当前未登陆，该功能需要登陆后方可操作！");
        icPropmtDialog.setArgs(new boolean[]{true, true});
        icPropmtDialog.setBtnNames(new String[]{"现在登陆", "取消"});
        if (clk == null) {
            icPropmtDialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    icPropmtDialog.dismiss();
                    Intent intent = new Intent(act, LoginActivity.class);
                    act.startActivity(intent);
                }
            });
        } else {
            icPropmtDialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    icPropmtDialog.dismiss();
                    clk.onClick(v);
                }
            });
        }
        icPropmtDialog.show();
    }

    /**
     * A null clk only dismisses the dialog; otherwise dismiss runs first and then clk.
     */
    public static void ShowDialog(final Context act, String msg, final View.OnClickListener clk) {
        final IcPropmtDialog icPropmtDialog = new IcPropmtDialog(act, R.style.CustomDialog);
        icPropmtDialog.setTitle("提示");
        icPropmtDialog.setMessage(msg);
        icPropmtDialog.setArgs(new boolean[]{true, false});
        icPropmtDialog.setBtnNames(new String[]{"确定", "取消"});
        if (clk == null) {
            icPropmtDialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    icPropmtDialog.dismiss();
                }
            });
        } else {
            icPropmtDialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    icPropmtDialog.dismiss();
                    clk.onClick(v);
                }
            });
        }
        icPropmtDialog.show();
    }

    /**
     * isShow picks the second flag passed to setArgs; the button names and listener handling match
     * the three-argument ShowDialog.
     */
    public static void ShowDialog(final Context act, boolean isShow, String msg, final View.OnClickListener clk) {
        final IcPropmtDialog icPropmtDialog = new IcPropmtDialog(act, R.style.CustomDialog);
        icPropmtDialog.setTitle("提示");
        icPropmtDialog.setMessage(msg);
        if (isShow) {
            icPropmtDialog.setArgs(new boolean[]{true, true});
        } else {
            icPropmtDialog.setArgs(new boolean[]{true, false});
        }
        icPropmtDialog.setBtnNames(new String[]{"确定", "取消"});
        if (clk == null) {
            icPropmtDialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    icPropmtDialog.dismiss();
                }
            });
        } else {
            icPropmtDialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    icPropmtDialog.dismiss();
                    clk.onClick(v);
                }
            });
        }
        icPropmtDialog.show();
    }
}
