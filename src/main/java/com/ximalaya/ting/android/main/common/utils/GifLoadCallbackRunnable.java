/*
 * Runs on the main thread and hands the decoded drawable, which may be null, to the task's
 * callback. It then clears the callback, so it fires once at most and the task no longer keeps a
 * reference to it.
 */
package com.ximalaya.ting.android.main.common.utils;

import android.support.rastermill.FrameSequenceDrawable;

class GifLoadCallbackRunnable implements Runnable {

    final GifFileHelper.LoadTask loadTask;
    final FrameSequenceDrawable drawable;

    GifLoadCallbackRunnable(GifFileHelper.LoadTask loadTask, FrameSequenceDrawable drawable) {
        this.loadTask = loadTask;
        this.drawable = drawable;
    }

    @Override
    public void run() {
        if (loadTask.callback != null) {
            loadTask.callback.onLoaded(drawable);
        }

        loadTask.callback = null;
    }
}
