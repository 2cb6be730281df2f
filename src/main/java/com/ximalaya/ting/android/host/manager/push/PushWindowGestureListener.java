/*
 * Gesture callbacks for a PushWindow. A single tap runs the window's click callback and then
 * dismisses the window. An upward fling longer than 100 pixels closes the window. The other
 * gestures are left unhandled.
 */
package com.ximalaya.ting.android.host.manager.push;

import android.view.GestureDetector;
import android.view.MotionEvent;

class PushWindowGestureListener implements GestureDetector.OnGestureListener {
    final PushWindow window;
    PushWindowGestureListener(PushWindow window) {
        this.window = window;
    }
    @Override
    public boolean onDown(MotionEvent e) {
        // Returning true from onDown lets the detector keep tracking the gesture, so the later tap
        // and fling callbacks can fire.
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // With no click callback, a tap neither dismisses the window nor consumes the event.
        if (window.clickCallback != null) {
            window.clickCallback.onClick();
            window.dismiss();
        }
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // This is the raw screen Y at the start minus the Y at the end, so an upward fling gives a
        // positive value. For example, going from 500 to 380 gives 120, which is over the
        // threshold.
        float slideDistance = e1.getRawY() - e2.getRawY();
        if (slideDistance > 100) {
            // 向上滑动了一定距离，关闭当前窗口
            window.dismiss();
            return true;
        }
        return false;
    }
}
