/*
 * Holds one volume report: a volume level together with the uid, mic number and user type it
 * belongs to, all set at once through the constructor.
 */
package com.ximalaya.ting.android.live.ktv.entity;

/**
 * 包名： com.ximalaya.ting.android.live.ktv.entity
 *
 * @description 音量上报信息
 */
public class MediaSideInfoContent {

    // 音量大小
    public double volume;

    // 用户id
    public long uid;

    // 麦位号
    public int micNo;

    // 用户类型
    public int userType;

    /**
     * The fields stay public and mutable after construction.
     */
    public MediaSideInfoContent(double volume,long uid, int micNo, int userType) {
        this.volume = volume;
        this.uid = uid;
        this.micNo = micNo;
        this.userType = userType;
    }

    @Override
    public String toString() {
        return "MediaSideInfoContent{" +
                "volume=" + volume +
                ", uid=" + uid +
                ", micNo=" + micNo +
                ", userType=" + userType +
                '}';
    }
}
