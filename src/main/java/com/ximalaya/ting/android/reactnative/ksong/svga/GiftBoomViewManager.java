/*
 * Exposes GiftSendCountView to React Native and forwards each view-specific prop to the matching
 * method on the view. Generic props such as opacity or transform are handled by the inherited
 * SimpleViewManager setters, which the props setter also calls.
 */
package com.ximalaya.ting.android.reactnative.ksong.svga;

import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;

public class GiftBoomViewManager extends SimpleViewManager<GiftSendCountView> {
    /**
     * JavaScript looks up this component by this string, which differs from the manager's class
     * name.
     */
    private static final String NAME = "GiftSendCountView";
    private static final String PROP_ANIMATING = "animating";
    private static final String PROP_TEXT = "text";
    private static final String PROP_TEXT_SHADOW_COLOR = "shadowColor";
    private static final String PROP_FONT_SIZE = "fontSize";
    private static final String PROP_FONT_FAMILY = "fontFamily";
    private static final String PROP_COLOR = "color";
    /**
     * The prop is spelled effectSvga on the JavaScript side, even though the setter name uses
     * another spelling.
     */
    private static final String PROP_EFFACT_SVGA = "effectSvga";
    private static final String PROP_DURATION = "duration";

    @ReactProp(name = PROP_ANIMATING)
    public void setAnimating(GiftSendCountView view, boolean animating) {
        view.setAnimating(animating);
    }

    @ReactProp(name = PROP_COLOR)
    public void setColor(GiftSendCountView view, String color) {
        view.setColor(color);
    }

    @ReactProp(name = PROP_DURATION)
    public void setDuration(GiftSendCountView view, int duration) {
        view.setDuration(duration);
    }

    @ReactProp(name = PROP_EFFACT_SVGA)
    public void setEffactSvga(GiftSendCountView view, String svga) {
        view.setEffectSvga(svga);
    }

    @ReactProp(name = PROP_FONT_FAMILY)
    public void setFontFamily(GiftSendCountView view, String fontFamily) {
        view.setFontFamily(fontFamily);
    }

    @ReactProp(name = PROP_FONT_SIZE)
    public void setFontSize(GiftSendCountView view, float fontSize) {
        view.setFontSize(fontSize);
    }

    @ReactProp(name = PROP_TEXT_SHADOW_COLOR)
    public void setShadowColor(GiftSendCountView view, String color) {
        view.setShadowColor(color);
    }

    @ReactProp(name = PROP_TEXT)
    public void setText(GiftSendCountView view, String text) {
        view.setText(text);
    }

    @Override
    protected GiftSendCountView createViewInstance(ThemedReactContext reactContext) {
        // The view also receives the React context's current Activity, which may be null if no
        // activity is in the foreground when the view is created.
        return new GiftSendCountView(reactContext, reactContext.getCurrentActivity());
    }

    @Override
    public String getName() {
        return NAME;
    }
}
