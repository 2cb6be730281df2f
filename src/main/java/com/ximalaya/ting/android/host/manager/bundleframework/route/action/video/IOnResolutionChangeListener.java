package com.ximalaya.ting.android.host.manager.bundleframework.route.action.video;

public interface IOnResolutionChangeListener {
    void onResolutionChanged(int index, int resolution);
}
