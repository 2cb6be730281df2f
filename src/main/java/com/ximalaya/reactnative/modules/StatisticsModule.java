/*
 * Lets JavaScript report analytics events and recycle its hosting view. Both go through the
 * XMReactView that ReactViewRegistry finds for this module's React context. onEvent tags each
 * event with the name and version of the bundle that view has loaded, then hands it to
 * StatisticsManager.trackEvent. Events from a context with no registered view or no loaded bundle
 * are dropped.
 */
package com.ximalaya.reactnative.modules;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.module.annotations.ReactModule;
import com.ximalaya.reactnative.bundle.RNBundle;
import com.ximalaya.reactnative.statistics.StatisticsManager;
import com.ximalaya.reactnative.widgets.ReactViewRegistry;
import com.ximalaya.reactnative.widgets.XMReactView;

import java.util.HashMap;

@ReactModule(name = StatisticsModule.NAME)
public class StatisticsModule extends ReactContextBaseJavaModule {

    public static final String NAME = "Statistics";

    public StatisticsModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return NAME;
    }

    private XMReactView getReactView() {
        ReactApplicationContext reactContext = getReactApplicationContext();
        return ReactViewRegistry.getInstance().findByReactContext(reactContext);
    }

    @ReactMethod
    public void onEvent(String serviceId, ReadableMap params) {
        XMReactView reactView = getReactView();
        if (reactView != null) {
            RNBundle bundle = reactView.getLoadedBundle();
            if (bundle != null) {
                HashMap<String,Object> map;
                if (params != null) {
                    // bundle and version are put after the JS params, so they replace any keys of
                    // those names sent from JavaScript.
                    map = params.toHashMap();
                } else {
                    map = new HashMap<>();
                }
                map.put("bundle", bundle.getBundleName());
                map.put("version", bundle.getVersion());
                StatisticsManager.getInstance().trackEvent(serviceId, map);
            }
        }
    }

    @ReactMethod
    public void runApplication() {
        XMReactView reactView = getReactView();
        if (reactView != null) {
            // Nothing happens when no view is registered for this context.
            reactView.recycle();
        }
    }
}
