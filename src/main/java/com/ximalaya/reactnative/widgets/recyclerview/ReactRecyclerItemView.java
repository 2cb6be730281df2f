/*
 * Native view for one recycler item, driven by bindings that map item data onto views described by
 * React shadow nodes. setBindings stores the bindings as a BindingGroup and calls any waiting
 * BindingSuccessListener. applyBindings resolves each binding's value from a data map and
 * substitutes it into the binding's format props. It sends those props through
 * UIManagerModule.updateView and ends with a forced update of the item's root node. setIndex tells
 * JavaScript the item's position through an onUpdateIndex event, and the attached flag is raised
 * only by markAttached and lowered when the view leaves the window.
 */
package com.ximalaya.reactnative.widgets.recyclerview;

import android.view.View;
import android.view.ViewGroup;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;
import com.facebook.react.bridge.ReadableType;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.ReactShadowNode;
import com.facebook.react.uimanager.UIImplementation;
import com.facebook.react.uimanager.UIManagerModule;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.EventDispatcher;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.facebook.react.views.text.ReactBaseTextShadowNode;
import com.facebook.react.views.view.ReactViewGroup;
import com.ximalaya.reactnative.modules.viewmanagers.RecyclerItemViewShadowNode;
import com.ximalaya.reactnative.widgets.recyclerview.binding.BindingGroup;
import com.ximalaya.reactnative.widgets.recyclerview.binding.BindingModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ReactRecyclerItemView extends ReactViewGroup implements View.OnAttachStateChangeListener {

    /**
     * Taken from the UIManagerModule in the constructor; release sets it to null.
     */
    private EventDispatcher eventDispatcher;

    private BindingGroup bindings;

    private String type;

    /**
     * Set by markAttached and cleared on detach; onViewAttachedToWindow leaves it unchanged.
     */
    private volatile boolean attached;

    public ReactRecyclerItemView(ReactContext context) {
        super(context);
        this.eventDispatcher = context.getNativeModule(UIManagerModule.class).getEventDispatcher();
        this.addOnAttachStateChangeListener(this);
    }

    /**
     * Builds a deep copy of map in which key is replaced by value in every string. Booleans and
     * numbers are copied, nested maps and arrays are rebuilt recursively, and values of any other
     * type, such as null, are left out.
     */
    private JavaOnlyMap replaceInMap(String key, String value, ReadableMap map) {
        if (map == null) {
            return null;
        }
        JavaOnlyMap newMap = new JavaOnlyMap();
        ReadableMapKeySetIterator iterator = map.keySetIterator();
        while (iterator.hasNextKey()) {
            String tKey = iterator.nextKey();
            ReadableType type = map.getType(tKey);
            if (type == ReadableType.String) {
                String newValue = map.getString(tKey).replace(key, value);
                newMap.putString(tKey, newValue);
            } else if (type == ReadableType.Boolean) {
                boolean newValue = map.getBoolean(tKey);
                newMap.putBoolean(tKey, newValue);
            } else if (type == ReadableType.Number) {
                // Tries an int first and uses a double when the value has a fraction or getInt throws.
                try {
                    int newValue = map.getInt(tKey);
                    double doubleValue = map.getDouble(tKey);
                    // For example, 3.0 reads as int 3 and the two are equal, so int 3 is stored;
                    // 2.5 reads as int 2 and the two differ, so double 2.5 is stored.
                    if (newValue != doubleValue) {
                        newMap.putDouble(tKey, doubleValue);
                    } else {
                        newMap.putInt(tKey, newValue);
                    }
                } catch (Exception e) {
                    double newValue = map.getDouble(tKey);
                    newMap.putDouble(tKey, newValue);
                }
            } else if (type == ReadableType.Map) {
                JavaOnlyMap newSubMap = replaceInMap(key, value, map.getMap(tKey));
                // A nested null map is dropped, but an empty nested map is kept as an empty map.
                if (newSubMap != null) {
                    newMap.putMap(tKey, newSubMap);
                }
            } else if (type == ReadableType.Array) {
                JavaOnlyArray newArray = replaceInArray(key, value, map.getArray(tKey));
                // Null or empty arrays come back as null, so their key is left out of the copy.
                if (newArray != null) {
                    newMap.putArray(tKey, newArray);
                }
            }
        }
        return newMap;
    }

    /**
     * Array counterpart of replaceInMap, with the same rules for each element; null or empty input
     * gives null rather than an empty array.
     */
    private JavaOnlyArray replaceInArray(String key, String value, ReadableArray array) {
        if (array == null || array.size() == 0) {
            return null;
        }
        int size = array.size();
        ArrayList ret = new ArrayList();
        for (int i = 0; i < size; i++) {
            ReadableType type = array.getType(i);
            if (type == ReadableType.String) {
                ret.add(array.getString(i).replace(key, value));
            } else if (type == ReadableType.Boolean) {
                ret.add(array.getBoolean(i));
            } else if (type == ReadableType.Number) {
                try {
                    // Same int-or-double choice as in replaceInMap: 4.0 is kept as int 4 and 4.25
                    // as a double.
                    ret.add(array.getInt(i) != array.getDouble(i) ? (Object) array.getDouble(i) : array.getInt(i));
                } catch (Exception e) {
                    ret.add(array.getDouble(i));
                }
            } else if (type == ReadableType.Map) {
                JavaOnlyMap map = replaceInMap(key, value, array.getMap(i));
                if (map != null) {
                    ret.add(map);
                }
            } else if (type == ReadableType.Array) {
                JavaOnlyArray jArray = replaceInArray(key, value, array.getArray(i));
                if (jArray != null) {
                    ret.add(jArray);
                }
            }

        }
        return JavaOnlyArray.from(ret);
    }


    /**
     * Walks the shadow tree depth first and calls setCustomTypefaceByNative on each text node it
     * reaches; it does not visit the children of text nodes.
     */
    private void setCustomTypefaceByNative(final ReactShadowNode node) {
        if (node == null) {
            return;
        }
        if (node instanceof ReactBaseTextShadowNode) {
            ((ReactBaseTextShadowNode) node).setCustomTypefaceByNative();
        } else {
            int childCount = node.getChildCount();
            if (childCount > 0) {
                for (int i = 0; i < childCount; i++) {
                    setCustomTypefaceByNative(node.getChildAt(i));
                }
            }
        }
    }

    public void release() {
        // After release, applyBindings returns at once, and setBindingSuccessListener stores its
        // listener instead of calling it.
        eventDispatcher = null;
        bindings = null;
    }



    public void markAttached() {
        this.attached = true;
    }

    public String getType() {
        return type;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // With no child, the item takes the full size given by both specs.
        if (getChildCount() > 0) {
            View child = getChildAt(0);
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            if (lp == null) {
                lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            child.measure(MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.AT_MOST));
            // the item takes the laid-out height of its first child
            height = child.getHeight();
        }
        // The height comes from the child's last layout, so it is 0 until the child has been laid
        // out once.
        setMeasuredDimension(width, height);
    }


    @Override
    public void onViewAttachedToWindow(View view) {

    }

    @Override
    public void onViewDetachedFromWindow(View view) {
        attached = false;
    }


    @Override
    public void requestLayout() {
        super.requestLayout();
        // Also marks this view as needing layout, so the next layout pass reaches it.
        forceLayout();
    }

    private BindingSuccessListener bindingSuccessListener;

    public static interface BindingSuccessListener {
        void onBindingSuccess();
    }

    /**
     * If bindings already exist, the listener fires at once and is not kept; otherwise it waits
     * for setBindings, and only the latest waiting listener is kept.
     */
    public void setBindingSuccessListener(BindingSuccessListener listener) {
        if (this.bindings != null) {
            listener.onBindingSuccess();
        } else {
            this.bindingSuccessListener = listener;
        }
    }

    public void setBindings(ReadableMap bindings) {
        this.bindings = new BindingGroup(bindings);
        if (this.bindingSuccessListener != null) {
            this.bindingSuccessListener.onBindingSuccess();
            // Cleared so that a waiting listener fires only once.
            this.bindingSuccessListener = null;
        }
    }

    public void setIndex(int index) {
        // Depends on eventDispatcher, which release clears.
        eventDispatcher.dispatchEvent(new UpdateIndexEvent(getId(), index));
    }

    /**
     * The outer pull-to-refresh view sends an item whose type is "__loading" into its header
     * instead of the list.
     */
    public void setType(String type) {
        this.type = type;
    }

    public void applyBindings(ReadableMap data) {
        if (this.bindings == null) {
            return;
        }
        ReactContext reactContext = (ReactContext) getContext();
        UIImplementation uiImplementation = reactContext.getNativeModule(UIManagerModule.class).getUIImplementation();
        // If the shadow node for the item's root tag can't be resolved, nothing is updated, not
        // even the forced update at the end.
        ReactShadowNode node = uiImplementation.resolveShadowNode(this.bindings.tag);
        if (node == null) {
            return;
        }
        setCustomTypefaceByNative(node);
        // The resolved root node must be a RecyclerItemViewShadowNode for this cast.
        RecyclerItemViewShadowNode recyclerItemViewShadowNode = (RecyclerItemViewShadowNode) node;
        recyclerItemViewShadowNode.enableUpdate(true);

        if (data != null) {
            List<BindingModel> bindings = this.bindings.bindings;
            Iterator<BindingModel> iterator = bindings.iterator();
            while (iterator.hasNext()) {
                BindingModel binding = iterator.next();
                ReadableMap format = binding.format;
                String description = binding.resolveValue(data);
                // Each binding's placeholder is its id wrapped in double underscores; for id 3,
                // "__3__" in any string of the format map becomes the resolved value.
                JavaOnlyMap newMap = this.replaceInMap("__" + binding.bindingId + "__", description, format);
                reactContext.getNativeModule(UIManagerModule.class).updateView(binding.tag, binding.viewName, newMap);
            }
        }
        // Runs even when data is null, so the root node is refreshed with whatever props it
        // already holds.
        reactContext.getNativeModule(UIManagerModule.class).forceUpdateView(this.bindings.tag);
    }

    private static class UpdateIndexEvent extends Event<UpdateIndexEvent> {

        private int index;

        public UpdateIndexEvent(int viewTag, int index) {
            super(viewTag);
            this.index = index;
        }


        @Override
        public void dispatch(RCTEventEmitter rctEventEmitter) {
            WritableMap eventData = Arguments.createMap();
            eventData.putInt("index", index);
            rctEventEmitter.receiveEvent(getViewTag(), getEventName(), eventData);
        }

        @Override
        public String getEventName() {
            return "onUpdateIndex";
        }
    }

    public boolean isAttached() {
        return attached;
    }


}
