/*
 * Holds one process-wide instance that lists every image file path in the device's external
 * MediaStore, sorted by date added with the newest first.
 */
package com.fenrora.dongdong.ui.activity.album;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the device's images from MediaStore, newest first. init(Context) must come first;
 * getImageItemList() queries the store, so call it off the main thread.
 */
public class ImagePickerHelper {
    private static final ImagePickerHelper INSTANCE = new ImagePickerHelper();

    private Context mContext;

    private ImagePickerHelper() {
    }

    public static ImagePickerHelper getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        // Keeps the application context rather than the caller's, so the singleton does not hold
        // on to an activity.
        mContext = context.getApplicationContext();
    }

    public List<ImageItem> getImageItemList() {
        List<ImageItem> items = new ArrayList<>();
        // Only the DATA column is requested, so column 0 below is the file path.
        Cursor cursor = mContext.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        // A null cursor gives an empty list instead of an exception.
        if (cursor == null) {
            return items;
        }
        while (cursor.moveToNext()) {
            ImageItem item = new ImageItem();
            item.setImagePath(cursor.getString(0));
            items.add(item);
        }
        cursor.close();
        return items;
    }
}
