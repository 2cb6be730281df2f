/* Stand-in for @react-native-community/picker: written from the app's calls. */
package com.reactnativecommunity.picker;

import android.view.View;

import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;

/** A plain View standing for the native component "AndroidDialogPicker". */
public class ReactDialogPickerManager extends SimpleViewManager<View> {

    @Override
    public String getName() {
        return "AndroidDialogPicker";
    }

    @Override
    protected View createViewInstance(ThemedReactContext reactContext) {
        return new View(reactContext);
    }
}
