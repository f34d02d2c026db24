/*
 * Sends the user's profile fields and avatar as one multipart form to the updateInfonew endpoint
 * on a background thread. The constructors copy the UpLoadInfo fields that are set into the text
 * and file maps. The task then shows a progress HUD, posts through UploadUtils, closes the HUD and
 * hands the reply to an optional listener.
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
 * 上传用户信息及头像
 *
 */
public class UploadTask extends AsyncTask<Void, Integer, String> {

    /**
     * Built from newBaseUrl, unlike UploadImageTask, which uses BaseUrl.
     */
    public static final String requestURL = BaseService.newBaseUrl + "/updateInfonew";  //修改接口地址
    HashMap<String, String> params = new HashMap<>();
    HashMap<String, String> fileMap = new HashMap<>();
    UpLoadInfo info;
    DialogUtils dialogUtils;
    private String title;

    /**
     * Only non-null fields are sent, so the server receives just the values that were set on info.
     */
    public UploadTask(Activity context, UpLoadInfo info) {
        this.info = info;
        dialogUtils = new DialogUtils(context);
        if (this.info.getHeadimgurl() != null) {
            fileMap.put("headimgurl", this.info.getHeadimgurl());
        }
        if (this.info.getUsername() != null) {
            params.put("username", this.info.getUsername());
        }
        if (this.info.getQq() != null) {
            params.put("qq", this.info.getQq());
        }
        if (this.info.getMobile() != null) {
            params.put("mobile", this.info.getMobile());
        }
        if (this.info.getAddress() != null) {
            params.put("address", this.info.getAddress());
        }
        // Zero or a negative id is left out; an id of 42 is sent as the text "42".
        if (this.info.getUser_id() > 0) {
            params.put("user_id", this.info.getUser_id() + "");
        }
    }

    /**
     * Fills the maps the same way as the other constructor and also keeps a custom HUD title.
     */
    public UploadTask(Activity context, UpLoadInfo info, String title) {
        this.info = info;
        dialogUtils = new DialogUtils(context);
        if (this.info.getHeadimgurl() != null) {
            fileMap.put("headimgurl", this.info.getHeadimgurl());
        }
        if (this.info.getUsername() != null) {
            params.put("username", this.info.getUsername());
        }
        if (this.info.getQq() != null) {
            params.put("qq", this.info.getQq());
        }
        if (this.info.getMobile() != null) {
            params.put("mobile", this.info.getMobile());
        }
        if (this.info.getAddress() != null) {
            params.put("address", this.info.getAddress());
        }
        if (this.info.getUser_id() > 0) {
            params.put("user_id", this.info.getUser_id() + "");
        }
        this.title = title;
    }

    @Override
    protected void onPreExecute() {
        // A null title, including every case built with the two-argument constructor, falls back
        // to "正在上传……".
        if (title == null) {
            title = "正在上传……";
        }
        dialogUtils.showProgressHUD(title);
    }

    @Override
    protected String doInBackground(Void... params) {
        String result = "";

        try {
            // The varargs parameter hides the field of the same name, so this.params is needed to
            // send the form fields.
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
        // Called on the UI thread after the HUD is closed.
        if (finishedListener != null) {
            finishedListener.onFinishedUpload(result);
        }
    }

    public interface OnFinishedUploadListener {
        void onFinishedUpload(String result);
    }
}
