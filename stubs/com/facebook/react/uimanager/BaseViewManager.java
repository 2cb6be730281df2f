/* Stand-in for React Native's UI manager (com.facebook.react.uimanager): written from the app's calls; views are made and updated in-process, no JS drives them. */
package com.facebook.react.uimanager;

import android.view.View;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;

/** The props every view takes (the generated props setters call these). */
public abstract class BaseViewManager<T extends View, C extends LayoutShadowNode> extends ViewManager<T, C> {

    public void setBackgroundColor(T view, int backgroundColor) {
        view.setBackgroundColor(backgroundColor);
    }

    /**
     * A non-null matrix is ignored in this stub, so a transform can only be cleared, unlike React
     * Native, which decomposes the matrix into translation, rotation and scale.
     */
    public void setTransform(T view, ReadableArray matrix) {
        if (matrix == null) {
            view.setTranslationX(0);
            view.setTranslationY(0);
            view.setRotation(0);
            view.setScaleX(1);
            view.setScaleY(1);
        }
    }

    public void setOpacity(T view, float opacity) {
        view.setAlpha(opacity);
    }

    /**
     * The elevation is passed on as raw pixels in this stub, unlike React Native, which first
     * converts it from dp, as it also does for translateX and translateY below.
     */
    public void setElevation(T view, float elevation) {
        view.setElevation(elevation);
    }

    public void setZIndex(T view, float zIndex) {
        view.setZ(zIndex);
    }

    public void setRenderToHardwareTexture(T view, boolean useHWTexture) {
        view.setLayerType(useHWTexture ? View.LAYER_TYPE_HARDWARE : View.LAYER_TYPE_NONE, null);
    }

    public void setTestId(T view, String testId) {
        view.setTag(testId);
    }

    /**
     * The nativeId is ignored in this stub (the content description is set to itself), unlike
     * React Native, which keeps it as a view tag for lookup by native id.
     */
    public void setNativeId(T view, String nativeId) {
        view.setContentDescription(view.getContentDescription());
    }

    public void setAccessibilityLabel(T view, String accessibilityLabel) {
        view.setContentDescription(accessibilityLabel);
    }

    /**
     * This setter and the role, actions and value setters below do nothing in this stub, unlike
     * React Native, which stores each value and applies it through the view's accessibility
     * delegate.
     */
    public void setAccessibilityHint(T view, String accessibilityHint) {
    }

    public void setAccessibilityRole(T view, String accessibilityRole) {
    }

    public void setAccessibilityComponentType(T view, String accessibilityComponentType) {
    }

    public void setViewState(T view, ReadableMap accessibilityState) {
        if (accessibilityState != null && accessibilityState.hasKey("selected")) {
            view.setSelected(accessibilityState.getBoolean("selected"));
        }
    }

    public void setAccessibilityActions(T view, ReadableArray accessibilityActions) {
    }

    public void setAccessibilityValue(T view, ReadableMap accessibilityValue) {
    }

    public void setImportantForAccessibility(T view, String importantForAccessibility) {
        if (importantForAccessibility == null || importantForAccessibility.equals("auto")) {
            view.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_AUTO);
        } else if (importantForAccessibility.equals("yes")) {
            view.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        } else if (importantForAccessibility.equals("no")) {
            view.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        } else if (importantForAccessibility.equals("no-hide-descendants")) {
            view.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
        }
    }

    public void setAccessibilityLiveRegion(T view, String liveRegion) {
        if (liveRegion == null || liveRegion.equals("none")) {
            view.setAccessibilityLiveRegion(View.ACCESSIBILITY_LIVE_REGION_NONE);
        } else if (liveRegion.equals("polite")) {
            view.setAccessibilityLiveRegion(View.ACCESSIBILITY_LIVE_REGION_POLITE);
        } else if (liveRegion.equals("assertive")) {
            view.setAccessibilityLiveRegion(View.ACCESSIBILITY_LIVE_REGION_ASSERTIVE);
        }
    }

    public void setRotation(T view, float rotation) {
        view.setRotation(rotation);
    }

    public void setScaleX(T view, float scaleX) {
        view.setScaleX(scaleX);
    }

    public void setScaleY(T view, float scaleY) {
        view.setScaleY(scaleY);
    }

    public void setTranslateX(T view, float translateX) {
        view.setTranslationX(translateX);
    }

    public void setTranslateY(T view, float translateY) {
        view.setTranslationY(translateY);
    }
}
