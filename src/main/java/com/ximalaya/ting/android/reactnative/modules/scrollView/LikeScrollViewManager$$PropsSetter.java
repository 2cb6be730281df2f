/*
 * Routes React property updates by name to LikeScrollViewManager setters for a ScrollLinearLayout,
 * and lists each supported property with its type name. setProperty converts the raw bridge value
 * with a cast. When a primitive-typed property arrives as null, it substitutes a fixed default, so
 * clearing such a prop resets it instead of failing on unboxing. getProperties declares exactly
 * the names the switch handles.
 */
package com.ximalaya.ting.android.reactnative.modules.scrollView;

import com.facebook.react.bridge.ColorPropConverter;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.ViewManagerPropertyUpdater;

import java.util.Map;

public class LikeScrollViewManager$$PropsSetter implements ViewManagerPropertyUpdater.ViewManagerSetter<LikeScrollViewManager, ScrollLinearLayout> {
  @Override
  public void setProperty(LikeScrollViewManager viewManager, ScrollLinearLayout viewToUpdate, String propName, Object value) {
    // A name outside the switch falls through with no effect. Object-typed values (strings,
    // arrays, maps) are cast and passed on even when null, leaving null handling to the manager's
    // setter.
    switch (propName) {
      case "accessibilityActions": {
        viewManager.setAccessibilityActions(viewToUpdate, (ReadableArray) value);
        break;
      }
      case "accessibilityHint": {
        viewManager.setAccessibilityHint(viewToUpdate, (String) value);
        break;
      }
      case "accessibilityLabel": {
        viewManager.setAccessibilityLabel(viewToUpdate, (String) value);
        break;
      }
      case "accessibilityLiveRegion": {
        viewManager.setAccessibilityLiveRegion(viewToUpdate, (String) value);
        break;
      }
      case "accessibilityRole": {
        viewManager.setAccessibilityRole(viewToUpdate, (String) value);
        break;
      }
      case "accessibilityState": {
        // The accessibilityState prop is delivered to setViewState rather than to a setter named
        // after the prop.
        viewManager.setViewState(viewToUpdate, (ReadableMap) value);
        break;
      }
      case "accessibilityValue": {
        viewManager.setAccessibilityValue(viewToUpdate, (ReadableMap) value);
        break;
      }
      case "backgroundColor": {
        // Null clears the color to 0; otherwise ColorPropConverter resolves the value against the
        // view's context and the boxed Integer is unwrapped.
        viewManager.setBackgroundColor(viewToUpdate, value == null ? 0 : ColorPropConverter.getColor(value, viewToUpdate.getContext()).intValue());
        break;
      }
      case "elevation": {
        // Numbers arrive from the bridge as Double and are narrowed to float. Null maps to a
        // neutral value: 0 for elevation, rotation, translations and zIndex, and 1 for opacity and
        // both scales.
        viewManager.setElevation(viewToUpdate, value == null ? 0f : ((Double) value).floatValue());
        break;
      }
      case "importantForAccessibility": {
        viewManager.setImportantForAccessibility(viewToUpdate, (String) value);
        break;
      }
      case "isParentScroll": {
        viewManager.setParentScroll(viewToUpdate, value == null ? false : ((Boolean) value).booleanValue());
        break;
      }
      case "nativeID": {
        viewManager.setNativeId(viewToUpdate, (String) value);
        break;
      }
      case "opacity": {
        viewManager.setOpacity(viewToUpdate, value == null ? 1f : ((Double) value).floatValue());
        break;
      }
      case "renderToHardwareTextureAndroid": {
        viewManager.setRenderToHardwareTexture(viewToUpdate, value == null ? false : ((Boolean) value).booleanValue());
        break;
      }
      case "rotation": {
        viewManager.setRotation(viewToUpdate, value == null ? 0f : ((Double) value).floatValue());
        break;
      }
      case "scaleX": {
        viewManager.setScaleX(viewToUpdate, value == null ? 1f : ((Double) value).floatValue());
        break;
      }
      case "scaleY": {
        viewManager.setScaleY(viewToUpdate, value == null ? 1f : ((Double) value).floatValue());
        break;
      }
      case "scrollHeight": {
        // Double.intValue truncates toward zero, so 120.7 becomes 120 before the manager converts
        // it from dp to pixels; null gives 0.
        viewManager.setScrollHeight(viewToUpdate, value == null ? 0 : ((Double) value).intValue());
        break;
      }
      case "testID": {
        viewManager.setTestId(viewToUpdate, (String) value);
        break;
      }
      case "transform": {
        viewManager.setTransform( viewToUpdate, (ReadableArray)value);
        break;
      }
      case "translateX": {
        viewManager.setTranslateX(viewToUpdate, value == null ? 0f : ((Double) value).floatValue());
        break;
      }
      case "translateY": {
        viewManager.setTranslateY(viewToUpdate, value == null ? 0f : ((Double) value).floatValue());
        break;
      }
      case "zIndex": {
        viewManager.setZIndex(viewToUpdate, value == null ? 0f : ((Double) value).floatValue());
        break;
      }
    }
  }

  /**
   * Fills the given map in place with each prop setProperty handles and the type name used for it;
   * keys already present are overwritten.
   */
  @Override
  public void getProperties(Map<String, String> props) {
    props.put("accessibilityActions", "Array");
    props.put("accessibilityHint", "String");
    props.put("accessibilityLabel", "String");
    props.put("accessibilityLiveRegion", "String");
    props.put("accessibilityRole", "String");
    props.put("accessibilityState", "Map");
    props.put("accessibilityValue", "Map");
    props.put("backgroundColor", "Color");
    props.put("elevation", "number");
    props.put("importantForAccessibility", "String");
    props.put("isParentScroll", "boolean");
    props.put("nativeID", "String");
    props.put("opacity", "number");
    props.put("renderToHardwareTextureAndroid", "boolean");
    props.put("rotation", "number");
    props.put("scaleX", "number");
    props.put("scaleY", "number");
    props.put("scrollHeight", "number");
    props.put("testID", "String");
    props.put("transform", "Array");
    props.put("translateX", "number");
    props.put("translateY", "number");
    props.put("zIndex", "number");
  }
}
