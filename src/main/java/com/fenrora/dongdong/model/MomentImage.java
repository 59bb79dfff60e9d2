/*
 * Holds a thumb string and a src string, and implements Parcelable so images can be placed in
 * Android Bundles and Intents.
 */
package com.fenrora.dongdong.model;

import android.os.Parcel;
import android.os.Parcelable;

public class MomentImage implements Parcelable
{
    public String thumb;
    public String src;


    /**
     * Reads thumb, then src, the same order writeToParcel writes them. Changing the order on
     * either side would swap the two values.
     */
    public MomentImage(Parcel parcel)
    {
         thumb = parcel.readString();
         src = parcel.readString();
    }


    public  MomentImage()
    {

    }
    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public String getSrc() {
        return src;
    }

    public String getThumb() {
        return thumb;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(thumb);
        dest.writeString(src);
    }

    /**
     * Required by Parcelable; createFromParcel delegates to the Parcel constructor.
     */
    public static final Parcelable.Creator<MomentImage> CREATOR = new Creator<MomentImage>() {
        @Override
        public MomentImage createFromParcel(Parcel parcel) {
            return new MomentImage(parcel);
        }

        @Override
        public MomentImage[] newArray(int i) {
            return new MomentImage[i];
        }
    };
}
