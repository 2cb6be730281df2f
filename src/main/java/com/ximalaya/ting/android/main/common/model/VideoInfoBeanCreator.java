/*
 * Parcel factory for VideoInfoBean: rebuilds a bean through its Parcel constructor and allocates
 * arrays of the requested size.
 */
package com.ximalaya.ting.android.main.common.model;

import android.os.Parcel;
import android.os.Parcelable;

final class VideoInfoBeanCreator implements Parcelable.Creator<VideoInfoBean> {
    @Override
    public VideoInfoBean createFromParcel(Parcel source) {
        return new VideoInfoBean(source);
    }

    @Override
    public VideoInfoBean[] newArray(int size) {
        return new VideoInfoBean[size];
    }
}
