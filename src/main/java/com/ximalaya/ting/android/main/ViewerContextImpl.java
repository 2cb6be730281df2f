/*
 * Lets the image viewer reach the application context and the current top activity through
 * BaseApplication. Both are looked up on every call rather than stored.
 */
package com.ximalaya.ting.android.main;

import android.app.Activity;
import android.content.Context;

import com.ximalaya.ting.android.feed.imageviewer.IViewerContext;
import com.ximalaya.ting.android.framework.BaseApplication;

class ViewerContextImpl implements IViewerContext {

    final ImageViewerInitializer host;

    ViewerContextImpl(ImageViewerInitializer imageViewerInitializer) {
        this.host = imageViewerInitializer;
    }

    @Override
    public Context getApplicationContext() {
        return BaseApplication.getMyApplicationContext();
    }

    @Override
    public Activity getCurrentActivity() {
        // The result can differ between calls as activities come and go.
        return BaseApplication.getTopActivity();
    }
}
