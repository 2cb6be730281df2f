/*
 * Exposes WheelView to React Native as the native component named WheelView. React Native creates
 * views through createViewInstance and then applies props through the ReactProp setters. Those
 * setters convert bridge values such as color strings, arrays and style maps before passing them
 * to the view. One static WheelViewEventBridge listener is attached to each view, and
 * onItemSelected is registered as the event JavaScript can subscribe to. JavaScript can also set
 * the selection imperatively with the setSeletion command, which receiveCommand handles.
 */
package com.ximalaya.ting.android.reactnative.modules.wheelView;

import android.graphics.Color;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.ximalaya.ting.android.framework.arouter.utils.TextUtils;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.reactnative.util.RNUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

public class WheelViewManager extends SimpleViewManager<WheelView> {
    /**
     * JavaScript uses this component name to look up this view manager.
     */
    private static final String NAME = "WheelView";

    /**
     * These strings are the prop names matched by the ReactProp annotations below and by the cases
     * in WheelViewManager$$PropsSetter, so renaming one side alone breaks the link.
     */
    private static final String PROP_ITEMS                 = "items";
    private static final String PROP_ORIENTATION           = "orientation";
    private static final String PROP_DEFAULT_ITEM_COLOR    = "textColor";
    private static final String PROP_ITEM_OFFSET           = "offset";
    private static final String PROP_SELECTED_ITEM_COLOR   = "selectedTextColor";
    private static final String PROP_SELECTED_ITEM_STYLE   = "selectedItemStyle";
    private static final String PROP_DEFAULT_ITEM_STYLE    = "itemStyle";
    private static final String PROP_TEXT_SIZE             = "textSize";
    private static final String PROP_TEXT_PADDING          = "textPadding";
    private static final String PROP_SELECTED_TEXT_FONT    = "selectedTextFont";
    private static final String PROP_TEXT_FONT             = "textFont";
    private static final String PROP_TEXT_ITEM_HEIGHT      = "itemHeight";
    private static final String PROP_SELECTED_INDEX        = "selectedIndex";
    private static final String PROP_SELECTED_TEXT_ALPHA   = "selectedTextAlpha";
    private static final String PROP_SELECTED_TEXT_SIZE    = "selectedTextSize";
    private static final String PROP_TEXT_ALPHA            = "textAlpha";

    /**
     * getCommandsMap returns this command id and receiveCommand matches it again, so both must use
     * this constant.
     */
    private static final int COMMAND_ID_SETSELECTION       = 1;

    /**
     * The listener is static, so a single instance is attached to every WheelView created by any
     * manager of this type.
     */
    private static final WheelView.OnWheelViewListener WHEEL_VIEW_LISTENER = new WheelViewEventBridge();

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    protected WheelView createViewInstance(ThemedReactContext context) {
        return new WheelView(context);
    }

    @ReactProp(name = PROP_ITEMS)
    public void setItems(WheelView wheelView, ReadableArray datas) {
        // Null entries are dropped and the rest are converted with toString, so ['a', null, 'b']
        // yields two items and 'b' moves to position 1.
        List<String> sources = new ArrayList<>();
        for (Object obj : datas.toArrayList()) {
            if (obj != null) {
                sources.add(obj.toString());
            }
        }
        wheelView.setItems(sources);
    }

    @ReactProp(name = PROP_SELECTED_INDEX)
    public void setSeletionIndex(WheelView wheelView, int selectionIndex) {
        // Both the selectedIndex prop and the setSeletion command end in the same
        // WheelView.setSeletion call.
        wheelView.setSeletion(selectionIndex);
    }

    @ReactProp(name = PROP_ORIENTATION)
    public void setOrientation(WheelView wheelView, int orientation) {
        wheelView.setOrientation(orientation);
    }

    @ReactProp(name = PROP_DEFAULT_ITEM_COLOR)
    public void setTextColor(WheelView wheelView, String color) {
        // Color.parseColor accepts forms such as '#RRGGBB', '#AARRGGBB' or a named color, and
        // throws IllegalArgumentException for an unknown string.
        wheelView.setTextColor(Color.parseColor(color));
    }

    @ReactProp(name = PROP_ITEM_OFFSET)
    public void setOffset(WheelView wheelView, int offset) {
        wheelView.setOffset(offset);
    }

    @ReactProp(name = PROP_SELECTED_ITEM_COLOR)
    public void setSelectedTextColor(WheelView wheelView, String color) {
        wheelView.setSelectedTextColor(Color.parseColor(color));
    }

    @ReactProp(name = PROP_TEXT_ITEM_HEIGHT)
    public void setItemHeight(WheelView wheelView, int height) {
        wheelView.setItemHeight(height);
    }

    @ReactProp(name = PROP_TEXT_SIZE)
    public void setTextSize(WheelView wheelView, double size) {
        wheelView.setTextSize((float) size);
    }

    @ReactProp(name = PROP_SELECTED_TEXT_SIZE)
    public void setSelectedTextSize(WheelView wheelView, double selectedTextSize) {
        wheelView.setSelectedTextSize((float) selectedTextSize);
    }

    @ReactProp(name = PROP_TEXT_FONT)
    public void setFontFamily(WheelView wheelView, String textFont) {
        wheelView.setFontFamily(textFont);
    }

    @ReactProp(name = PROP_SELECTED_TEXT_FONT)
    public void setSelectedFontFamily(WheelView wheelView, String selectedTextFont) {
        wheelView.setSelectedFontFamily(selectedTextFont);
    }

    @ReactProp(name = PROP_TEXT_PADDING)
    public void setTextPadding(WheelView wheelView, int textPadding) {
        wheelView.setTextPadding(textPadding);
    }

    @ReactProp(name = PROP_DEFAULT_ITEM_STYLE)
    public void setTextStyle(WheelView wheelView, ReadableMap style) {
        // padding, fontSize and opacity are applied on every call, whatever RNUtils returns for a
        // missing key. color and font are applied only when non-empty, which leaves earlier values
        // in place.
        int textPadding = RNUtils.getIntValue(style, "padding");
        double textSize = RNUtils.getDoubleValue(style, "fontSize");
        double alpha = RNUtils.getDoubleValue(style, "opacity");
        String color = RNUtils.getStringValue(style, "color");
        String fontFamily = RNUtils.getStringValue(style, "font");

        if (!TextUtils.isEmpty(color)) {
            wheelView.setTextColor(Color.parseColor(color));
        }
        // Padding from the style goes through BaseUtil.px2dip with the view's context, unlike the
        // textPadding prop, which is passed unchanged.
        wheelView.setTextPadding(BaseUtil.px2dip(wheelView.getContext(), textPadding));
        wheelView.setTextSize((float) textSize);
        wheelView.setTextAlpha((float) alpha);
        if (!TextUtils.isEmpty(fontFamily)) {
            wheelView.setFontFamily(fontFamily);
        }

    }
    @ReactProp(name = PROP_SELECTED_ITEM_STYLE)
    public void setSelectedTextStyle(WheelView wheelView, ReadableMap style) {
        // The selected style reads no padding; size and opacity are always applied, while color
        // and font are applied only when non-empty.
        double textSize = RNUtils.getDoubleValue(style, "fontSize");
        double alpha = RNUtils.getDoubleValue(style, "opacity");
        String color = RNUtils.getStringValue(style, "color");
        String fontFamily = RNUtils.getStringValue(style, "font");

        if (!TextUtils.isEmpty(color)) {
            wheelView.setSelectedTextColor(Color.parseColor(color));
        }
        wheelView.setSelectedTextSize((float) textSize);
        wheelView.setSelectedTextAlpha((float) alpha);

        if (!TextUtils.isEmpty(fontFamily)) {
            wheelView.setSelectedFontFamily(fontFamily);
        }

    }

    @Override
    @Nullable
    public Map<String, Integer> getCommandsMap() {
        // JavaScript dispatches the command by the name setSeletion, spelled exactly as here,
        // which maps to id 1.
        return MapBuilder.of("setSeletion", COMMAND_ID_SETSELECTION);
    }

    @Override
    @Nullable
    public Map<String, Object> getExportedCustomDirectEventTypeConstants() {
        // Registers onItemSelected as a direct event, delivered to the JavaScript prop of the same
        // name.
        return MapBuilder.<String, Object>builder()
            .put("onItemSelected", MapBuilder.of("registrationName", "onItemSelected"))
            .build();
    }

    @Override
    protected void addEventEmitters(final ThemedReactContext reactContext, final WheelView view) {
        // Runs for each new view and installs the shared WHEEL_VIEW_LISTENER rather than a
        // listener per view.
        view.setOnWheelViewListener(WHEEL_VIEW_LISTENER);
    }

    @Override
    public void receiveCommand(WheelView root, int commandId, @Nullable ReadableArray args) {
        // The base handler runs first. Id 1 then reads the target index from the first command
        // argument, and any other id passes through the switch with no effect here.
        super.receiveCommand(root, commandId, args);
        switch (commandId) {
            case COMMAND_ID_SETSELECTION:
                root.setSeletion(args.getInt(0));
                return;
        }
    }
}
