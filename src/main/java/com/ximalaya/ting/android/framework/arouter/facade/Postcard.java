package com.ximalaya.ting.android.framework.arouter.facade;

import android.content.Context;
import android.os.Bundle;

import com.ximalaya.ting.android.framework.arouter.launcher.ARouter;

/**
 * A request to open the page registered under a path, with its extras; {@link #navigation()} hands
 * it to {@link ARouter}.
 */
public final class Postcard {
    private final String path;
    private final Bundle extras = new Bundle();
    private boolean greenChannel;
    private boolean startFragment;

    public Postcard(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public Bundle getExtras() {
        return extras;
    }

    /**
     * Skips the interceptors on the way.
     */
    public Postcard greenChannel() {
        greenChannel = true;
        return this;
    }

    public boolean isGreenChannel() {
        return greenChannel;
    }

    /**
     * Whether the page is a fragment to be started in the current activity rather than an activity.
     */
    public boolean isStartFragment() {
        return startFragment;
    }

    public Postcard setStartFragment(boolean startFragment) {
        this.startFragment = startFragment;
        return this;
    }

    public Postcard withString(String key, String value) {
        extras.putString(key, value);
        return this;
    }

    public Postcard withInt(String key, int value) {
        extras.putInt(key, value);
        return this;
    }

    public Postcard withLong(String key, long value) {
        extras.putLong(key, value);
        return this;
    }

    public Object navigation() {
        return navigation(null);
    }

    public Object navigation(Context context) {
        return ARouter.getInstance().navigation(context, this);
    }
}
