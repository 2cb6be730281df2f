package com.ximalaya.ting.android.liveav.lib.listener;

/**
 * Result of adding or removing a CDN address of the published stream; 0 is success.
 */
public interface IXmPublisherUpdateCdnUrlCallback {
    void onPublisherUpdateCdnUrlResult(int errorCode);
}
