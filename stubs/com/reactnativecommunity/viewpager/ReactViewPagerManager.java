/* Stand-in for @react-native-community/viewpager: written from the app's calls. */
package com.reactnativecommunity.viewpager;

import android.widget.FrameLayout;

import com.facebook.react.uimanager.ViewGroupManager;
import com.facebook.react.uimanager.ThemedReactContext;

/** A plain FrameLayout standing for the native component "RNCViewPager". */
public class ReactViewPagerManager extends ViewGroupManager<FrameLayout> {

    @Override
    public String getName() {
        return "RNCViewPager";
    }

    @Override
    protected FrameLayout createViewInstance(ThemedReactContext reactContext) {
        return new FrameLayout(reactContext);
    }
}
