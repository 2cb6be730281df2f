/*
 * Lets JavaScript open other pages by URL, close the current page with a result, and hear when the
 * host pauses and resumes. start and startForResult both fire an ACTION_VIEW intent from the
 * current activity. startForResult also parks the caller's promise in callbackMap under that
 * activity, and onActivityResult later takes it back out to settle it. finish sets the result on
 * the current activity. The lifecycle listener registered in initialize turns host resume and
 * pause into onResume and onPause events for JavaScript.
 */
package com.ximalaya.reactnative.modules;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.module.annotations.ReactModule;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import javax.annotation.Nullable;

@ReactModule(canOverrideExistingModule = true, name = StartPageModule.NAME)
public class StartPageModule extends ReactContextBaseJavaModule implements ActivityEventListener, LifecycleEventListener {

    protected static final String NAME = "Page";

    protected static final String STATE_RESULT_OK = "OK";

    protected static final String STATE_RESULT_CANCEL = "CANCEL";

    /**
     * This is the request code that startForResult uses; onActivityResult ignores any result that
     * carries another code.
     */
    protected static final int CODE_REQUEST = 10000;

    /**
     * The weak keys let an entry drop out once its activity is garbage collected.
     */
    protected WeakHashMap<Activity, Promise> callbackMap = new WeakHashMap<>();

    public StartPageModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public boolean canOverrideExistingModule() {
        return true;
    }

    @Nullable
    @Override
    public Map<String, Object> getConstants() {
        // Exposes the Android result codes so JavaScript can pass them as the state argument of
        // finish without hard-coding their numbers.
        Map<String, Object> constants = new HashMap<>();
        constants.put(STATE_RESULT_OK, Activity.RESULT_OK);
        constants.put(STATE_RESULT_CANCEL, Activity.RESULT_CANCELED);
        return constants;
    }

    @ReactMethod
    public void start(String url, Promise promise) {
        Activity activity = getReactApplicationContext().getCurrentActivity();
        // If there is no current activity, the call on null throws inside the try and the promise
        // is rejected. A URL that no activity can handle is rejected the same way.
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            promise.resolve("0");
        } catch (Exception e) {
            promise.reject(e);
        }
    }

    @ReactMethod
    public void startForResult(String url, Promise promise) {
        // The listener is registered before the launch so that onActivityResult is reached when
        // the result comes back.
        getReactApplicationContext().addActivityEventListener(this);
        Activity activity = getReactApplicationContext().getCurrentActivity();
        try {
            activity.startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), CODE_REQUEST);
            // The promise is stored only after the launch returns, so a launch that throws rejects
            // at once and leaves no entry behind.
            callbackMap.put(activity, promise);
        } catch (Exception e) {
            promise.reject(e);
        }
    }

    @ReactMethod
    public void finish(int state, String result) {
        Activity activity = getReactApplicationContext().getCurrentActivity();
        if (activity != null) {
            Intent intent = new Intent();
            intent.putExtra("result", result);
            // state passes straight through as the result code, so RESULT_CANCELED here makes a
            // caller waiting in startForResult reject.
            activity.setResult(state, intent);
            activity.finish();
        }
    }

    @Override
    public void initialize() {
        super.initialize();
        // This registration is what routes host resume and pause into onHostResume and onHostPause
        // below.
        getReactApplicationContext().addLifecycleEventListener(this);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (requestCode == CODE_REQUEST) {
            // remove takes the promise out, so each promise is settled at most once; a result for
            // an activity with no stored promise is ignored.
            Promise promise = callbackMap.remove(activity);
            if (promise == null) {
                return;
            }
            if (resultCode == Activity.RESULT_CANCELED) {
                promise.reject(new Exception("user cancelled"));
            } else {
                // Any code other than RESULT_CANCELED resolves with the intent extras as a JS map,
                // or with null when there is no intent or no extras. A page closed through finish
                // delivers its string under the key result.
                promise.resolve(data == null || data.getExtras() == null ? null : Arguments.fromBundle(data.getExtras()));
            }
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
    }

    @Override
    public void onHostResume() {
        getReactApplicationContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("onResume", null);
    }

    @Override
    public void onHostPause() {
        getReactApplicationContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("onPause", null);
    }

    @Override
    public void onHostDestroy() {

    }
}
