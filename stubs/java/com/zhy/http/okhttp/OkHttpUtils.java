// Replacement for okhttputils written for this app: only the members the app calls. Requests go
// through okhttp3 (see request.RequestCall).
package com.zhy.http.okhttp;

import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.builder.PostStringBuilder;

public class OkHttpUtils {

    private static final OkHttpUtils INSTANCE = new OkHttpUtils();

    public static OkHttpUtils getInstance() {
        return INSTANCE;
    }

    /** GET, its params sent as the query string. */
    public static GetBuilder get() {
        return new GetBuilder();
    }

    /** POST of a form body. */
    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    /** POST of a string with its media type. */
    public static PostStringBuilder postString() {
        return new PostStringBuilder();
    }
}
