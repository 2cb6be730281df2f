/* Stand-in for react-native-safe-area-context: written from the app's calls. */
package com.th3rdwave.safeareacontext;

import android.widget.FrameLayout;

import com.facebook.react.uimanager.ViewGroupManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.bridge.ReactApplicationContext;

/** A plain FrameLayout standing for the native component "RNCSafeAreaProvider". */
public class SafeAreaProviderManager extends ViewGroupManager<FrameLayout> {
    public SafeAreaProviderManager(ReactApplicationContext reactContext) {
    }

    @Override
    public String getName() {
        return "RNCSafeAreaProvider";
    }

    @Override
    protected FrameLayout createViewInstance(ThemedReactContext reactContext) {
        return new FrameLayout(reactContext);
    }
}
