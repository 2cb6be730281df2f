/*
 * Holds one carousel tip entry (its copywriting text, icon, sort value, jump type and jump link)
 * and makes it Parcelable so it can be passed in a Bundle or Intent. writeToParcel writes the
 * fields in the order copywriting, sort, jumpType, jumpLink, icon, and readFromParcel reads them
 * back in exactly that order. CREATOR builds an empty instance and fills it through
 * readFromParcel.
 */
package com.ximalaya.ting.android.opensdk.model.advertis;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @Description: 轮播提示文案
 */
public class CarouselTip implements Parcelable {
    private String copywriting;
    private String icon;
    private int sort;
    private int jumpType;
    private String jumpLink;

    public String getCopywriting() {
        return copywriting;
    }

    public String getIcon() {
        return icon;
    }

    public String getJumpLink() {
        return jumpLink;
    }

    public int getJumpType() {
        return jumpType;
    }

    public int getSort() {
        return sort;
    }

    /**
     * Public, so an existing instance can be refilled. It must read fields in the same order and
     * with the same types that writeToParcel uses, or strings and ints land in the wrong fields.
     */
    public void readFromParcel(Parcel source) {
        copywriting = source.readString();
        sort = source.readInt();
        jumpType = source.readInt();
        jumpLink = source.readString();
        icon = source.readString();
    }

    public void setCopywriting(String copywriting) {
        this.copywriting = copywriting;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setJumpLink(String jumpLink) {
        this.jumpLink = jumpLink;
    }

    public void setJumpType(int jumpType) {
        this.jumpType = jumpType;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(copywriting);
        dest.writeInt(sort);
        dest.writeInt(jumpType);
        dest.writeString(jumpLink);
        dest.writeString(icon);
    }

    public static final Creator<CarouselTip> CREATOR = new Creator<CarouselTip>() {
        @Override
        public CarouselTip createFromParcel(Parcel source) {
            CarouselTip carouselTip = new CarouselTip();
            carouselTip.readFromParcel(source);
            return carouselTip;
        }

        @Override
        public CarouselTip[] newArray(int size) {
            return new CarouselTip[size];
        }
    };
}
