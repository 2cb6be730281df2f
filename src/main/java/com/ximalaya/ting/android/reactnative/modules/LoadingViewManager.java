/*
 * Registers the "LoadingView" native view: a ProgressBar with no props, so JS controls only its
 * layout.
 */
package com.ximalaya.ting.android.reactnative.modules;

import android.widget.ProgressBar;

import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;

/**
 * The native loading indicator pages show while their data loads.
 */
public class LoadingViewManager extends SimpleViewManager<ProgressBar> {
    private static final String NAME = "LoadingView";

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    protected ProgressBar createViewInstance(ThemedReactContext reactContext) {
        ProgressBar progressBar = new ProgressBar(reactContext);
        // Indeterminate, so it animates without any progress value being set.
        progressBar.setIndeterminate(true);
        return progressBar;
    }
}
