/*
 * Receives the decoded GIF for the view held by the display callback. A drawable is configured,
 * shown and announced as started, while null hides the view and reports the animation stopped.
 */
package com.ximalaya.ting.android.live.common.lib.micemotion;

import android.support.rastermill.FrameSequenceDrawable;
import android.support.rastermill.Helper;
import android.view.View;

class GifLoadCallback implements Helper.LoadCallback {

    final ImageDisplayCallback2 display;

    GifLoadCallback(ImageDisplayCallback2 display) {
        this.display = display;
    }

    @Override
    public void onLoaded(FrameSequenceDrawable frameSequenceDrawable) {
        // Setting drawableLoaded makes isBusy() true for the GIF's lifetime, until hideView()
        // clears it.
        if (frameSequenceDrawable != null) {
            display.view.setGifDrawableConfig(frameSequenceDrawable);
            display.view.drawableLoaded = true;
            display.view.setImageDrawable(frameSequenceDrawable);
            display.view.setVisibility(View.VISIBLE);
            display.view.sendAnimationStatus(true);
        } else {
            display.view.drawableLoaded = false;
            display.view.setVisibility(View.GONE);
            display.view.sendAnimationStatus(false);
        }
    }
}
