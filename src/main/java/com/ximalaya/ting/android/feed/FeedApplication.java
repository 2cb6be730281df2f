package com.ximalaya.ting.android.feed;

import android.content.Context;

import com.ximalaya.ting.android.host.manager.bundleframework.listener.IApplication;

/**
 * Lifecycle hooks for the feed bundle (Configure.feedBundleModel.applicationClassName). The host
 * asks the feed actions for a create-dynamic page carrying a shared track, album or link, for a
 * hot-topic picker that answers a topic name, and to store a video's play count; no page or
 * manager in this app does any of that, so no feed action is registered and those callers take
 * their missing-bundle path (a failed share, no picker, no count).
 */
public class FeedApplication implements IApplication {

    @Override
    public void attachBaseContext(Context context) {
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void initApp() {
    }

    @Override
    public void exitApp() {
    }
}
