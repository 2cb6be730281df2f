package com.ximalaya.ting.android.host.manager.bundleframework.route.action.video;

/**
 * here extends the super class to support seek start and stop callbacks.
 * @see IXmVideoPlayStatusListener
 */
public interface IXmVideoPlayStatusListenerEx extends IXmVideoPlayStatusListener{
    /**
     * callback when seek start.
     * @param tag the tag string used for analysis, like a url.
     */
    void onSeekStart(String tag);

    /**
     * callback when seek stop.
     * @param tag the tag string used for analysis, like a url.
     */
    void onSeekStop(String tag);
}
