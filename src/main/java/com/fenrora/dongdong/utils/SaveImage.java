package com.fenrora.dongdong.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.fenrora.dongdong.App;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Makes smaller JPEG copies of images, in the app's cache dir. Reads and writes files: call it off
 * the main thread.
 */
public class SaveImage {
    private static final String TAG = "SaveImage";
    private static final int MAX_SIDE = 1280;

    /**
     * A JPEG copy of the image at path, its longest side at most MAX_SIDE; the path itself when
     * the image cannot be read or the copy not written.
     */
    public static String compressed(String path) {
        Bitmap bitmap = decode(path);
        String out = bitmap == null ? null : save(bitmap, 80);
        return out == null ? path : out;
    }

    /**
     * The image at path with its longest side at most MAX_SIDE, or null when it cannot be read.
     */
    public static Bitmap decode(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int longest = Math.max(options.outWidth, options.outHeight);
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        while (longest / options.inSampleSize > 2 * MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        float scale = (float) MAX_SIDE / Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (scale >= 1) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                Math.round(bitmap.getHeight() * scale), true);
    }

    /**
     * Writes bitmap as a JPEG of the given quality into a new file of the cache dir; returns its
     * path, or null when it cannot be written.
     */
    public static String save(Bitmap bitmap, int quality) {
        try {
            File out = File.createTempFile("img_", ".jpg", App.getInst().getCacheDir());
            FileOutputStream stream = new FileOutputStream(out);
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream);
            stream.close();
            return out.getAbsolutePath();
        } catch (IOException e) {
            Log.e(TAG, "save", e);
            return null;
        }
    }
}
