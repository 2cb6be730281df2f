/*
 * SeekBar whose dragging can be switched off. Touches always stop parent views from intercepting,
 * and while seeking is off they are consumed without moving the thumb.
 */
package com.ximalaya.ting.android.host.view.other;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

public class ForbidableSeekBar extends SeekBar {

    public ForbidableSeekBar(Context context) {
        super(context);
    }

    public ForbidableSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ForbidableSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public boolean isCanSeek() {
        return canSeek;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Called before the canSeek check, so even a locked bar keeps parents from taking over the
        // gesture.
        getParent().requestDisallowInterceptTouchEvent(true);

        if (!canSeek) {
            return true;
        }

        return super.onTouchEvent(event);
    }

    public void setCanSeek(boolean canSeek) {
        this.canSeek = canSeek;
    }

    /**
     * Defaults to false, so a new bar ignores touches until setCanSeek(true) is called.
     */
    private boolean canSeek;

}
