/*
 * Registers the "VideoPlayerView" native view group: a FrameLayout that can hold children from JS,
 * with no props of its own.
 */
package com.ximalaya.ting.android.reactnative.modules.vedio;

import android.graphics.Color;
import android.widget.FrameLayout;

import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;

/**
 * The native video player view: a black frame the page's video is shown in.
 */
public class ReactVedioPlayerViewManager extends ViewGroupManager<FrameLayout> {
    private static final String NAME = "VideoPlayerView";

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    protected FrameLayout createViewInstance(ThemedReactContext reactContext) {
        FrameLayout frameLayout = new FrameLayout(reactContext);
        // Black shows around or before the video content.
        frameLayout.setBackgroundColor(Color.BLACK);
        return frameLayout;
    }
}
