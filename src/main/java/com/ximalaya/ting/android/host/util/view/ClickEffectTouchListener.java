package com.ximalaya.ting.android.host.util.view;

import android.view.MotionEvent;
import android.view.View;

/**
 * Half alpha while the finger is down on the view, full again when it lifts or leaves; the touch
 * still goes on to the view's click listener.
 */
class ClickEffectTouchListener implements View.OnTouchListener {
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                v.setAlpha(0.5f);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                v.setAlpha(1f);
                break;
            default:
                break;
        }
        return false;
    }
}
