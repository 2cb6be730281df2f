/* Stand-in for @react-native-community/picker: written from the app's calls. */
package com.reactnativecommunity.picker;

import android.view.View;

import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;

/** A plain View standing for the native component "AndroidDropdownPicker". */
public class ReactDropdownPickerManager extends SimpleViewManager<View> {

    @Override
    public String getName() {
        return "AndroidDropdownPicker";
    }

    @Override
    protected View createViewInstance(ThemedReactContext reactContext) {
        return new View(reactContext);
    }
}
