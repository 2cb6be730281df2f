package com.ximalaya.ting.android.opensdk.player.statistic;

/**
 * Sends one play record to the statistics server.
 */
public interface IXmPlayStatisticUploader {

    void upload();

    /**
     * One measure of the play for the record: a start or end time (ms), or a duration in seconds.
     */
    void onEvent(int type, long value);

    void setUploaderType(int uploaderType);

    int getUploaderType();

    void setEventListener(IUploaderEventListener listener);
}
