/*
 * Uploads an avatar as a multipart form to the upload endpoint on a background thread. A progress
 * HUD is shown while it runs, and the server's reply is passed to an optional listener.
 */
package com.evreza.kjb.task;

import android.app.Activity;
import android.os.AsyncTask;

import com.evreza.kjb.entity.UpLoadInfo;
import com.evreza.kjb.service.base.BaseService;
import com.evreza.kjb.util.DialogUtils;
import com.evreza.kjb.util.UploadUtils;

import java.util.HashMap;

/**
 * 上传头像
 *
 */
public class UploadImageTask extends AsyncTask<Void, Integer, String> {

    /**
     * Built from BaseUrl, not from newBaseUrl.
     */
    public static final String requestURL = BaseService.BaseUrl + "/upload/uploadFile";
    /**
     * Nothing in this class adds to this map, so the request carries only the fileMap entry.
     */
    HashMap<String, String> params = new HashMap<>();
    HashMap<String, String> fileMap = new HashMap<>();
    UpLoadInfo info;
    DialogUtils dialogUtils;
    private String title;

    public UploadImageTask(Activity context, UpLoadInfo info) {
        this.info = info;
        dialogUtils = new DialogUtils(context);
        // With no headimgurl, fileMap stays empty and the form carries no file.
        if (this.info.getHeadimgurl() != null) {
            fileMap.put("headimgurl", this.info.getHeadimgurl());
        }
    }

    public UploadImageTask(Activity context, UpLoadInfo info, String title) {
        this.info = info;
        dialogUtils = new DialogUtils(context);
        if (this.info.getHeadimgurl() != null) {
            fileMap.put("headimgurl", this.info.getHeadimgurl());
        }
        this.title = title;
    }

    @Override
    protected void onPreExecute() {
        if (title == null) {
            title = "正在上传……";
        }
        dialogUtils.showProgressHUD(title);
    }

    @Override
    protected String doInBackground(Void... params) {
        String result = "";

        try {
            // Any exception is dropped, so the listener receives an empty string on failure.
            result = UploadUtils.formUpload(requestURL, this.params, fileMap);
        } catch (Exception e) {
        }
        return result;
    }

    private OnFinishedUploadListener finishedListener;

    public void setOnFinishedUploadListener(OnFinishedUploadListener finishedListener) {
        this.finishedListener = finishedListener;
    }

    @Override
    protected void onPostExecute(String result) {
        dialogUtils.closeProgressHUD();
        // The listener is optional; without one the result is discarded.
        if (finishedListener != null) {
            finishedListener.onFinishedUpload(result);
        }
    }

    public interface OnFinishedUploadListener {
        void onFinishedUpload(String result);
    }
}
