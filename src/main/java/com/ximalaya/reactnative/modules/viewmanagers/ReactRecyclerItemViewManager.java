/*
 * Exposes a recycler item container to JavaScript as RecyclerItemView. It creates the native item
 * view and its layout shadow node, and passes the bindings and type props straight to the view. It
 * also exports one direct event, onUpdateIndex, that the view can send back to JavaScript.
 */
package com.ximalaya.reactnative.modules.viewmanagers;

import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.module.annotations.ReactModule;
import com.facebook.react.uimanager.LayoutShadowNode;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.ximalaya.reactnative.widgets.recyclerview.ReactRecyclerItemView;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

@ReactModule(name = ReactRecyclerItemViewManager.NAME)
public class ReactRecyclerItemViewManager extends ViewGroupManager<ReactRecyclerItemView> {

    public static final String NAME = "RecyclerItemView";

    @Nullable
    @Override
    public Map<String, Object> getExportedCustomDirectEventTypeConstants() {
        // A direct event goes only to the view that emits it; the registration name is the prop
        // JavaScript uses to listen for it.
        Map<String, Object> exported = new HashMap<>();
        exported.put("onUpdateIndex", MapBuilder.of("registrationName", "onUpdateIndex"));
        return exported;
    }

    @Override
    public Class<? extends LayoutShadowNode> getShadowNodeClass() {
        // Must name the same class that createShadowNodeInstance returns, since layout relies on
        // both agreeing.
        return RecyclerItemViewShadowNode.class;
    }

    @ReactProp(name = "bindings")
    public void setBindings(ReactRecyclerItemView recyclerItemView, ReadableMap bindings) {
        // Forwarded as-is, so the view decides what the bindings map means. When the prop is
        // removed, React passes null here.
        recyclerItemView.setBindings(bindings);
    }

    @ReactProp(name = "type")
    public void setType(ReactRecyclerItemView recyclerItemView, String type) {
        recyclerItemView.setType(type);
    }

    @Override
    public LayoutShadowNode createShadowNodeInstance() {
        return new RecyclerItemViewShadowNode();
    }

    @Override
    protected ReactRecyclerItemView createViewInstance(ThemedReactContext reactContext) {
        return new ReactRecyclerItemView(reactContext);
    }

    @Override
    public String getName() {
        return NAME;
    }
}
