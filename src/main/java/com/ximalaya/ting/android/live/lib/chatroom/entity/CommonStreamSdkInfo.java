/*
 * Holds a room's streaming details for callers to fill in: stream and mix IDs, the SDK app ID and
 * key, and the channel name. It also records whether this info belongs to the presiding user and
 * keeps a separate mix ID used when co-hosting. The toString prints every field, including the SDK
 * key.
 */
package com.ximalaya.ting.android.live.lib.chatroom.entity;

import androidx.annotation.NonNull;

/**
 * 推流信息
 *
 */
public class CommonStreamSdkInfo {

    /**
     * 流id
     */
    public String mStreamId;

    /**
     * 混流id
     */
    public String mMixId;

    /**
     * sdk id
     */
    public String mSdkAppId;

    /**
     * sdk key
     */
    public String mSdkAppKey;

    /**
     * 频道名称
     */
    public String mChannelName;

    /**
     * 是否主播的推流信息
     */
    public boolean isPreside;

    /**
     * 连麦混流ID
     */
    public String singleMixId;

    @NonNull
    @Override
    public String toString() {
        return "CommonStreamSdkInfo{" +
                "mStreamId='" + mStreamId + '\'' +
                ", mMixId='" + mMixId + '\'' +
                ", mSdkAppId='" + mSdkAppId + '\'' +
                ", mSdkAppKey='" + mSdkAppKey + '\'' +
                ", mChannelName='" + mChannelName + '\'' +
                ", isPreside=" + isPreside +
                "', singleMixId = " + singleMixId +
                '}';
    }
}
