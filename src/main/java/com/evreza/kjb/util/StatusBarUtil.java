package com.evreza.kjb.util;

import android.app.Activity;
import android.os.Build;
import android.view.View;

public class StatusBarUtil {

    /**
     * Dark status bar icons for a light status bar, from Android 6 on.
     */
    public static void setStatusBarLightMode(Activity activity) {
        if (Build.VERSION.SDK_INT >= 23) {
            View decor = activity.getWindow().getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
