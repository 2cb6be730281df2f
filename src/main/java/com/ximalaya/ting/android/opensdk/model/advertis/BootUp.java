/*
 * Describes a boot-up ad creative: its order, a display type, a cover image, a video cover and a
 * list of carousel covers. It is parcelled as order, type, cover, video cover and carousel list.
 * The CREATOR builds an empty instance and fills it with readFromParcel.
 */
package com.ximalaya.ting.android.opensdk.model.advertis;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class BootUp implements Parcelable {

    //半屏视频
    public static final int HALF_SCREEN_VIDEO = 0;

    //全屏视频
    public static final int FULL_SCREEN_VIDEO = 1;

    //全屏图片
    public static final int FULL_SCREEN_IMG = 2;

    //半屏图片
    public static final int HALF_SCREEN_IMG = 3;

    private int order;
    /**
     * Holds a display type. The class defines 0 to 3 for half- and full-screen video and image,
     * but neither setType nor readFromParcel rejects other values.
     */
    private int type;
    private String cover;
    private String videoCover;
    private List<String> carouselCovers;

    public List<String> getCarouselCovers() {
        return carouselCovers;
    }

    public String getCover() {
        return cover;
    }

    public int getOrder() {
        return order;
    }

    public int getType() {
        return type;
    }

    public String getVideoCover() {
        return videoCover;
    }

    /**
     * Reads in the order writeToParcel writes, and a carousel list written as null comes back as
     * null, not as an empty list.
     */
    public void readFromParcel(Parcel parcel) {
        order = parcel.readInt();
        type = parcel.readInt();
        cover = parcel.readString();
        videoCover = parcel.readString();
        carouselCovers = parcel.createStringArrayList();
    }

    public void setCarouselCovers(List<String> carouselCovers) {
        this.carouselCovers = carouselCovers;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVideoCover(String videoCover) {
        this.videoCover = videoCover;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.order);
        dest.writeInt(this.type);
        dest.writeString(this.cover);
        dest.writeString(this.videoCover);
        dest.writeStringList(this.carouselCovers);
    }

    /**
     * Uses the implicit no-arg constructor and then readFromParcel, so all parcel reading lives in
     * one method.
     */
    public static final Creator<BootUp> CREATOR = new Creator<BootUp>() {
        @Override
        public BootUp createFromParcel(Parcel source) {
            BootUp bootUp = new BootUp();
            bootUp.readFromParcel(source);
            return bootUp;
        }

        @Override
        public BootUp[] newArray(int size) {
            return new BootUp[size];
        }
    };
}
