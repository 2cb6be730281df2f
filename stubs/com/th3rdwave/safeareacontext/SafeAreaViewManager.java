/* Stand-in for react-native-safe-area-context: written from the app's calls. */
package com.th3rdwave.safeareacontext;

import android.widget.FrameLayout;

import com.facebook.react.uimanager.ViewGroupManager;
import com.facebook.react.uimanager.ThemedReactContext;

/** A plain FrameLayout standing for the native component "RNCSafeAreaView". */
public class SafeAreaViewManager extends ViewGroupManager<FrameLayout> {

    @Override
    public String getName() {
        return "RNCSafeAreaView";
    }

    @Override
    protected FrameLayout createViewInstance(ThemedReactContext reactContext) {
        return new FrameLayout(reactContext);
    }
}
