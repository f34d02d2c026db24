// Replacement for okhttputils' StringCallback written for this app: only the members the app
// calls. All four run on the main thread: onBefore, then onResponse or onError, then onAfter.
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Request;

public abstract class StringCallback {

    /** Before the request is sent. */
    public void onBefore(Request request) {
    }

    /** After onResponse or onError. */
    public void onAfter() {
    }

    /** The body of a 2xx reply. */
    public abstract void onResponse(String response);

    /** A failed call, or a non-2xx status (the message holds the code). */
    public abstract void onError(Call call, Exception e);
}
