/* Stand-in for React Native's UI manager (com.facebook.react.uimanager): written from the app's calls; views are made and updated in-process, no JS drives them. */
package com.facebook.react.uimanager;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

/** Applies props to views through the generated "<manager>$$PropsSetter" classes. */
public class ViewManagerPropertyUpdater {
    public interface Settable {
        void getProperties(Map<String, String> props);
    }


    /** A generated setter implements one of the two forms; each default hands on to the other. */
    public interface ViewManagerSetter<T extends ViewManager, V extends View> extends Settable {
        default void setProperty(T manager, V view, String name, Object value) {
            com.facebook.react.bridge.JavaOnlyMap map = new com.facebook.react.bridge.JavaOnlyMap();
            if (value instanceof com.facebook.react.bridge.ReadableMap) {
                map.putMap(name, (com.facebook.react.bridge.ReadableMap) value);
            } else if (value instanceof com.facebook.react.bridge.ReadableArray) {
                map.putArray(name, (com.facebook.react.bridge.ReadableArray) value);
            } else {
                map.merge(com.facebook.react.bridge.JavaOnlyMap.of(name, value));
            }
            setProperty(manager, view, name, new ReactStylesDiffMap(map));
        }

        default void setProperty(T manager, V view, String name, ReactStylesDiffMap props) {
            setProperty(manager, view, name, props.mBackingMap.toHashMap().get(name));
        }

        @Override
        default void getProperties(Map<String, String> props) {
        }
    }

    public interface ShadowNodeSetter<T extends ReactShadowNode> extends Settable {
        void setProperty(T node, String name, Object value);
    }

    private static final Map<Class<?>, ViewManagerSetter<?, ?>> VIEW_MANAGER_SETTER_MAP = new HashMap<>();

    public static void clear() {
        VIEW_MANAGER_SETTER_MAP.clear();
    }

    public static <T extends ViewManager, V extends View> void updateProps(T manager, V view, ReactStylesDiffMap props) {
        ViewManagerSetter<T, V> setter = findManagerSetter(manager.getClass());
        if (setter == null) {
            return;
        }
        HashMap<String, Object> values = props.mBackingMap.toHashMap();
        com.facebook.react.bridge.ReadableMapKeySetIterator it = props.mBackingMap.keySetIterator();
        while (it.hasNextKey()) {
            String key = it.nextKey();
            Object value;
            switch (props.mBackingMap.getType(key)) {
                case Map:
                    value = props.mBackingMap.getMap(key);
                    break;
                case Array:
                    value = props.mBackingMap.getArray(key);
                    break;
                default:
                    value = values.get(key);
                    break;
            }
            setter.setProperty(manager, view, key, value);
        }
    }

    private static synchronized <T extends ViewManager, V extends View> ViewManagerSetter<T, V> findManagerSetter(Class<?> managerClass) {
        ViewManagerSetter<?, ?> setter = VIEW_MANAGER_SETTER_MAP.get(managerClass);
        if (setter == null && !VIEW_MANAGER_SETTER_MAP.containsKey(managerClass)) {
            try {
                setter = (ViewManagerSetter<?, ?>) Class.forName(managerClass.getName() + "$$PropsSetter").newInstance();
            } catch (ClassNotFoundException e) {
                // When no generated $$PropsSetter class exists, this stub caches null, and
                // updateProps then drops every prop for that manager. React Native instead falls
                // back to a reflection-based setter that reads the @ReactProp annotations.
                setter = null;
            } catch (InstantiationException | IllegalAccessException e) {
                throw new RuntimeException("Unable to instantiate the props setter of " + managerClass.getName(), e);
            }
            VIEW_MANAGER_SETTER_MAP.put(managerClass, setter);
        }
        return (ViewManagerSetter<T, V>) setter;
    }
}
