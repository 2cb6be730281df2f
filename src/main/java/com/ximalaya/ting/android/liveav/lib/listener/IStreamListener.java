package com.ximalaya.ting.android.liveav.lib.listener;

/**
 * Supplies the extra information published with one's own stream.
 */
public interface IStreamListener {
    String buildPublishStreamExtraInfo(boolean isPublish);
}
