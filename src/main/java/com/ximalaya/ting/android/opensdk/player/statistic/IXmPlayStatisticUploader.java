package com.ximalaya.ting.android.opensdk.player.statistic;

/**
 * Sends one play record to the statistics server.
 */
public interface IXmPlayStatisticUploader {

    void upload();

    void setUploaderType(int uploaderType);

    int getUploaderType();

    void setEventListener(IUploaderEventListener listener);
}
