/*
 * Parcelable carrier for one carousel image path. writeToParcel writes the single string and the
 * Parcel constructor reads it back, and CREATOR lets Android rebuild single instances and arrays
 * from a parcel.
 */
package com.movie.bk.bk.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 轮播图的一张图片（cinema!queryCarouselItem 的 list 元素）。
 * mobilePicUrl 是相对路径，显示时拼在图片服务器地址后面。
 * 作为 Parcelable 放进 HeaderFragment 的参数 "image"。
 */
public class Image implements Parcelable {

    private String mobilePicUrl;

    public Image() {
    }

    protected Image(Parcel in) {
        mobilePicUrl = in.readString();
    }

    public static final Creator<Image> CREATOR = new Creator<Image>() {
        @Override
        public Image createFromParcel(Parcel in) {
            return new Image(in);
        }

        @Override
        public Image[] newArray(int size) {
            return new Image[size];
        }
    };

    public String getMobilePicUrl() {
        return mobilePicUrl;
    }

    public void setMobilePicUrl(String mobilePicUrl) {
        this.mobilePicUrl = mobilePicUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must stay in step with the Parcel constructor; a field added on one side needs the same
        // position on the other.
        dest.writeString(mobilePicUrl);
    }
}
