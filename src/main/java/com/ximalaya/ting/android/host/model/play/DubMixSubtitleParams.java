/*
 * Carries the settings for mixing subtitles and images into a dubbed video: font size and file,
 * subtitle file path, border flag, four image paths, mask switch with color and alpha, and a
 * vertical subtitle margin. As a Parcelable, writeToParcel and the Parcel constructor must share
 * one field order, which differs from the declaration order.
 */
package com.ximalaya.ting.android.host.model.play;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @Description 视频合成的水印，文件参数
 */
public class DubMixSubtitleParams implements Parcelable {
    public int mFontSize; //字体的大小
    public String mSrtPath;//字幕文件路径
    public String mFontPath;//默认字体文件
    public boolean mHasBorder;//是否有边框

    public String mImageAPath;
    public String mImageBPath;
    public String mImageCPath;
    public String mImageDPath;

    public boolean mMaskEnable;//蒙板开关 true可用

    public String mMaskColor;//蒙板颜色
    public int mMaskAlpha;//蒙板透明度
    public int mSubMarginV;

    public DubMixSubtitleParams() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.mFontSize);
        dest.writeString(this.mSrtPath);
        dest.writeString(this.mFontPath);
        dest.writeString(this.mImageAPath);
        dest.writeString(this.mImageBPath);
        dest.writeString(this.mImageCPath);
        dest.writeString(this.mImageDPath);
        // Each boolean is written as one byte, 1 for true and 0 for false. On reading, any nonzero
        // byte counts as true.
        dest.writeByte(this.mHasBorder ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mMaskEnable ? (byte) 1 : (byte) 0);
        dest.writeString(this.mMaskColor);
        dest.writeInt(this.mMaskAlpha);
        dest.writeInt(this.mSubMarginV);
    }

    /**
     * Mirrors writeToParcel step by step: an int, six strings, two bytes, a string and two ints.
     * Moving mHasBorder to its declared place after mFontPath in only one method would make the
     * reader take a string as a byte and misread every later field.
     */
    protected DubMixSubtitleParams(Parcel in) {
        this.mFontSize = in.readInt();
        this.mSrtPath = in.readString();
        this.mFontPath = in.readString();
        this.mImageAPath = in.readString();
        this.mImageBPath = in.readString();
        this.mImageCPath = in.readString();
        this.mImageDPath = in.readString();
        this.mHasBorder = in.readByte() != 0;
        this.mMaskEnable = in.readByte() != 0;
        this.mMaskColor = in.readString();
        this.mMaskAlpha = in.readInt();
        this.mSubMarginV = in.readInt();
    }

    public static final Parcelable.Creator<DubMixSubtitleParams> CREATOR = new Parcelable.Creator<DubMixSubtitleParams>() {
        @Override
        public DubMixSubtitleParams createFromParcel(Parcel source) {
            return new DubMixSubtitleParams(source);
        }

        @Override
        public DubMixSubtitleParams[] newArray(int size) {
            return new DubMixSubtitleParams[size];
        }
    };
}
