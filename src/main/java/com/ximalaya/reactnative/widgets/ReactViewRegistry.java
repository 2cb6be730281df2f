/*
 * Single shared registry, created lazily by the holder class, that tracks XMReactView instances in
 * a WeakHashMap so registration does not keep a view alive, and looks views up by React context.
 */
package com.ximalaya.reactnative.widgets;

import com.facebook.react.bridge.ReactContext;

import java.util.WeakHashMap;

public class ReactViewRegistry {
    private WeakHashMap<XMReactView, Integer> views = new WeakHashMap<>();

    public void register(XMReactView view) {
        views.put(view, 0);
    }

    public void unregister(XMReactView view) {
        views.remove(view);
    }

    private ReactViewRegistry() {
    }

    public static ReactViewRegistry getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        private static final ReactViewRegistry INSTANCE = new ReactViewRegistry();
    }

    public XMReactView findByReactContext(ReactContext reactContext) {
        // Matches by identity; with no match, or before any view has a context, null is returned.
        for (XMReactView reactView : views.keySet()) {
            if (reactView != null && reactView.getReactApplicationContext() == reactContext) {
                return reactView;
            }
        }

        return null;
    }
}
