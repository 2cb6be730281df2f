/* Stand-in for react-native-webview: written from the app's calls. */
package com.reactnativecommunity.webview;

import android.view.View;

import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;

/** A plain View standing for the native component "RNCWebView". */
public class RNCWebViewManager extends SimpleViewManager<View> {

    @Override
    public String getName() {
        return "RNCWebView";
    }

    @Override
    protected View createViewInstance(ThemedReactContext reactContext) {
        return new View(reactContext);
    }
}
