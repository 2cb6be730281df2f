/*
 * A SeekBar that ignores touch input until setCanSeek(true) is called; canSeek starts false, so a
 * new bar cannot be dragged.
 */
package com.ximalaya.friend.video.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

@SuppressLint({"AppCompatCustomView"})
public class ForbidableSeekBar extends SeekBar {
    private boolean canSeek;

    public ForbidableSeekBar(Context context) {
        super(context);
    }

    public boolean isCanSeek() {
        return this.canSeek;
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Always asks the parent not to intercept, even when seeking is off, so a scrolling
        // container cannot take over the gesture.
        getParent().requestDisallowInterceptTouchEvent(true);
        // With canSeek false the event is consumed without reaching SeekBar, so the thumb stays
        // put.
        return !canSeek || super.onTouchEvent(motionEvent);
    }
    public void setCanSeek(boolean canSeek) {
        this.canSeek = canSeek;
    }
    public ForbidableSeekBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }
    public ForbidableSeekBar(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }
}
