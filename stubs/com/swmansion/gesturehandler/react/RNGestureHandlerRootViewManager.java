/* Stand-in for react-native-gesture-handler: written from the app's calls. */
package com.swmansion.gesturehandler.react;

import android.widget.FrameLayout;

import com.facebook.react.uimanager.ViewGroupManager;
import com.facebook.react.uimanager.ThemedReactContext;

/** A plain FrameLayout standing for the native component "GestureHandlerRootView". */
public class RNGestureHandlerRootViewManager extends ViewGroupManager<FrameLayout> {

    @Override
    public String getName() {
        return "GestureHandlerRootView";
    }

    @Override
    protected FrameLayout createViewInstance(ThemedReactContext reactContext) {
        return new FrameLayout(reactContext);
    }
}
