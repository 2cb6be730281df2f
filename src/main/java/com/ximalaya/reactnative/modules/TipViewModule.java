/*
 * Exposes showLoading, hideLoading and showError to JavaScript. Each call is moved onto the
 * Android main thread by posting a task to a main-looper handler, since React methods arrive off
 * the main thread and these calls change views. Each task keeps a reference to this module and
 * calls getReactView when it runs. Calls are therefore applied in the order they were posted, and
 * skipped if no view is registered.
 */
package com.ximalaya.reactnative.modules;

import android.os.Handler;
import android.os.Looper;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.module.annotations.ReactModule;
import com.ximalaya.reactnative.widgets.ReactViewRegistry;
import com.ximalaya.reactnative.widgets.XMReactView;

@ReactModule(name = TipViewModule.NAME)
public class TipViewModule extends ReactContextBaseJavaModule {

    private Handler mHandler = new Handler(Looper.getMainLooper());

    public TipViewModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    public static final String NAME = "TipView";

    @Override
    public String getName() {
        return NAME;
    }

    final XMReactView getReactView() {

        ReactApplicationContext context = getReactApplicationContext();

        return ReactViewRegistry.getInstance().findByReactContext(context);

    }

    @ReactMethod
    public void showLoading() {
        mHandler.post(new ShowLoadingTask(this));
    }

    @ReactMethod
    public void hideLoading() {
        mHandler.post(new HideLoadingTask(this));
    }

    @ReactMethod
    public void showError(final String message) {
        mHandler.post(new ShowErrorTask(this, message));
    }
}
