/*
 * Provides the JavaScript Page module, replacing StartPageModule and overriding its navigation
 * methods. Screenshots are cropped from the React root view using fractional coordinates. Window
 * and player-button changes are posted to the main thread as runnables. start and startForResult
 * send URLs through RNRouter and settle the caller's promise through a PromiseCallback. For
 * results, the router's callback is stored under its request code in callbackMap, and
 * onActivityResult later removes it and settles it. finish either closes the React fragment inside
 * MainActivity or finishes the activity with a result intent.
 */
package com.ximalaya.ting.android.reactnative.modules;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.module.annotations.ReactModule;
import com.ximalaya.reactnative.modules.StartPageModule;
import com.ximalaya.ting.android.framework.arouter.utils.TextUtils;
import com.ximalaya.ting.android.host.activity.MainActivity;
import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.host.manager.threadutil.ThreadUtil;
import com.ximalaya.ting.android.reactnative.fragment.IScreenHanlder;
import com.ximalaya.ting.android.reactnative.route.RNRouter;
import com.ximalaya.ting.android.reactnative.route.RNRouter.RNRouterCallback;
import com.ximalaya.ting.android.reactnative.util.RNUtils;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@ReactModule(name = PageModule.NAME, canOverrideExistingModule = true)
public class PageModule extends StartPageModule {
    public static final String NAME = "Page";
    private final static String TAG = PageModule.class.getSimpleName();

    /**
     * Maps request codes to pending router callbacks. Entries are added by startForResult and
     * removed in onActivityResult.
     */
    Map<Integer, RNRouterCallback> callbackMap = new HashMap<>();

    public PageModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Nullable
    @Override
    public Map<String, Object> getConstants() {
        return super.getConstants();
    }

    /**
     * 截屏
     *
     * @param params  x, y, width and height as fractions of the React root view size
     * @param promise resolved with the saved file path
     */
    @ReactMethod
    public void screenshot(ReadableMap params, Promise promise) {
        double x = RNUtils.getDoubleValue(params, "x");
        double y = RNUtils.getDoubleValue(params, "y");
        double w = RNUtils.getDoubleValue(params, "width");
        double h = RNUtils.getDoubleValue(params, "height");

        // Negative offsets and zero or negative sizes are rejected before any view is touched.
        // Values above 1 are not checked here.
        if (x < 0 || y < 0 || w <= 0 || h <= 0) {
            promise.reject(String.valueOf(false), "params is invalid");
            return;
        }

        BaseFragment2 fragment = RNUtils.getReactFragment(getReactApplicationContext());
        View reactRootView = null;
        if (fragment instanceof IScreenHanlder) {
            reactRootView = ((IScreenHanlder) fragment).getReactRootView();
        }
        int width = 0;
        int height = 0;
        int dropX = 0;
        int dropY = 0;

        // With a 1080x1920 root view and x 0.1, y 0.25, w 0.5, h 0.5, the crop starts at (108,
        // 480) and is 540 by 960 pixels. Fractions are truncated to whole pixels.
        if (reactRootView != null) {
            dropX = (int) (x * reactRootView.getWidth());
            dropY = (int) (y * reactRootView.getHeight());
            width = (int) (reactRootView.getWidth() * w);
            height = (int) (reactRootView.getHeight() * h);
        }

        // The bundle name and the current time in milliseconds are both in the file name, so
        // repeated screenshots do not collide.
        String name = "rn-screenshot-" + RNUtils.getCurrentBundleName(getCurrentActivity())
                + "-" + System.currentTimeMillis() + ".png";
        String path = RNUtils.saveViewScreenshot(getCurrentActivity(), reactRootView, name, dropX, dropY, width, height);
        if (TextUtils.isEmpty(path)) {
            promise.reject(String.valueOf(false), "screenshot fail");
        } else {
            promise.resolve(path);
        }
    }

    @ReactMethod
    public void keepScreenOn(boolean keepOn) {
        // The change is posted to the main thread, because window and view state can only be
        // changed there.
        ThreadUtil.postToMain(new KeepScreenOnRunnable(this, keepOn));
    }

    @ReactMethod
    public void fullScreen(boolean fullScreen, Promise promise) {
        // The promise is handed to the runnable together with the flag, so it is settled on the
        // main thread.
        ThreadUtil.postToMain(new FullScreenRunnable(this, promise, fullScreen));
    }

    @ReactMethod
    public void showPlayButton(boolean show, Promise promise) {
        ThreadUtil.postToMain(new ShowPlayButtonRunnable(this, promise, show));
    }

    @ReactMethod
    @Override
    public void start(String url, Promise promise) {
        Activity activity = getCurrentActivity();
        RNRouter.routeUri(Uri.parse(url), activity, new PromiseCallback(promise));
    }

    @ReactMethod
    @Override
    public void startForResult(String url, Promise promise) {
        Activity activity = getReactApplicationContext().getCurrentActivity();
        // The handle stores the router's callback under its request code, so onActivityResult can
        // later route the result back to this promise.
        RNRouter.routeRnUri(Uri.parse(url), activity, new PromiseCallback(promise), new IStartActivityHandle() {
            @Override
            public void handleStartActivityForResult(RNRouterCallback callback, int requestCode) {
                callbackMap.put(requestCode, callback);
            }
        });
    }

    @ReactMethod
    @Override
    public void finish(int requestCode, String result) {
        Activity activity = getReactApplicationContext().getCurrentActivity();
        // Inside MainActivity, the result is attached to the React fragment and requestCode is not
        // used. The fragment is closed through a post to the main looper.
        if (activity instanceof FragmentActivity && activity instanceof MainActivity) {
            BaseFragment2 fragment = RNUtils.getReactFragment(getReactApplicationContext());
            if (fragment != null) {
                fragment.setFinishCallBackData(result);
                new Handler(Looper.getMainLooper()).post(new FinishFragmentRunnable(this, fragment));
            }
        } else if (activity != null) {
            Intent intent = new Intent();
            intent.putExtra("result", result);
            // Outside MainActivity, requestCode is passed to setResult as the result code, and the
            // string is put in the "result" extra.
            activity.setResult(requestCode, intent);
            activity.finish();
        }
    }

    public interface IStartActivityHandle {
        void handleStartActivityForResult(RNRouterCallback callback, int requestCode);
    }

    /**
     * The finished flag lets the promise be settled at most once across all three callbacks. The
     * callback keeps the promise alive until it is settled.
     */
    class PromiseCallback implements RNRouterCallback {
        private WeakReference<Promise> promiseRef;
        private final Promise promiseHolder;
        private boolean finished;

        PromiseCallback(Promise promise) {
            this.promiseHolder = promise;
            this.promiseRef = new WeakReference<>(promise);
        }

        @Override
        public void onFail(Throwable e) {
            // Checking the weak reference means a promise that has already been collected is
            // skipped without throwing.
            if (!finished
                    && promiseRef.get() != null) {
                promiseRef.get().reject(e);
                finished = true;
            }
        }

        @Override
        public void onSuccess(Object data) {
            if (!finished
                    && promiseRef.get() != null) {
                promiseRef.get().resolve(data);
                finished = true;
            }
        }

        @Override
        public void onFail(String code, String message) {
            if (!finished
                    && promiseRef.get() != null) {
                promiseRef.get().reject(code, message);
                finished = true;
            }
        }
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        RNRouterCallback callback = null;
        if (callbackMap != null) {
            // Removing the entry means each stored callback is settled at most once, and request
            // codes with no entry are ignored.
            callback = callbackMap.remove(requestCode);
        }
        if (callback != null) {
            // Only request code 2019 with RESULT_OK is treated as a success with data, and every
            // other outcome falls through to onFail.
            if (resultCode == Activity.RESULT_OK &&
                    (requestCode == 2019)) {
                Serializable seria = data.getSerializableExtra("code_model");
                try {
                    JSONObject jsonObject = new JSONObject(RNUtils.getGson().toJson(seria));
                    // The extra is converted to JSON through Gson, and a "code" field is added
                    // from countryCode with a leading plus sign, so "86" becomes "+86".
                    jsonObject.put("code", "+" + jsonObject.getString("countryCode"));
                    callback.onSuccess(RNUtils.jsonToWritableMap(jsonObject));
                    return;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // This is also reached when the JSON conversion throws, so the promise is still
            // rejected.
            callback.onFail("-1", "RESULT_FAIL");
        }
    }
}
