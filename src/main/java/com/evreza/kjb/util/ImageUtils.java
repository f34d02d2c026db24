package com.evreza.kjb.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;

public class ImageUtils {

    /**
     * Writes the image resource resId as a PNG file under FileUtil.getSDPath() and returns its
     * path, or null when it cannot be written.
     */
    public static String copyResTosd2(Context context, int resId) {
        try {
            File dir = new File(FileUtil.getSDPath());
            dir.mkdirs();
            // The name comes from resId, so one resource always writes to, and overwrites, the
            // same file.
            File file = new File(dir, "res_" + resId + ".png");
            // A resource that does not decode gives null here, and the catch then returns null.
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
            FileOutputStream out = new FileOutputStream(file);
            // PNG is lossless, so the quality value 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            return file.getAbsolutePath();
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
            return null;
        }
    }
}
