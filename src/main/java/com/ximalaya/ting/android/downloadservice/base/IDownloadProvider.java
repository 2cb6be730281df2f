package com.ximalaya.ting.android.downloadservice.base;

/**
 * Fetches the file of one download task; run() does the transfer.
 */
public interface IDownloadProvider extends Runnable {

    boolean checkDiskSize();
}
