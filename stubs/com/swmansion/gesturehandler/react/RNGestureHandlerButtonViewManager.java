/* Stand-in for react-native-gesture-handler: written from the app's calls. */
package com.swmansion.gesturehandler.react;

import android.widget.FrameLayout;

import com.facebook.react.uimanager.ViewGroupManager;
import com.facebook.react.uimanager.ThemedReactContext;

/** A plain FrameLayout standing for the native component "RNGestureHandlerButton". */
public class RNGestureHandlerButtonViewManager extends ViewGroupManager<FrameLayout> {

    @Override
    public String getName() {
        return "RNGestureHandlerButton";
    }

    @Override
    protected FrameLayout createViewInstance(ThemedReactContext reactContext) {
        return new FrameLayout(reactContext);
    }
}
