package com.ximalaya.ting.android.opensdk.player.statistic;

import android.os.HandlerThread;

/**
 * Makes the uploader for one kind of play statistic.
 */
public interface IPlayStatisticsUploaderFactory {

    IXmPlayStatisticUploader newUploader(int action, Object data);

    void setHandlerThread(HandlerThread handlerThread);
}
