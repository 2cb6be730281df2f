/*
 * Registers the "EmotionText" native view: each instance is a plain TextView, and each @ReactProp
 * setter applies its prop straight to that view whenever JS changes it.
 */
package com.ximalaya.ting.android.reactnative.ksong.emotion;

import android.widget.TextView;

import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;

/**
 * A text view for the ksong comments: text, colour and size come from JS.
 */
public class EmotionTextManager extends SimpleViewManager<TextView> {
    private static final String NAME = "EmotionText";

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    protected TextView createViewInstance(ThemedReactContext reactContext) {
        return new TextView(reactContext);
    }

    @ReactProp(name = "text")
    public void setText(TextView view, String text) {
        view.setText(text);
    }

    /**
     * customType "Color" makes the bridge turn the JS colour into an ARGB int before this is
     * called.
     */
    @ReactProp(name = "color", customType = "Color")
    public void setColor(TextView view, int color) {
        view.setTextColor(color);
    }

    /**
     * TextView.setTextSize(float) takes scaled pixels, so fontSize is read as sp.
     */
    @ReactProp(name = "fontSize")
    public void setFontSize(TextView view, float fontSize) {
        view.setTextSize(fontSize);
    }
}
