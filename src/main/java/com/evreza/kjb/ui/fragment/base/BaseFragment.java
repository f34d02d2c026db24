/*
 * Base for fragments: it keeps the host activity as ctx from onCreate, owns one lazily created
 * progress HUD, and implements the click listener so subclasses can pass this.
 */
package com.evreza.kjb.ui.fragment.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import com.kaopiz.kprogresshud.KProgressHUD;

public class BaseFragment extends Fragment implements View.OnClickListener {
    protected Context ctx;
    private KProgressHUD kProgressHUD;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ctx = getActivity();
    }

    public void showProgressHUD(String msg) {
        // One HUD is reused per fragment; each call restyles and relabels it before showing, and
        // the user can cancel it.
        if (kProgressHUD == null) {
            kProgressHUD = KProgressHUD
                    .create(getActivity());
        }
        kProgressHUD.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel(msg)
                .setCancellable(true)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f);
        kProgressHUD.show();
    }

    public void closeProgressHUD() {
        // Does nothing if no HUD was ever created.
        if (kProgressHUD != null) {
            kProgressHUD.dismiss();
        }
    }

    /**
     * Returns true as soon as any argument is null or empty, and false when there are no
     * arguments. Example: isEmpty("a", "") is true.
     */
    protected boolean isEmpty(String... strings) {
        boolean sign = false;
        for (String s : strings) {
            if (TextUtils.isEmpty(s)) {
                sign = true;
                break;
            }
        }
        return sign;
    }

    @Override
    public void onClick(View view) {

    }
}
