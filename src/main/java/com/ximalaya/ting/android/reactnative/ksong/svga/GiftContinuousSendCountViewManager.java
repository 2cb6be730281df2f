/*
 * Makes GiftContinuousSendCountView usable from React Native and passes each counter prop straight
 * to the view's matching setter. Common view props are served by the inherited SimpleViewManager
 * methods.
 */
package com.ximalaya.ting.android.reactnative.ksong.svga;

import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;

/**
 * 礼物连续递增的数量
 */
public class GiftContinuousSendCountViewManager extends SimpleViewManager<GiftContinuousSendCountView> {
    /**
     * JavaScript finds the component by this string, which matches the view's class name rather
     * than the manager's.
     */
    private static final String NAME = "GiftContinuousSendCountView";
    private static final String PROP_DURATION = "duration";
    private static final String PROP_ANIMATING = "animating";
    private static final String PROP_PREFIX = "prefix";
    private static final String PROP_SUFFIX = "suffix";
    private static final String PROP_TEXT_END_COUNT = "endCount";
    private static final String PROP_TEXT_BEGIN_COUNT = "beginCount";
    private static final String PROP_TEXT_SHADOW_COLOR = "shadowColor";
    private static final String PROP_FONT_SIZE = "fontSize";
    private static final String PROP_FONT_FAMILY = "fontFamily";
    private static final String PROP_COLOR = "color";

    /**
     * The view reads beginCount and endCount when animating turns true, so changing them during a
     * count takes effect only at the next start.
     */
    @ReactProp(name = PROP_ANIMATING)
    public void setAnimating(GiftContinuousSendCountView view, boolean animating) {
        view.setAnimating(animating);
    }

    @ReactProp(name = PROP_TEXT_BEGIN_COUNT)
    public void setBeginCount(GiftContinuousSendCountView view, int count) {
        view.setBeginCount(count);
    }

    @ReactProp(name = PROP_COLOR)
    public void setColor(GiftContinuousSendCountView view, String color) {
        view.setColor(color);
    }

    /**
     * Durations under 300 are dropped by the view, not here.
     */
    @ReactProp(name = PROP_DURATION)
    public void setDuration(GiftContinuousSendCountView view, int duration) {
        view.setDuration(duration);
    }

    /**
     * endCount is both the final number shown and the divisor for the starting fraction, so it
     * should be positive before counting begins.
     */
    @ReactProp(name = PROP_TEXT_END_COUNT)
    public void setEndCount(GiftContinuousSendCountView view, int count) {
        view.setEndCount(count);
    }

    @ReactProp(name = PROP_FONT_FAMILY)
    public void setFontFamily(GiftContinuousSendCountView view, String fontFamily) {
        view.setFontFamily(fontFamily);
    }

    @ReactProp(name = PROP_FONT_SIZE)
    public void setFontSize(GiftContinuousSendCountView view, float fontSize) {
        view.setFontSize(fontSize);
    }

    /**
     * The view starts with the prefix x. Sending an empty string or null removes it.
     */
    @ReactProp(name = PROP_PREFIX)
    public void setPrefix(GiftContinuousSendCountView view, String prefix) {
        view.setPrefix(prefix);
    }

    @ReactProp(name = PROP_TEXT_SHADOW_COLOR)
    public void setShadowColor(GiftContinuousSendCountView view, String color) {
        view.setShadowColor(color);
    }

    @ReactProp(name = PROP_SUFFIX)
    public void setSuffix(GiftContinuousSendCountView view, String suffix) {
        view.setSuffix(suffix);
    }

    @Override
    protected GiftContinuousSendCountView createViewInstance(ThemedReactContext reactContext) {
        // Unlike GiftBoomViewManager, this view needs only the context, not the current activity.
        return new GiftContinuousSendCountView(reactContext);
    }

    @Override
    public String getName() {
        return NAME;
    }
}
