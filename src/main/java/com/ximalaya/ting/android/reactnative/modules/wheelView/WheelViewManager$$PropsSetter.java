/*
 * Routes React Native prop updates for the wheel view to WheelViewManager. getProperties reports
 * each supported prop name with its bridge type, and setProperty receives one raw value at a time.
 * It casts that value to the reported type, swaps in a default when a numeric, color or boolean
 * prop is null, and calls the matching manager setter. getProperties and the switch both cover the
 * same thirty-five names, so adding a prop means changing both places.
 */
package com.ximalaya.ting.android.reactnative.modules.wheelView;

import com.facebook.react.bridge.ColorPropConverter;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.ViewManagerPropertyUpdater;

import java.util.Map;

/**
 * Implements the React Native setter contract for this manager and view pair, dispatching each
 * update by prop name through a single switch.
 */
public class WheelViewManager$$PropsSetter implements ViewManagerPropertyUpdater.ViewManagerSetter<WheelViewManager, WheelView> {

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
        props.put("itemHeight", "number");
        props.put("itemStyle", "Map");
        props.put("items", "Array");
        props.put("nativeID", "String");
        props.put("offset", "number");
        props.put("opacity", "number");
        props.put("orientation", "number");
        props.put("renderToHardwareTextureAndroid", "boolean");
        props.put("rotation", "number");
        props.put("scaleX", "number");
        props.put("scaleY", "number");
        props.put("selectedIndex", "number");
        props.put("selectedItemStyle", "Map");
        props.put("selectedTextColor", "String");
        props.put("selectedTextFont", "String");
        props.put("selectedTextSize", "number");
        props.put("testID", "String");
        props.put("textColor", "String");
        props.put("textFont", "String");
        props.put("textPadding", "number");
        props.put("textSize", "number");
        props.put("transform", "Array");
        props.put("translateX", "number");
        props.put("translateY", "number");
        props.put("zIndex", "number");
    }

    @Override
    public void setProperty(com.ximalaya.ting.android.reactnative.modules.wheelView.WheelViewManager manager, WheelView node, String propName, Object value) {
        // Names without a case fall through the switch and are ignored, and String, Array and Map
        // props pass null straight to their setter when the prop is cleared.
        switch(propName) {
            case "accessibilityActions":
                manager.setAccessibilityActions(node, (ReadableArray) value);
            break;
            case "accessibilityHint":
                manager.setAccessibilityHint(node, (String) value);
            break;
            case "accessibilityLabel":
                manager.setAccessibilityLabel(node, (String) value);
            break;
            case "accessibilityLiveRegion":
                manager.setAccessibilityLiveRegion(node, (String) value);
            break;
            case "accessibilityRole":
                manager.setAccessibilityRole(node, (String) value);
            break;
            case "accessibilityState":
                // The accessibilityState prop is routed to setViewState, so the JavaScript name
                // and the setter name differ here.
                manager.setViewState(node, (ReadableMap) value);
            break;
            case "accessibilityValue":
                manager.setAccessibilityValue(node, (ReadableMap) value);
            break;
            case "backgroundColor":
                // A null color becomes 0, which as an ARGB int is fully transparent; otherwise
                // ColorPropConverter resolves the value using the view's context.
                manager.setBackgroundColor(node, value == null ? 0 : ColorPropConverter.getColor(value, node.getContext()).intValue());
            break;
            case "elevation":
                // Numbers arrive from JavaScript as Double; float props narrow with floatValue,
                // and a null elevation resets to 0.
                manager.setElevation(node, value == null ? 0f : ((Double) value).floatValue());
            break;
            case "importantForAccessibility":
                manager.setImportantForAccessibility(node, (String) value);
            break;
            case "itemHeight":
                ((com.ximalaya.ting.android.reactnative.modules.wheelView.WheelViewManager)manager).setItemHeight(node, value == null ? 0 : ((Double) value).intValue());
            break;
            case "itemStyle":
                ((com.ximalaya.ting.android.reactnative.modules.wheelView.WheelViewManager)manager).setTextStyle(node, (ReadableMap) value);
            break;
            case "items":
                ((com.ximalaya.ting.android.reactnative.modules.wheelView.WheelViewManager)manager).setItems(node, (ReadableArray) value);
            break;
            case "nativeID":
                manager.setNativeId(node, (String) value);
            break;
            case "offset":
                ((com.ximalaya.ting.android.reactnative.modules.wheelView.WheelViewManager)manager).setOffset(node, value == null ? 0 : ((Double) value).intValue());
            break;
            case "opacity":
                // Opacity and the two scale props default to 1 instead of 0 when null, so clearing
                // them restores an opaque, unscaled view.
                manager.setOpacity(node, value == null ? 1f : ((Double) value).floatValue());
            break;
            case "orientation":
                ((com.ximalaya.ting.android.reactnative.modules.wheelView.WheelViewManager)manager).setOrientation(node, value == null ? 0 : ((Double) value).intValue());
            break;
            case "renderToHardwareTextureAndroid":
                // A null value means false, which turns the hardware texture off.
                manager.setRenderToHardwareTexture(node, value == null ? false : (Boolean) value);
            break;
            case "rotation":
                manager.setRotation(node, value == null ? 0f : ((Double) value).floatValue());
            break;
            case "scaleX":
                manager.setScaleX(node, value == null ? 1f : ((Double) value).floatValue());
            break;
            case "scaleY":
                manager.setScaleY(node, value == null ? 1f : ((Double) value).floatValue());
            break;
            case "selectedIndex":
                ((com.ximalaya.ting.android.reactnative.modules.wheelView.WheelViewManager)manager).setSeletionIndex(node, value == null ? 0 : ((Double) value).intValue());
            break;
            case "selectedItemStyle":
                ((com.ximalaya.ting.android.reactnative.modules.wheelView.WheelViewManager)manager).setSelectedTextStyle(node, (ReadableMap) value);
            break;
            case "selectedTextColor":
                ((com.ximalaya.ting.android.reactnative.modules.wheelView.WheelViewManager)manager).setSelectedTextColor(node, (String) value);
            break;
            case "selectedTextFont":
                ((com.ximalaya.ting.android.reactnative.modules.wheelView.WheelViewManager)manager).setSelectedFontFamily(node, (String) value);
            break;
            case "selectedTextSize":
                ((com.ximalaya.ting.android.reactnative.modules.wheelView.WheelViewManager)manager).setSelectedTextSize(node, value == null ? 0.0 : (double) value);
            break;
            case "testID":
                manager.setTestId(node, (String) value);
            break;
            case "textColor":
                ((com.ximalaya.ting.android.reactnative.modules.wheelView.WheelViewManager)manager).setTextColor(node, (String) value);
            break;
            case "textFont":
                ((com.ximalaya.ting.android.reactnative.modules.wheelView.WheelViewManager)manager).setFontFamily(node, (String) value);
            break;
            case "textPadding":
                ((com.ximalaya.ting.android.reactnative.modules.wheelView.WheelViewManager)manager).setTextPadding(node, value == null ? 0 : ((Double) value).intValue());
            break;
            case "textSize":
                ((com.ximalaya.ting.android.reactnative.modules.wheelView.WheelViewManager)manager).setTextSize(node, value == null ? 0.0 : (double) value);
            break;
            case "transform":
                manager.setTransform(node, (ReadableArray) value);
            break;
            case "translateX":
                manager.setTranslateX(node, value == null ? 0f : ((Double) value).floatValue());
            break;
            case "translateY":
                manager.setTranslateY(node, value == null ? 0f : ((Double) value).floatValue());
            break;
            case "zIndex":
                // zIndex is narrowed to float, and a null value resets it to 0.
                manager.setZIndex(node, value == null ? 0f : ((Double) value).floatValue());
            break;
        }
    }
}
