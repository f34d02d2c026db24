/*
 * Every overload ends in show(Context, CharSequence, int), which builds and shows a Toast; where
 * no duration is given, the overloads pass 0, which is Toast.LENGTH_SHORT. The constructor throws,
 * so no instance can be made, not even by reflection.
 */
package com.evreza.kjb.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

public class ToastUtils {
    private ToastUtils() {
        throw new AssertionError();
    }

    public static void show(Context context, int resId) {
        show(context, context.getResources().getText(resId), 0);
    }

    public static void show(Context context, int resId, int duration) {
        show(context, context.getResources().getText(resId), duration);
    }

    /**
     * Null or empty text is replaced by a fixed message saying the server returned empty data, so
     * a blank toast never appears.
     */
    public static void show(Context context, CharSequence text) {
        if(TextUtils.isEmpty(text))
            show(context, "服务器返回空数据", 0);
        else
            show(context, text, 0);
    }	
    
    public static void show(Context context, CharSequence text, int duration) {
        Toast.makeText(context, text, duration).show();
    }
    
    /**
     * The resource string is used as a String.format pattern, so its % placeholders take args in
     * order.
     */
    public static void show(Context context, int resId, Object... args) {
        show(context, String.format(context.getResources().getString(resId),args), 0);
    }

    /**
     * A plain String with no args matches the CharSequence overload instead, so it is never
     * formatted there.
     */
    public static void show(Context context, String format, Object... args) {
    	show(context, String.format(format, args), 0);
    }

    public static void show(Context context, int resId, int duration, Object... args) {
        show(context, String.format(context.getResources().getString(resId),args), duration);
    }

    public static void show(Context context, String format, int duration, Object... args) {
    	show(context, String.format(format, args), duration);
    }
}
