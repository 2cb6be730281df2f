/* Stand-in for @react-native-community/masked-view: written from the app's calls. */
package org.reactnative.maskedview;

import android.widget.FrameLayout;

import com.facebook.react.uimanager.ViewGroupManager;
import com.facebook.react.uimanager.ThemedReactContext;

/** A plain FrameLayout standing for the native component "RNCMaskedView". */
public class RNCMaskedViewManager extends ViewGroupManager<FrameLayout> {

    @Override
    public String getName() {
        return "RNCMaskedView";
    }

    @Override
    protected FrameLayout createViewInstance(ThemedReactContext reactContext) {
        return new FrameLayout(reactContext);
    }
}
