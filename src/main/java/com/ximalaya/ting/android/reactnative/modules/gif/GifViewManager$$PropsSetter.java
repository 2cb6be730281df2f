/*
 * Routes each incoming React Native prop to the matching GifViewManager setter and reports the
 * prop names with their JS types. setProperty converts the loosely typed value with casts and
 * supplies a default when the prop is cleared to null. getProperties describes the same set of
 * names so the bridge knows what this view accepts. The names in both methods must stay in step,
 * since a name only in getProperties would be accepted but never applied.
 */
package com.ximalaya.ting.android.reactnative.modules.gif;

import android.widget.ImageView;

import com.facebook.react.bridge.ColorPropConverter;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.ViewManagerPropertyUpdater;

import java.util.Map;

/**
 * Class that maps property names to setters and applies catalyst view props via property setters.
 */
public class GifViewManager$$PropsSetter implements ViewManagerPropertyUpdater.ViewManagerSetter<GifViewManager, ImageView> {

  
  @Override
  public void setProperty(GifViewManager manager, ImageView view, String name, Object value) {
    // Names not listed here fall through the switch and are silently ignored, while a value of the
    // wrong type fails at its cast with ClassCastException.
    switch (name) {
      case "accessibilityActions":
        manager.setAccessibilityActions(view, (ReadableArray) value);
        break;
      case "accessibilityHint":
        manager.setAccessibilityHint(view, (String) value);
        break;
      case "accessibilityLabel":
        manager.setAccessibilityLabel(view, (String) value);
        break;
      case "accessibilityLiveRegion":
        manager.setAccessibilityLiveRegion(view, (String) value);
        break;
      case "accessibilityRole":
        manager.setAccessibilityRole(view, (String) value);
        break;
      // The accessibilityState prop is applied through setViewState rather than through a setter
      // of the same name.
      case "accessibilityState":
        manager.setViewState(view, (ReadableMap) value);
        break;
      case "accessibilityValue":
        manager.setAccessibilityValue(view, (ReadableMap) value);
        break;
      // A null color resets to 0, which is fully transparent in Android's ARGB ints; otherwise
      // ColorPropConverter resolves the JS color using the view's context.
      case "backgroundColor":
        manager.setBackgroundColor(
          view,
          value != null ? ColorPropConverter.getColor(value, view.getContext()) : 0);
        break;
      case "elevation":
        // JS numbers arrive as Double and are narrowed to float, so 2.0 becomes 2.0f, while null
        // restores the 0f default.
        manager.setElevation(view, value != null ? ((Double) value).floatValue() : 0f);
        break;
      case "enablePlay":
        // Clearing enablePlay passes false, which stops a loaded animation.
        manager.enablePlay(
          view,
          value != null ? ((Boolean) value) : false);
        break;
      case "importantForAccessibility":
        manager.setImportantForAccessibility(view, (String) value);
        break;
      case "nativeID":
        manager.setNativeId(view, (String) value);
        break;
      // Opacity and scale default to 1f on null rather than 0f, so clearing them restores a
      // visible, unscaled view.
      case "opacity":
        manager.setOpacity(view, value != null ? ((Double) value).floatValue() : 1f);
        break;
      case "path":
        manager.setPath(view, (String) value);
        break;
      case "renderToHardwareTextureAndroid":
        manager.setRenderToHardwareTexture(
          view,
          value != null ? ((Boolean) value) : false);
        break;
      case "rotation":
        manager.setRotation(view, value != null ? ((Double) value).floatValue() : 0f);
        break;
      case "scaleX":
        manager.setScaleX(view, value != null ? ((Double) value).floatValue() : 1f);
        break;
      case "scaleY":
        manager.setScaleY(view, value != null ? ((Double) value).floatValue() : 1f);
        break;
      case "testID":
        manager.setTestId(view, (String) value);
        break;
      case "transform":
        manager.setTransform(view, (ReadableArray) value);
        break;
      case "translateX":
        manager.setTranslateX(view, value != null ? ((Double) value).floatValue() : 0f);
        break;
      case "translateY":
        manager.setTranslateY(view, value != null ? ((Double) value).floatValue() : 0f);
        break;
      case "zIndex":
        manager.setZIndex(view, value != null ? ((Double) value).floatValue() : 0f);
        break;
    }
  }

  /**
   * These type strings describe each prop to the bridge and must agree with the casts in
   * setProperty, for example number with the Double cast.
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
    props.put("enablePlay", "boolean");
    props.put("importantForAccessibility", "String");
    props.put("nativeID", "String");
    props.put("opacity", "number");
    props.put("path", "String");
    props.put("renderToHardwareTextureAndroid", "boolean");
    props.put("rotation", "number");
    props.put("scaleX", "number");
    props.put("scaleY", "number");
    props.put("testID", "String");
    props.put("transform", "Array");
    props.put("translateX", "number");
    props.put("translateY", "number");
    props.put("zIndex", "number");
  }
}
