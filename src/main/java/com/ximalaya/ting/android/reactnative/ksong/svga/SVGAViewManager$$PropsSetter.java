/*
 * Connects React Native prop updates to the setters of SVGAViewManager. getProperties reports each
 * supported prop name with the type string the updater uses for it. setProperty switches on the
 * incoming name, casts the bridged value to the setter's parameter type, and passes it on. For
 * primitive props it replaces a null value with a fixed default. A name with no matching case
 * falls through the switch and changes nothing.
 */
package com.ximalaya.ting.android.reactnative.ksong.svga;

import android.view.View;

import com.facebook.react.bridge.ColorPropConverter;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.ViewManagerPropertyUpdater;

import java.util.Map;

public class SVGAViewManager$$PropsSetter implements ViewManagerPropertyUpdater.ViewManagerSetter<SVGAViewManager, View> {
  /**
   * Every name put here has a case in setProperty below, so each reported prop reaches a setter; a
   * name added to only one of the two methods would be reported without effect, or handled without
   * being reported.
   */
  @Override
  public void getProperties(Map<String, String> props) {
    props.put("enable", "boolean");
    props.put("localSvga", "String");
    props.put("svgaLocalMulti", "String");
    props.put("giftId", "String");
    props.put("refreshKey", "String");
    props.put("svgaUrlMulti", "String");
    props.put("svgaUrl", "String");
    props.put("renderToHardwareTextureAndroid", "boolean");
    props.put("elevation", "number");
    props.put("rotation", "number");
    props.put("scaleX", "number");
    props.put("scaleY", "number");
    props.put("transform", "Array");
    props.put("translateX", "number");
    props.put("translateY", "number");
    props.put("zIndex", "number");
    props.put("opacity", "number");
    props.put("accessibilityActions", "Array");
    props.put("backgroundColor", "Color");
    props.put("accessibilityRole", "String");
    props.put("accessibilityHint", "String");
    props.put("accessibilityLabel", "String");
    props.put("accessibilityState", "Map");
    props.put("accessibilityLiveRegion", "String");
    props.put("importantForAccessibility", "String");
    props.put("nativeID", "String");
    props.put("testID", "String");
    props.put("accessibilityValue", "Map");
  }

  @Override
  public void setProperty(SVGAViewManager manager, View view, String propName, Object value) {
    // Strings, arrays and maps are cast and passed as they are, null included, so each setter has
    // to cope with a null value itself.
    switch (propName) {
      case "accessibilityActions":
        manager.setAccessibilityActions(view, ((ReadableArray) value));
        break;
      case "accessibilityHint":
        manager.setAccessibilityHint(view, ((String) value));
        break;
      case "accessibilityLabel":
        manager.setAccessibilityLabel(view, ((String) value));
        break;
      case "accessibilityLiveRegion":
        manager.setAccessibilityLiveRegion(view, ((String) value));
        break;
      case "accessibilityRole":
        manager.setAccessibilityRole(view, ((String) value));
        break;
      case "accessibilityState":
        // accessibilityState is routed to setViewState, a setter whose name differs from the prop.
        manager.setViewState(view, ((ReadableMap) value));
        break;
      case "accessibilityValue":
        manager.setAccessibilityValue(view, ((ReadableMap) value));
        break;
      case "backgroundColor":
        // A null color becomes 0. Any other value is resolved by ColorPropConverter against the
        // view's context.
        manager.setBackgroundColor(view, value == null ? 0 : ColorPropConverter.getColor(value, view.getContext()));
        break;
      case "elevation":
        // Bridged numbers arrive as Double and are narrowed to float. A null value becomes 0 here,
        // and also for rotation, translateX, translateY and zIndex.
        manager.setElevation(view, value == null ? 0f : ((Double) value).floatValue());
        break;
      case "enable":
        // A cleared enable prop arrives as false, so setEnable pauses the SVGA player, creating
        // one first if the view has none.
        manager.setEnable(view, value == null ? false : (boolean) value);
        break;
      case "giftId":
        // Null is passed through. In setGiftId, Long.parseLong then throws NumberFormatException,
        // which is caught, so uid stays 0 and no task is added.
        manager.setGiftId(view, ((String) value));
        break;
      case "importantForAccessibility":
        manager.setImportantForAccessibility(view, ((String) value));
        break;
      case "localSvga":
        // The JS name and the Java setter differ: localSvga goes to setLocalSVGAPath, which plays
        // a Lottie asset.
        manager.setLocalSVGAPath(view, ((String) value));
        break;
      case "nativeID":
        manager.setNativeId(view, ((String) value));
        break;
      case "opacity":
        // Null opacity falls back to 1 rather than 0, so clearing the prop leaves the view
        // visible.
        manager.setOpacity(view, value == null ? 1f : ((Double) value).floatValue());
        break;
      case "refreshKey":
        manager.setRefreshKey(view, ((String) value));
        break;
      case "renderToHardwareTextureAndroid":
        manager.setRenderToHardwareTexture(view, value == null ? false : (boolean) value);
        break;
      case "rotation":
        manager.setRotation(view, value == null ? 0f : ((Double) value).floatValue());
        break;
      case "scaleX":
        // Null scale values fall back to 1, the identity scale; a 0 would collapse the view.
        manager.setScaleX(view, value == null ? 1f : ((Double) value).floatValue());
        break;
      case "scaleY":
        manager.setScaleY(view, value == null ? 1f : ((Double) value).floatValue());
        break;
      case "svgaLocalMulti":
        // svgaLocalMulti goes to setSVGAFilePath and expects a JSON string, not a bare path.
        manager.setSVGAFilePath(view, ((String) value));
        break;
      case "svgaUrl":
        manager.setSVGAUrl(view, ((String) value));
        break;
      case "svgaUrlMulti":
        manager.setSVGAUrlMulti(view, ((String) value));
        break;
      case "testID":
        manager.setTestId(view, ((String) value));
        break;
      case "transform":
        manager.setTransform(view, ((ReadableArray) value));
        break;
      case "translateX":
        manager.setTranslateX(view, value == null ? 0f : ((Double) value).floatValue());
        break;
      case "translateY":
        manager.setTranslateY(view, value == null ? 0f : ((Double) value).floatValue());
        break;
      case "zIndex":
        manager.setZIndex(view, value == null ? 0f : ((Double) value).floatValue());
        break;
    }
  }
}
