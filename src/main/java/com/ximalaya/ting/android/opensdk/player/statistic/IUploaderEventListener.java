package com.ximalaya.ting.android.opensdk.player.statistic;

/**
 * Told when an uploader has sent its record, so it can be forgotten.
 */
public interface IUploaderEventListener {

    void onUploadInvoke(IXmPlayStatisticUploader uploader);
}
