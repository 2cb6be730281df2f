/*
 * Routes React Native prop updates to GiftContinuousSendCountViewManager for
 * GiftContinuousSendCountView instances. getProperties declares every accepted prop name with its
 * bridge type label. setProperty is called with one name and raw value at a time; it casts or
 * defaults the value before calling the manager's setter. Besides the common view props, it
 * carries the counter's own props: beginCount, endCount, prefix, suffix, duration and text
 * styling. Names outside the switch fall through without effect.
 */
package com.ximalaya.ting.android.reactnative.ksong.svga;

import com.facebook.react.bridge.ColorPropConverter;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.ViewManagerPropertyUpdater;

import java.util.Map;

public class GiftContinuousSendCountViewManager$$PropsSetter implements ViewManagerPropertyUpdater.ViewManagerSetter<GiftContinuousSendCountViewManager, GiftContinuousSendCountView> {
  @Override
  public void getProperties(Map<String, String> props) {
    props.put("accessibilityActions", "Array");
    props.put("accessibilityHint", "String");
    props.put("accessibilityLabel", "String");
    props.put("accessibilityLiveRegion", "String");
    props.put("accessibilityRole", "String");
    props.put("accessibilityState", "Map");
    props.put("accessibilityValue", "Map");
    props.put("animating", "boolean");
    props.put("backgroundColor", "Color");
    // beginCount and endCount are declared as number, the label shared by int and float setters.
    // The int conversion happens in setProperty.
    props.put("beginCount", "number");
    props.put("color", "String");
    props.put("duration", "number");
    props.put("elevation", "number");
    props.put("endCount", "number");
    props.put("fontFamily", "String");
    props.put("fontSize", "number");
    props.put("importantForAccessibility", "String");
    props.put("nativeID", "String");
    props.put("opacity", "number");
    props.put("prefix", "String");
    props.put("renderToHardwareTextureAndroid", "boolean");
    props.put("rotation", "number");
    props.put("scaleX", "number");
    props.put("scaleY", "number");
    props.put("shadowColor", "String");
    props.put("suffix", "String");
    props.put("testID", "String");
    props.put("transform", "Array");
    props.put("translateX", "number");
    props.put("translateY", "number");
    props.put("zIndex", "number");
  }

  @Override
  public void setProperty(GiftContinuousSendCountViewManager manager,
      GiftContinuousSendCountView node, String name, Object value) {
    switch(name) {
      case "accessibilityActions":
        manager.setAccessibilityActions(node,(ReadableArray) value);
        break;
      case "accessibilityHint":
        manager.setAccessibilityHint(node,(String) value);
        break;
      case "accessibilityLabel":
        manager.setAccessibilityLabel(node,(String) value);
        break;
      case "accessibilityLiveRegion":
        manager.setAccessibilityLiveRegion(node,(String) value);
        break;
      case "accessibilityRole":
        manager.setAccessibilityRole(node,(String) value);
        break;
      case "accessibilityState":
        manager.setViewState(node,(ReadableMap) value);
        break;
      case "accessibilityValue":
        manager.setAccessibilityValue(node,(ReadableMap) value);
        break;
      case "animating":
        // A null animating value becomes false, which cancels a running count rather than leaving
        // it going.
        manager.setAnimating(node,value==null?false:(boolean)value);
        break;
      case "backgroundColor":
        manager.setBackgroundColor(node,value==null?0: ColorPropConverter.getColor(value, node.getContext()));
        break;
      case "beginCount":
        // Numbers arrive as Double and are truncated to int, so 12.7 becomes 12. A null beginCount
        // becomes 0, so the count then starts from the bottom.
        manager.setBeginCount(node,value==null?0:(int)(double)value);
        break;
      case "color":
        manager.setColor(node,(String) value);
        break;
      case "duration":
        // A null duration becomes 0. The view ignores it because it is below the 300 minimum, so
        // the earlier duration remains.
        manager.setDuration(node,value==null?0:(int)(double)value);
        break;
      case "elevation":
        manager.setElevation(node,value==null?0f:(float)(double)value);
        break;
      case "endCount":
        // A null endCount becomes 0. The view divides by endCount when a count starts, so a real
        // end value has to be in place before animating is turned on.
        manager.setEndCount(node,value==null?0:(int)(double)value);
        break;
      case "fontFamily":
        manager.setFontFamily(node,(String) value);
        break;
      case "fontSize":
        manager.setFontSize(node,value==null?0f:(float)(double)value);
        break;
      case "importantForAccessibility":
        manager.setImportantForAccessibility(node,(String) value);
        break;
      case "nativeID":
        manager.setNativeId(node,(String) value);
        break;
      case "opacity":
        // Opacity and the scales fall back to 1, not 0, so a cleared value leaves the view visible
        // at normal size.
        manager.setOpacity(node,value==null?1f:(float)(double)value);
        break;
      case "prefix":
        // Prefix and suffix are passed through as they are, null included. The view skips null or
        // empty values when building the text, so a null prefix removes the default x.
        manager.setPrefix(node,(String) value);
        break;
      case "renderToHardwareTextureAndroid":
        manager.setRenderToHardwareTexture(node,value==null?false:(boolean)value);
        break;
      case "rotation":
        manager.setRotation(node,value==null?0f:(float)(double)value);
        break;
      case "scaleX":
        manager.setScaleX(node,value==null?1f:(float)(double)value);
        break;
      case "scaleY":
        manager.setScaleY(node,value==null?1f:(float)(double)value);
        break;
      case "shadowColor":
        manager.setShadowColor(node,(String) value);
        break;
      case "suffix":
        manager.setSuffix(node,(String) value);
        break;
      case "testID":
        manager.setTestId(node,(String) value);
        break;
      case "transform":
        manager.setTransform(node,(ReadableArray) value);
        break;
      case "translateX":
        manager.setTranslateX(node,value==null?0f:(float)(double)value);
        break;
      case "translateY":
        manager.setTranslateY(node,value==null?0f:(float)(double)value);
        break;
      case "zIndex":
        manager.setZIndex(node,value==null?0f:(float)(double)value);
        break;
    }
  }
}
