package com.ximalaya.ting.android.feed.imageviewer;

import android.app.Activity;
import android.content.Context;

/**
 * The app's context and the activity in front, for the viewer's windows and toasts.
 */
public interface IViewerContext {
    Context getApplicationContext();

    Activity getCurrentActivity();
}
