/*
 * Downloads an image by URL in the background with Glide and saves it as a JPEG under DCIM/Camera
 * on external storage. It then inserts the file into the system gallery and broadcasts a media
 * scan for it. A progress HUD is shown before the work starts. Afterwards it is closed and a toast
 * shows the success or failure string that doInBackground returns.
 */
package com.evreza.kjb.task;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.evreza.kjb.R;
import com.evreza.kjb.util.DialogUtils;
import com.evreza.kjb.util.LogUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class SaveImageTask extends AsyncTask<String, Void, String> {

    private Context ctx;
    DialogUtils dialogUtils;
    /**
     * Stays 0 when the one-argument constructor is used, which selects the 300x300 default.
     */
    int size;

    public SaveImageTask(Context ctx) {
        this.ctx = ctx;
        dialogUtils = new DialogUtils(this.ctx);
    }

    public SaveImageTask(Context ctx, int size) {
        this.ctx = ctx;
        dialogUtils = new DialogUtils(this.ctx);
        this.size = size;
    }

    @Override
    protected void onPreExecute() {
        dialogUtils.showProgressHUD("正在下载……");
    }

    @Override
    protected String doInBackground(String... url) {
        // Starts as the failure message; only the last step of a complete save replaces it.
        String saveState = ctx.getResources().getString(R.string.save_picture_failed);
        LogUtils.e("url:" + url[0]);
        try {
            Bitmap bitmap = null;
            try {

                // get() blocks until Glide finishes decoding, which is why this runs in
                // doInBackground and not on the UI thread.
                if (size > 0) {
                    bitmap = Glide.with(ctx)
                            .load(url[0])
                            .asBitmap()
                            .into(size, size)
                            .get();
                } else {
                    bitmap = Glide.with(ctx)
                            .load(url[0])
                            .asBitmap()
                            .into(300, 300)
                            .get();
                }
            } catch (Exception e) {
                // A load or decode error is only logged, so bitmap stays null and the failure
                // message is returned.
                LogUtils.e("er1:" + e.getMessage());
            }

            if (null == bitmap) {
                return saveState;
            }
            // 首先保存图片
            File appDir = new File(Environment.getExternalStorageDirectory(),
                    "DCIM/Camera/");
            if (!appDir.exists()) {
                // Creates any missing parent folders too.
                appDir.mkdirs();
            }
            // The current time in milliseconds makes the name unique per save, for example
            // shop_<millis>.jpg.
            String fileName = "shop_" + System.currentTimeMillis() + ".jpg";
            File file = new File(appDir, fileName);
            FileOutputStream fos = new FileOutputStream(file);
            // The finally block closes the stream even when compress or flush throws.
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
            } finally {
                fos.close();
            }
            // 其次把文件插入到系统图库
            MediaStore.Images.Media.insertImage(ctx.getContentResolver(),
                    file.getAbsolutePath(), fileName, null);
            // 最后通知图库更新
            ctx.sendBroadcast(new Intent(
                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://"
                    + file.getAbsolutePath())));
            saveState = ctx.getResources().getString(R.string.save_picture_success);
        } catch (FileNotFoundException e) {
            LogUtils.e("er2:" + e.getMessage());
        } catch (IOException e) {
            LogUtils.e("er3:" + e.getMessage());
        }
        return saveState;
    }

    @Override
    protected void onPostExecute(String result) {
        // Runs on the UI thread after doInBackground, so the HUD always closes before the toast
        // appears.
        dialogUtils.closeProgressHUD();
        Toast.makeText(ctx, result, Toast.LENGTH_SHORT)
                .show();
    }
}
