/* Stand-in for react-native-screens: written from the app's calls. */
package com.swmansion.rnscreens;

import android.widget.FrameLayout;

import com.facebook.react.uimanager.ViewGroupManager;
import com.facebook.react.uimanager.ThemedReactContext;

/** A plain FrameLayout standing for the native component "RNSScreenStackHeaderSubview". */
public class ScreenStackHeaderSubviewManager extends ViewGroupManager<FrameLayout> {

    @Override
    public String getName() {
        return "RNSScreenStackHeaderSubview";
    }

    @Override
    protected FrameLayout createViewInstance(ThemedReactContext reactContext) {
        return new FrameLayout(reactContext);
    }
}
