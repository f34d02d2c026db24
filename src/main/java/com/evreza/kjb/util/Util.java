package com.evreza.kjb.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.SystemClock;

import com.evreza.kjb.application.MyApplication;

public class Util {
    private static final long MIN_CLICK_INTERVAL = 1000;
    private static long lastClickTime = -MIN_CLICK_INTERVAL;

    public static void copy(String text) {
        ClipboardManager cm = (ClipboardManager) MyApplication.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText(null, text));
    }

    /**
     * False for a second tap within a second of the last accepted one.
     */
    public static boolean isNotFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < MIN_CLICK_INTERVAL) {
            return false;
        }
        lastClickTime = now;
        return true;
    }
}
