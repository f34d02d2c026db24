// Replacement for okhttputils' RequestCall written for this app: only the members the app calls.
// Sends through okhttp3 and hands the reply to the callback on the Android main thread.
package com.zhy.http.okhttp.request;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class RequestCall {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final Request request;
    private long connTimeOut;

    public RequestCall(Request request) {
        this.request = request;
    }

    public RequestCall connTimeOut(long millis) {
        connTimeOut = millis;
        return this;
    }

    public void execute(final StringCallback callback) {
        OkHttpClient client = CLIENT;
        if (connTimeOut > 0) {
            client = CLIENT.newBuilder().connectTimeout(connTimeOut, TimeUnit.MILLISECONDS).build();
        }
        final Call call = client.newCall(request);
        Runnable start = new Runnable() {
            @Override
            public void run() {
                // A null callback throws NullPointerException here; okhttputils replaces it with a
                // default callback that does nothing.
                callback.onBefore(request);
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call c, IOException e) {
                        deliver(callback, call, null, e);
                    }

                    @Override
                    public void onResponse(Call c, Response response) {
                        try {
                            if (!response.isSuccessful()) {
                                deliver(callback, call, null, new IOException(
                                        "request failed , reponse's code is : " + response.code()));
                            } else {
                                deliver(callback, call, response.body().string(), null);
                            }
                        } catch (IOException e) {
                            deliver(callback, call, null, e);
                        } finally {
                            response.close();
                        }
                    }
                });
            }
        };
        // From another thread, onBefore and the enqueue wait for the main looper; okhttputils
        // calls onBefore on the caller's thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            start.run();
        } else {
            new Handler(Looper.getMainLooper()).post(start);
        }
    }

    private static void deliver(final StringCallback callback, final Call call, final String body,
                                final Exception e) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (e != null) {
                    callback.onError(call, e);
                } else {
                    callback.onResponse(body);
                }
                callback.onAfter();
            }
        });
    }
}
