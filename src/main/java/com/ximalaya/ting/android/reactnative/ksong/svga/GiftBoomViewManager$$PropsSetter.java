/*
 * Maps prop names coming from React Native to the setters of GiftBoomViewManager for
 * GiftSendCountView instances. getProperties reports each supported prop with the type label the
 * bridge uses for it. setProperty receives one name and raw value at a time, casts the value to
 * the type the manager method takes and calls that method. Both methods must list the same names:
 * a name that is reported but missing from the switch is accepted and then has no effect, since
 * the switch has no default branch.
 */
package com.ximalaya.ting.android.reactnative.ksong.svga;

import com.facebook.react.bridge.ColorPropConverter;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.ViewManagerPropertyUpdater;

import java.util.Map;

public class GiftBoomViewManager$$PropsSetter implements ViewManagerPropertyUpdater.ViewManagerSetter<GiftBoomViewManager, GiftSendCountView> {
  @Override
  public void getProperties(Map<String, String> props) {
    // Keys are the prop names used from JavaScript and values are type labels rather than Java
    // types. "Color" marks backgroundColor as a color value, and "number" covers both int and
    // float setters.
    props.put("accessibilityActions", "Array");
    props.put("accessibilityHint", "String");
    props.put("accessibilityLabel", "String");
    props.put("accessibilityLiveRegion", "String");
    props.put("accessibilityRole", "String");
    props.put("accessibilityState", "Map");
    props.put("accessibilityValue", "Map");
    props.put("animating", "boolean");
    props.put("backgroundColor", "Color");
    props.put("color", "String");
    props.put("duration", "number");
    props.put("effectSvga", "String");
    props.put("elevation", "number");
    props.put("fontFamily", "String");
    props.put("fontSize", "number");
    props.put("importantForAccessibility", "String");
    props.put("nativeID", "String");
    props.put("opacity", "number");
    props.put("renderToHardwareTextureAndroid", "boolean");
    props.put("rotation", "number");
    props.put("scaleX", "number");
    props.put("scaleY", "number");
    props.put("shadowColor", "String");
    props.put("testID", "String");
    props.put("text", "String");
    props.put("transform", "Array");
    props.put("translateX", "number");
    props.put("translateY", "number");
    props.put("zIndex", "number");
  }

  @Override
  public void setProperty(GiftBoomViewManager manager, GiftSendCountView node, String name,
      Object value) {
    // A null value never reaches a primitive setter. Booleans get false, numbers get 0, and
    // opacity and scale get 1, while object setters receive the null itself.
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
        manager.setAnimating(node,value==null?false:(boolean)value);
        break;
      case "backgroundColor":
        // Colors are resolved through ColorPropConverter against the view's context. A null color
        // becomes 0, which is fully transparent in ARGB.
        manager.setBackgroundColor(node,value==null?0: ColorPropConverter.getColor(value, node.getContext()));
        break;
      case "color":
        manager.setColor(node,(String) value);
        break;
      case "duration":
        // Numbers arrive boxed as Double, so they are unboxed first and then truncated toward
        // zero: a duration of 450.9 becomes 450, and a null duration becomes 0.
        manager.setDuration(node,value==null?0:(int)(double)value);
        break;
      case "effectSvga":
        // The JavaScript name effectSvga is routed to the manager's setEffactSvga, so a rename on
        // either side has to keep this mapping.
        manager.setEffactSvga(node,(String) value);
        break;
      case "elevation":
        manager.setElevation(node,value==null?0f:(float)(double)value);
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
        // Opacity and both scales default to 1, the identity value, so a null leaves the view
        // opaque and unscaled rather than hiding it.
        manager.setOpacity(node,value==null?1f:(float)(double)value);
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
      case "testID":
        manager.setTestId(node,(String) value);
        break;
      case "text":
        manager.setText(node,(String) value);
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
