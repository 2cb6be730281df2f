/*
 * TextView whose touch result follows its link handler: super.onTouchEvent still runs so the
 * movement method sees the event, but the view then reports the touch as consumed only when the
 * handler's isLinkTouched is true.
 */
package com.ximalaya.ting.android.live.common.view.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.live.common.view.chat.LongClickLinkMovementMethod;

public class FixTouchEventTextView extends TextView {
    private LongClickLinkMovementMethod mTouchHandler;

    public FixTouchEventTextView(Context context) {
        super(context);
    }

    public FixTouchEventTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FixTouchEventTextView setTouchHandler(LongClickLinkMovementMethod touchHandler) {
        mTouchHandler = touchHandler;
        setMovementMethod(mTouchHandler);
        return this;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean isOnTouchEvent = super.onTouchEvent(event);
        if (mTouchHandler != null) {
            // Returning false for touches that miss a link lets parent views, such as a clickable
            // list row, handle them.
            isOnTouchEvent = mTouchHandler.isLinkTouched();
        }
        return isOnTouchEvent;
    }

}
