package com.fenrora.lib.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class FileUtils {

    /**
     * @return the path of a new .jpg file, not created yet, for the camera to write: in the app's
     * external pictures folder, or its cache folder when there is no external storage
     */
    public static String createPhotoPath(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = context.getCacheDir();
        }
        dir.mkdirs();
        File file;
        long time = System.currentTimeMillis();
        do {
            file = new File(dir, "IMG_" + time++ + ".jpg");
        } while (file.exists());
        return file.getAbsolutePath();
    }
}
