/*
 * Exposes BlurringView to JavaScript as AndroidBlurView. Props set the overlay color and the blur
 * radius. The view to blur is identified by a React tag, given either as the viewRef prop or
 * through the setViewRef command. Both routes resolve a ThemedReactContext and prepend a UI block
 * on the UIManagerModule, which receives the manager, the tag and the blur view, so the tag is
 * resolved on the UI queue ahead of operations already pending there.
 */
package com.ximalaya.ting.android.reactnative.modules.thirdParty.blurview;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.UIManagerModule;
import com.facebook.react.uimanager.annotations.ReactProp;

import java.util.Map;

import javax.annotation.Nullable;

public class BlurViewManager extends SimpleViewManager<BlurringView> {
    public static final String REACT_CLASS = "AndroidBlurView";
    public static final String PEOR_OVERLAYCOLOR = "overlayColor";
    public static final String PEOR_RADIUS = "blurRadius";
    public static final int defaultRadius = 10;
    /**
     * Exposed to JavaScript as the command setViewRef by getCommandsMap; receiveCommand dispatches
     * on this id.
     */
    public static final int COMMAND_ID_SETBLUR = 0;

    /**
     * Static, so it holds the context of the most recently created view until that view is dropped,
     * and is shared by all instances. The ref setters prefer the context of the view they are given.
     */
    static ThemedReactContext context;

    @Override
    @Nullable
    public Map<String, Integer> getCommandsMap() {
        return MapBuilder.of("setViewRef", COMMAND_ID_SETBLUR);
    }

    @ReactProp(customType = "Color", name = PEOR_OVERLAYCOLOR)
    public void setColor(BlurringView view, int color) {
        view.setOverlayColor(color);
        view.invalidate();
    }

    @ReactProp(name = PEOR_RADIUS, defaultInt = defaultRadius)
    public void setRadius(BlurringView view, int radius) {
        view.setBlurRadius(radius);
        view.invalidate();
    }

    @ReactProp(name = "viewRef")
    public void setViewRef(BlurringView view, int viewRef) {
        ThemedReactContext context = view.getContext() instanceof ThemedReactContext ? (ThemedReactContext) view.getContext() : BlurViewManager.context;
        // Without a catalyst instance the UIManagerModule can't be fetched, so the tag is dropped
        // and the view keeps its previous target.
        if (context != null && context.getCatalystInstance() != null) {
            context.getNativeModule(UIManagerModule.class).prependUIBlock(new SetViewRefUiBlock(this, viewRef, view));
        }
    }

    @Override
    public BlurringView createViewInstance(ThemedReactContext reactContext) {
        // Stored before the view exists so either ref setter has a fallback if a view's context is
        // not a ThemedReactContext.
        context = reactContext;
        BlurringView view = new BlurringView(reactContext);
        // The view starts blurred at radius 10 even if blurRadius is never sent.
        view.setBlurRadius(defaultRadius);
        return view;
    }

    @Override
    public void onDropViewInstance(BlurringView view) {
        super.onDropViewInstance(view);
        // The static is cleared only when this view's context is the one stored, so dropping an
        // older view keeps a newer view's context.
        if (view.getContext() == context) {
            context = null;
        }
    }

    @Override
    public String getName() {
        return REACT_CLASS;
    }

    @Override
    public void receiveCommand(BlurringView root, int commandId, @Nullable ReadableArray args) {
        // The tag is read from the first element of args, so JavaScript must send it as the
        // command's first argument.
        super.receiveCommand(root, commandId, args);
        switch (commandId) {
            case COMMAND_ID_SETBLUR:
                setBlurViewRef(root, args.getInt(0));
                break;
            default:
                break;
        }
    }

    private void setBlurViewRef(BlurringView blurView, int viewRef) {
        ThemedReactContext context = blurView.getContext() instanceof ThemedReactContext ? (ThemedReactContext) blurView.getContext() : BlurViewManager.context;
        // Same guard as setViewRef: with no usable context the command is ignored.
        if (context == null || context.getCatalystInstance() == null) {
            return;
        }
        context.getNativeModule(UIManagerModule.class).prependUIBlock(new SetBlurViewRefUiBlock(this, viewRef, blurView));
    }
}
