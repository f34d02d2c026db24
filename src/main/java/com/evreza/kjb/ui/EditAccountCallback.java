/*
 * Handles the server's reply to EditAccountActivity.Publish. It closes the progress dialog and
 * shows the server's msg, and on code 0 it sets RESULT_OK when an update was attempted and
 * finishes the activity. A successful re-login runs Publish again.
 */
package com.evreza.kjb.ui;

import android.app.Activity;
import android.content.Context;

import com.evreza.kjb.application.AppManager;
import com.evreza.kjb.service.base.ICStringCallback;
import com.evreza.kjb.util.LogUtils;
import com.evreza.kjb.util.ToastUtils;

import okhttp3.Call;

import org.json.JSONObject;

class EditAccountCallback extends ICStringCallback {
    /**
     * The callback reads and drives the activity's package-visible members: closeProgressHUD, ctx,
     * isupdate and Publish.
     */
    final EditAccountActivity activity;
     EditAccountCallback(EditAccountActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onError(Call call, Exception e) {
        super.onError(call, e);
        activity.closeProgressHUD();
    }

    @Override
    public void onLoginAgainSuccess() {
        super.onLoginAgainSuccess();
        activity.Publish();
    }

    @Override
    public void onResponse(String response) {
        super.onResponse(response);
        LogUtils.i(response);
        // The dialog is closed before parsing, so it also goes away for a non-zero code or an
        // unreadable reply.
        activity.closeProgressHUD();
        try {
            JSONObject jo = new JSONObject(response);
            ToastUtils.show(activity.ctx, jo.getString("msg"));
            if (jo.getInt("code") == 0) {
                // The result is set before the activity finishes, as finish sends it on.
                if (activity.isupdate) {
                    activity.setResult(Activity.RESULT_OK);
                }
                AppManager.getAppManager().finishActivity(activity);
            }
        } catch (Exception e) {
            // Parse failures are only logged, so no toast appears unless msg was read before the
            // failure.
            activity.closeProgressHUD();
            LogUtils.i(e.getMessage());
        }
    }
}
