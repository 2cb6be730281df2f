/*
 * Detects when a fragment's view has drawn: each draw posts a FrameDrawCallback for the next
 * frame, which reports draw completion to the PageTimer. Weak references let the fragment and
 * timer be collected while a draw is pending.
 */
package com.ximalaya.ting.android.apm.fragmentmonitor;

import android.view.Choreographer;
import android.view.ViewTreeObserver;

import androidx.fragment.app.Fragment;

import java.lang.ref.WeakReference;

public class DrawListener implements ViewTreeObserver.OnDrawListener {

    WeakReference<PageTimer> timerRef;

    WeakReference<Fragment> fragmentRef;

    public DrawListener(Fragment fragment, PageTimer timer) {
        fragmentRef = new WeakReference<>(fragment);
        timerRef = new WeakReference<>(timer);
    }

    @Override
    public void onDraw() {
        // The callback holds this listener so it can remove it from the same ViewTreeObserver and
        // reach the timer later.
        Choreographer.getInstance().postFrameCallback(new FrameDrawCallback(this));
    }
}
