/*
 * Base router handler that passes a URI to subclasses only when the activity on top is a
 * MainActivity. For a null URI or any other top activity, the call returns without doing anything.
 */
package com.ximalaya.ting.android.host.manager.router;

import android.app.Activity;
import android.net.Uri;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.host.activity.MainActivity;
import com.ximalaya.ting.android.route.handle.IPathRouterHandler;

/**
 * 只处理主页面的uri。
 */

public abstract class MainActivityUriHandler implements IPathRouterHandler{

    @Override
    public void handleUri(Uri uri) {
        if (uri == null) return;
        Activity topActivity = BaseApplication.getTopActivity();
        // The instanceof test is also false for a null top activity, so having no activity at all
        // ends in the same early return.
        MainActivity mainActivity = topActivity instanceof MainActivity ? (MainActivity) topActivity : null;
        if (mainActivity == null) return;
        handleRoute(mainActivity, uri);
    }

    protected abstract void handleRoute(MainActivity mainActivity, Uri uri);
}
