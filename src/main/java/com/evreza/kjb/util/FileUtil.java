package com.evreza.kjb.util;

import android.content.Context;
import android.os.Environment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtil {

    /**
     * Path of the picture at url in Glide's disk cache, fetched first if it is not there; null
     * when it cannot be had. Blocks, so it runs off the main thread.
     */
    public static String getImagePathFromCache(String url, Context context) {
        try {
            // get() waits for the download; SIZE_ORIGINAL keeps the file at full size.
            File file = Glide.with(context).load(url).downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
            return file.getAbsolutePath();
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
            return null;
        }
    }

    /**
     * Folder on external storage for the app's picture copies.
     */
    public static String getSDPath() {
        // The folder is not created here; ImageUtils calls mkdirs before writing into it.
        return new File(Environment.getExternalStorageDirectory(), "shop").getAbsolutePath();
    }

    /**
     * Copies the file at from to the path to and returns to, or null when the copy fails.
     */
    public static String copyFileSmall(String from, String to) {
        try {
            InputStream in = new FileInputStream(from);
            // An existing file at to is overwritten.
            OutputStream out = new FileOutputStream(to);
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            in.close();
            out.close();
            return to;
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
            return null;
        }
    }
}
