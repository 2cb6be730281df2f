/*
 * Runs on the frame after a draw. It resolves the fragment through the listener's weak reference
 * and detaches that listener from the view tree, so later draws stop posting callbacks. It then
 * tells the PageTimer that drawing is done.
 */
package com.ximalaya.ting.android.apm.fragmentmonitor;

import android.view.Choreographer;

import androidx.fragment.app.Fragment;

class FrameDrawCallback implements Choreographer.FrameCallback {

    final DrawListener drawListener;

    FrameDrawCallback(DrawListener drawListener) {
        this.drawListener = drawListener;
    }

    @Override
    public void doFrame(long frameTimeNanos) {
        Fragment fragment = null;
        if (drawListener.fragmentRef != null) {
           fragment = drawListener.fragmentRef.get();
        }

        // If the fragment was collected or has no view, the listener is not removed and the timer
        // is not notified.
        if (fragment != null && fragment.getView() != null) {
            fragment.getView().getViewTreeObserver().removeOnDrawListener(drawListener);
            if (drawListener.timerRef != null && drawListener.timerRef.get() != null) {
                drawListener.timerRef.get().onDrawDone();
            }
        }
    }
}
