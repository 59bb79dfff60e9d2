/*
 * Wraps one image file path so it can be passed between components as a Parcelable.
 */
package com.fenrora.dongdong.ui.activity.album;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One image of the device: its file path.
 */
public class ImageItem implements Parcelable {
    private String imagePath;

    public ImageItem() {
    }

    protected ImageItem(Parcel in) {
        // Reads back the single string that writeToParcel writes; if fields are added, both
        // methods must keep the same order.
        imagePath = in.readString();
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(imagePath);
    }

    /**
     * Android's Parcel looks up this CREATOR field to rebuild an ImageItem from a parcel.
     */
    public static final Creator<ImageItem> CREATOR = new Creator<ImageItem>() {
        @Override
        public ImageItem createFromParcel(Parcel in) {
            return new ImageItem(in);
        }

        @Override
        public ImageItem[] newArray(int size) {
            return new ImageItem[size];
        }
    };
}
