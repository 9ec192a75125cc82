/*
 * Carries one photo path through a Parcel: writeToParcel writes only the path and the Parcel
 * constructor reads it back, so both must keep the same fields in the same order.
 */
package com.ixtedex.videomakerwithmusic.birthday.photovideo.maker.music.slideshow.videoeditor.slideshow;

import android.os.Parcel;
import android.os.Parcelable;

/** A photo chosen for the slideshow, handed to PreviewActivity in the extra "values". */
public class SelectedImage implements Parcelable {
    public String path;

    public SelectedImage(String path) {
        this.path = path;
    }

    protected SelectedImage(Parcel in) {
        path = in.readString();
    }

    public static final Creator<SelectedImage> CREATOR = new Creator<SelectedImage>() {
        @Override
        public SelectedImage createFromParcel(Parcel in) {
            return new SelectedImage(in);
        }

        @Override
        public SelectedImage[] newArray(int size) {
            return new SelectedImage[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
    }
}
