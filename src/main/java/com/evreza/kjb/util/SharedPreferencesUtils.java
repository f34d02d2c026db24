/*
 * Saves and reads single values in the private preference file "share_date". For each value or
 * default, it picks the typed SharedPreferences call that matches the object's runtime class. A
 * key must be written and read with the same type.
 */
package com.evreza.kjb.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences工具包,不支持跨进程使用
 */
public class SharedPreferencesUtils {
    private static final String FILE_NAME = "share_date";
    
    /**
     * 放入数据
     */
    public static void setParam(Context context, String key, Object object){
        // Dispatch uses the simple class name, so a type other than the five listed writes nothing
        // yet still commits, and a null object throws a NullPointerException.
        String type = object.getClass().getSimpleName();
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        if ("String".equals(type)) {
            editor.putString(key, (String)object);
        }
        else if ("Integer".equals(type)) {
            editor.putInt(key, (Integer)object);
        }
        else if ("Boolean".equals(type)) {
            editor.putBoolean(key, (Boolean)object);
        }
        else if ("Float".equals(type)) {
            editor.putFloat(key, (Float)object);
        }
        else if ("Long".equals(type)) {
            editor.putLong(key, (Long)object);
        }
        // commit writes synchronously and blocks the calling thread until the file is saved.
        editor.commit();
    }
    
    /**
     * 获取数据
     */
    public static Object getParam(Context context, String key, Object defaultObject){
        // The default decides the type: getParam(ctx, "ym", "") returns a String, while a default
        // of 0 returns an Integer. A null default throws, and an unsupported type returns null.
        String type = defaultObject.getClass().getSimpleName();
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        if ("String".equals(type)) {
            return sp.getString(key, (String)defaultObject);
        }
        else if ("Integer".equals(type)) {
            return sp.getInt(key, (Integer)defaultObject);
        }
        else if ("Boolean".equals(type)) {
            return sp.getBoolean(key, (Boolean)defaultObject);
        }
        else if ("Float".equals(type)) {
            return sp.getFloat(key, (Float)defaultObject);
        }
        else if ("Long".equals(type)) {
            return sp.getLong(key, (Long)defaultObject);
        }
        return null;
    }
    
   
    /**
     * 清除所有数据
     */
    public static void clearAll(Context context) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        // Removes every key in this file, not only the keys written through setParam.
        sp.edit().clear().commit();
    }
}
