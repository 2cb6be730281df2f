package com.ximalaya.ting.android.host.manager.bundleframework.route.action.video;

/**
 * Told when the playing video's size changes.
 */
public interface IOnResolutionChangeListener {
    void onResolutionChanged(int width, int height);
}
