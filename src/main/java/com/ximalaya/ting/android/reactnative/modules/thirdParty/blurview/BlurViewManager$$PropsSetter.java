/*
 * Routes each prop update for the blur view to the matching BlurViewManager setter. The value is
 * read from the diff map, and when the prop is absent the value in that case's call is used
 * instead. getProperties reports every supported prop with its JavaScript type so the view config
 * can describe them.
 */
package com.ximalaya.ting.android.reactnative.modules.thirdParty.blurview;

import com.facebook.react.uimanager.ReactStylesDiffMap;
import com.facebook.react.uimanager.ViewManagerPropertyUpdater;

import java.util.Map;

public class BlurViewManager$$PropsSetter implements ViewManagerPropertyUpdater.ViewManagerSetter<BlurViewManager, BlurringView> {
  @Override
  public void setProperty(BlurViewManager manager, BlurringView viewToUpdate, String name, ReactStylesDiffMap value) {
    // A name that matches no case falls out of the switch and is ignored.
    switch(name) {
      // Default 0 is a fully transparent ARGB color, so clearing overlayColor makes the drawColor
      // call in BlurringView.onDraw leave no visible tint.
      case "overlayColor": manager.setColor(viewToUpdate, value.getInt(name, 0));
        return;
      // Default 10 equals BlurViewManager.defaultRadius, so clearing blurRadius in JavaScript
      // restores the radius that createViewInstance sets.
      case "blurRadius": manager.setRadius(viewToUpdate, value.getInt(name, 10));
        return;
      // Clearing viewRef passes tag 0 on to setViewRef, which still schedules a UI block with it.
      case "viewRef": manager.setViewRef(viewToUpdate, value.getInt(name, 0));
        return;
      case "accessibilityComponentType": manager.setAccessibilityComponentType(viewToUpdate, value.getString(name));
        return;
      case "accessibilityLabel": manager.setAccessibilityLabel(viewToUpdate, value.getString(name));
        return;
      case "accessibilityLiveRegion": manager.setAccessibilityLiveRegion(viewToUpdate, value.getString(name));
        return;
      case "backgroundColor": manager.setBackgroundColor(viewToUpdate, value.getInt(name, 0));
        return;
      case "elevation": manager.setElevation(viewToUpdate, value.getFloat(name, 0f));
        return;
      case "importantForAccessibility": manager.setImportantForAccessibility(viewToUpdate, value.getString(name));
        return;
      case "nativeID": manager.setNativeId(viewToUpdate, value.getString(name));
        return;
      // Opacity and both scales default to 1.0, the identity value, while rotation, translation,
      // elevation and zIndex default to 0, so a cleared prop leaves the view untransformed.
      case "opacity": manager.setOpacity(viewToUpdate, value.getFloat(name, 1.0f));
        return;
      case "renderToHardwareTextureAndroid": manager.setRenderToHardwareTexture(viewToUpdate, value.getBoolean(name, false));
        return;
      case "rotation": manager.setRotation(viewToUpdate, value.getFloat(name, 0f));
        return;
      case "scaleX": manager.setScaleX(viewToUpdate, value.getFloat(name, 1.0f));
        return;
      case "scaleY": manager.setScaleY(viewToUpdate, value.getFloat(name, 1.0f));
        return;
      case "testID": manager.setTestId(viewToUpdate, value.getString(name));
        return;
      case "transform": manager.setTransform(viewToUpdate, value.getArray(name));
        return;
      case "translateX": manager.setTranslateX(viewToUpdate, value.getFloat(name, 0f));
        return;
      case "translateY": manager.setTranslateY(viewToUpdate, value.getFloat(name, 0f));
        return;
      case "zIndex": manager.setZIndex(viewToUpdate, value.getFloat(name, 0f));
        return;
    }
  }

  @Override
  public void getProperties(Map<String, String> to) {
    // Each type string must agree with the reader used in setProperty. Color and number props are
    // read with getInt or getFloat, boolean with getBoolean, and Array with getArray.
    to.put("overlayColor", "Color");
    to.put("blurRadius", "number");
    to.put("viewRef", "number");
    to.put("accessibilityComponentType", "String");
    to.put("accessibilityLabel", "String");
    to.put("accessibilityLiveRegion", "String");
    to.put("backgroundColor", "Color");
    to.put("elevation", "number");
    to.put("importantForAccessibility", "String");
    to.put("nativeID", "String");
    to.put("opacity", "number");
    to.put("renderToHardwareTextureAndroid", "boolean");
    to.put("rotation", "number");
    to.put("scaleX", "number");
    to.put("scaleY", "number");
    to.put("testID", "String");
    to.put("transform", "Array");
    to.put("translateX", "number");
    to.put("translateY", "number");
    to.put("zIndex", "number");
  }
}
