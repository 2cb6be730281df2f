package com.ximalaya.ting.android.live.lib.stream.data;

/**
 * The user who publishes the stream.
 */
public interface IPublishUserInfo {
    long getPublisherUid();

    String getPublisherNickname();
}
