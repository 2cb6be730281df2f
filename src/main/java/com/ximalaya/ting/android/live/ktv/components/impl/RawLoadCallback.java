/*
 * Decode callback for an animated frame-sequence drawable. It sizes the drawable as a square
 * matching the song name's text size, places it left of the text and starts the animation.
 */
package com.ximalaya.ting.android.live.ktv.components.impl;

import android.support.rastermill.FrameSequenceDrawable;

/**
 * Puts the playing mark, once decoded, before the current song's name and starts it.
 */
class RawLoadCallback implements android.support.rastermill.Helper.LoadCallback {
    final KtvStageComponent component;

    RawLoadCallback(KtvStageComponent component) {
        this.component = component;
    }

    @Override
    public void onLoaded(FrameSequenceDrawable drawable) {
        if (drawable == null || component.currentSongName == null) {
            return;
        }
        // The square's side is the text size truncated to whole pixels. For example, 42.5px text
        // gives a 42x42 mark.
        int size = (int) component.currentSongName.getTextSize();
        drawable.setBounds(0, 0, size, size);
        // setCompoundDrawables uses the bounds already set, so they must be set before this call.
        component.currentSongName.setCompoundDrawables(drawable, null, null, null);
        drawable.start();
    }
}
