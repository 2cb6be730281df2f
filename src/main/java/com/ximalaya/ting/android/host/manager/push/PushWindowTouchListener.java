/*
 * Touch listener that passes every touch event to the window's gesture detector and returns the
 * detector's result as the touch result.
 */
package com.ximalaya.ting.android.host.manager.push;

import android.view.MotionEvent;
import android.view.View;

class PushWindowTouchListener implements View.OnTouchListener {
    final PushWindow window;

    PushWindowTouchListener(PushWindow window) {
        this.window = window;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return window.gestureDetector.onTouchEvent(motionEvent);
    }
}
