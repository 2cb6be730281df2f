/* Stand-in for react-native-gesture-handler: written from the app's calls. */
package com.swmansion.gesturehandler.react;

import android.view.MotionEvent;
import android.view.ViewGroup;

import com.facebook.react.bridge.ReactContext;

/** The root of the gesture handlers: with no JS-registered handlers, it never takes a touch. */
public class RNGestureHandlerRootHelper {
    private final ViewGroup mRootView;
    private boolean mTornDown;

    public RNGestureHandlerRootHelper(ReactContext context, ViewGroup wrappedView) {
        mRootView = wrappedView;
    }

    public boolean dispatchTouchEvent(MotionEvent ev) {
        return false;
    }

    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    public void tearDown() {
        mTornDown = true;
    }
}
