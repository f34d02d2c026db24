/*
 * Sends form-encoded POST requests for the service layer and holds the server base URLs that other
 * classes build request addresses from. postMeth turns a list of name/val maps into a URL-encoded
 * form body, adds a channel entry and, if missing, a timestamp, and then sends it through
 * OkHttpUtils to the given callback. getJson turns the shared params map into URL-encoded JSON
 * text and empties the map.
 */
package com.evreza.kjb.service.base;

import com.evreza.kjb.util.LogUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostStringBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务类基类
 *
 */
public class BaseService {

    public static String BaseUrl = "http://app-server.example";
    public static String newBaseUrl = "http://app-server.example/interface";


    /**
     * Scratch map that getJson reads and then clears, so entries last for one call only.
     */
    protected Map<String, Object> params;

    /**
     * 新接口地址
     * @return
     */
    public static String getNewBaseUrl() {
        return newBaseUrl;
    }


    /**
     * Returns a 17-character local time, year down to milliseconds; because every field has a
     * fixed width, plain string order matches time order.
     */
    public static String getTimestamp() {
        return new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date());
    }


    protected String getJson() {
        // Creates the map on first use, so a call with nothing set yields the encoding of "{}".
        if (params == null) params = new HashMap<>();
        JSONObject json = new JSONObject();
        try {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                json.put(entry.getKey(), entry.getValue());
            }
            // The whole JSON text is encoded as one value: for example {"a":1} becomes
            // %7B%22a%22%3A1%7D.
            return URLEncoder.encode(json.toString(), "utf-8");
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } finally {
            // Runs on success and on failure, so the next request always starts from an empty map.
            params.clear();
        }
        // Reached only when putting a value or encoding fails, so the caller gets an empty string
        // instead of an exception.
        return "";
    }

    /**
     * Each element of params must hold a "name" key and a "val" key. The list is changed in place:
     * the added entries remain in the caller's list after the call.
     */
    public void postMeth(List<Map<String, Object>> params, String url, StringCallback strcall) {
        OkHttpUtils.getInstance();
        PostStringBuilder psb = OkHttpUtils.postString();
        boolean hasTime = false;
        for (Map<String, Object> map : params) {
            if (map.get("name").equals("timestamp")) {
                hasTime = true;
            }
        }
        Map<String, Object> map1 = new HashMap<>();
        map1.put("name", "channel");
        map1.put("val", "android");
        // The channel entry is added on every call, whether or not one is already in the list.
        params.add(map1);
        if (!hasTime) {
            Map<String, Object> map = new HashMap<>();
            map.put("name", "timestamp");
            map.put("val", getTimestamp());
            params.add(map);
        }
        String content = "";
        // Builds name=value& pairs in list order. Only the value is encoded: [{name:"q", val:"a
        // b"}] gives "q=a+b&channel=android&timestamp=<17 digits>&".
        for (Map<String, Object> map : params) {
            try {
                content += (map.get("name") + "=" + URLEncoder.encode(String.valueOf(map.get("val")), "utf-8") + "&");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        // Drops the trailing "&" left by the last pair.
        content = content.substring(0, content.length() - 1);
        LogUtils.i(content);
        // A url starting with "http" is used unchanged; any other, such as "/login", is appended
        // to newBaseUrl.
        psb.url(url.startsWith("http") ? url : newBaseUrl + url).mediaType(MediaType.parse("application/x-www-form-urlencoded; charset=utf-8")).content(content).build().execute(strcall);
    }
}
