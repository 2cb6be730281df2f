/* Stand-in for react-native-linear-gradient: written from the app's calls. */
package com.BV.LinearGradient;

import android.view.View;

import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;

/** A plain View standing for the native component "BVLinearGradient". */
public class LinearGradientManager extends SimpleViewManager<View> {

    @Override
    public String getName() {
        return "BVLinearGradient";
    }

    @Override
    protected View createViewInstance(ThemedReactContext reactContext) {
        return new View(reactContext);
    }
}
