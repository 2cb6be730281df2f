/*
 * Hosts one React Native bundle inside an activity and drives its loading as a small state machine
 * whose progress is reported to a DownloadCallback. loadApplicationWithOptions obtains a
 * ReactInstanceHolder, binds the activity and, from STATE_INIT, starts a BundleLoader. State
 * changes go through setState, which posts message 1 so handleStateChange runs later and, on
 * STATE_STARTED, hands the bundle to the holder. startReactApplication arms a runApplication
 * timeout; onApplicationRunning swaps it for a render timeout and requests preloading, and
 * onBusinessFinished moves to STATE_FINISHED, cancelling both timeouts. Errors and timeouts
 * release the instance and end with onFinish.
 */
package com.ximalaya.reactnative.widgets;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.BaseBundleLoader;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.ximalaya.reactnative.DownloadCallback;
import com.ximalaya.reactnative.bundle.BundleLoader;
import com.ximalaya.reactnative.bundle.RNBundle;
import com.ximalaya.reactnative.context.ReactContextWrapper;
import com.ximalaya.reactnative.instance.ReactInstanceHolder;
import com.ximalaya.reactnative.instance.ReactInstanceProvider;
import com.ximalaya.reactnative.exception.NativeCallExceptionHandler;
import com.ximalaya.reactnative.trace.BundleLandingReporter;
import com.ximalaya.reactnative.trace.LoadTimer;
import com.ximalaya.reactnative.utils.ErrorReporter;
import com.ximalaya.reactnative.utils.Logger;
import com.ximalaya.reactnative.utils.MessageHandler;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;

import javax.annotation.Nullable;

public class XMReactRootView extends BaseReactRootView implements DefaultHardwareBackBtnHandler, MessageHandler.MessageListener, NativeCallExceptionHandler.ErrorListener {
    public static final int STATE_FINISHED = 5;
    /**
     * Failure codes are negative so onBusinessFinished can reject any failed load with one
     * loadState < 0 check, and handleStateChange maps them to text through getErrorMessage.
     */
    public static final int ERROR_SERVER_CONNECT = -1;
    public static final int ERROR_BUNDLE_CONFIG_MISSING = -2;
    public static final int ERROR_CONFIG_REQUEST = -3;
    public static final int ERROR_BUNDLE_DOWNLOAD = -4;
    public static final int ERROR_BUNDLE_INSTALL = -5;
    public static final int ERROR_ENTRY_MISSING = -6;
    public static final int ERROR_UNKNOWN = -7;
    public static final long TIMEOUT_MILLIS = 1000 * 10;
    /**
     * Message codes: 1 state change, 2 runApplication timeout, 3 error, 4 preload request, 5
     * render timeout; clearMessages drops all of them.
     */
    private Handler handler = new MessageHandler(this);
    RNBundle currentBundle;
    private Bundle launchOptions;
    /**
     * 监控
     */
    LoadTimer timer;
    /**
     * 是否已回调 onApplicationRunning
     */
    private boolean applicationRunning;
    /**
     * 埋点上报
     */
    private BundleLandingReporter reporter;
    private LoadCallback businessCallback;
    DownloadCallback loadCallback;
    ReactInstanceHolder instanceHolder;
    /**
     * Holds a STATE_ value from 0 to 5 or a negative error code; handleStateChange reads it when
     * message 1 is handled, not when that message was posted.
     */
    private volatile int loadState = STATE_INIT;

    @Retention(value = RetentionPolicy.SOURCE)
    public @interface LoadState {
    }

    public static final int STATE_INIT = 0;
    public static final int STATE_LOADING = 1;
    public static final int STATE_RUNNING_CHECK = 2;
    public static final int STATE_LOAD_FAILED = 3;
    public static final int STATE_STARTED = 4;

    public XMReactRootView(Context context) {
        super(context);
        initHelpers();
    }

    /**
     * With a holder passed here, loadApplicationWithOptions reuses it instead of acquiring one,
     * but ends the load if the holder's bundle has a different name.
     */
    public XMReactRootView(Context context, ReactInstanceHolder instanceHolder) {
        super(context);
        this.instanceHolder = instanceHolder;

        Logger.log("---XMReactRootView---" + instanceHolder);
        instanceHolder.addListener(this);
        initHelpers();
    }

    /**
     * 初始化一些辅助类
     */
    private void initHelpers() {
        timer = new LoadTimer();
        reporter = new BundleLandingReporter();
    }

    @MainThread
    public void loadApplication(@NonNull Activity activity, String bundleName, DownloadCallback callback, LoadCallback businessCallback) {
        loadApplicationWithOptions(activity, bundleName, callback, businessCallback, null);
    }

    @MainThread
    public void loadApplicationWithOptions(@NonNull Activity activity, String bundleName, DownloadCallback callback, LoadCallback businessCallback, Bundle options) {
        Context context = getContext();
        // When the view's context is a ReactContextWrapper, its base is replaced with the activity
        // passed to this call.
        if (context instanceof ReactContextWrapper) {
            ((ReactContextWrapper) context).replaceBase(activity);
        }

        loadCallback = callback;
        this.businessCallback = businessCallback;
        reporter.setBundleName(bundleName);

        if (instanceHolder == null) {
            instanceHolder = ReactInstanceProvider.getInstance().acquireInstance(bundleName);
            instanceHolder.addListener(this);
        } else {
            //已经提前加载好的情况
            RNBundle bundle = instanceHolder.getBundle();
            // A holder with no bundle yet is accepted; one whose bundle has another name ends the
            // load at once with onFinish.
            if (bundle != null && !bundleName.equals(bundle.getBundleName())) {
                Logger.log("the preloaded bundleName is: " + bundle.getBundleName() + ", but the load bundleName is: " + bundleName);
                callback.onFinish();
                return;
            }
        }

        //每次loadApplication后，都需要重新绑定Activity
        instanceHolder.getReactInstance().onHostResume(activity, this);

        // Repeated calls do not restart loading: only STATE_INIT starts a load, in-progress states
        // just report progress, STATE_FINISHED reports onStart again, and any negative error state
        // ends with onFinish.
        switch (loadState) {
            case STATE_INIT:
                loadBundle(bundleName, options);
                break;
            case STATE_LOADING:
            case STATE_RUNNING_CHECK:
            case STATE_LOAD_FAILED:
            case STATE_STARTED:
                callback.onProgress(loadState);
                break;
            case STATE_FINISHED:
                callback.onStart();
                break;
            default:
                Logger.log("loadState: " + loadState);
                callback.onFinish();
                break;
        }
    }

    /**
     * Drops pending messages so no timeout fires after detach, destroys the host, returns the
     * holder with recycleInstance and unmounts; the callbacks and holder are cleared even when
     * there was no holder.
     */
    public void detachActivity(Activity activity) {
        clearMessages();
        if (instanceHolder != null) {
            instanceHolder.getReactInstance().onHostDestroy(activity);
            ReactInstanceProvider.getInstance().recycleInstance(instanceHolder);
            unmountReactApplication();

        }
        businessCallback = null;
        instanceHolder = null;
        loadCallback = null;
    }

    public void onActivityResume(Activity activity) {
        if (instanceHolder != null) {
            instanceHolder.getReactInstance().onHostResume(activity, this);
        }
    }

    public void onActivityPause(Activity activity) {
        if (instanceHolder != null) {
            instanceHolder.getReactInstance().onHostPause(activity);
        }
    }

    public void onNewIntent(Activity activity, Intent intent) {
        if (instanceHolder == null) {
            return;
        }
        ReactContext context = instanceHolder.getReactInstance().getCurrentReactContext();
        if (context != null) {
            context.onNewIntent(activity, intent);
        }
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (instanceHolder == null) {
            return;
        }
        ReactContext context = instanceHolder.getReactInstance().getCurrentReactContext();
        if (context != null) {
            context.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    /**
     * 仅在加载完成后由 React 实例消费返回键
     */
    public boolean dispatchBackPressed() {
        // Returns false until STATE_FINISHED, so the activity handles back itself while loading or
        // after a failure; when JavaScript does not consume the press, invokeDefaultOnBackPressed
        // passes it on to the business callback.
        if (instanceHolder != null && loadState == STATE_FINISHED) {
            instanceHolder.getReactInstance().onBackPressed();
            return true;
        }
        return false;
    }

    /**
     * The options are saved here because handleStateChange passes them to startReactInstance only
     * once STATE_STARTED arrives.
     */
    public final void loadBundle(String bundleName, Bundle launchOptions) {
        setState(STATE_LOADING);
        this.launchOptions = launchOptions;
        new BundleLoader().load(bundleName, new BundleStateListener(this));
    }

    /**
     * Pending state messages are dropped before posting, so quick changes collapse: setting
     * LOADING then STARTED before the handler runs yields one message, handled as STARTED, and
     * LOADING progress is never reported.
     */
    final void setState(@LoadState int state) {
        this.loadState = state;
        handler.removeMessages(1);
        handler.sendEmptyMessage(1);
    }

    private void clearMessages() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    private void releaseReactInstance() {
        ReactInstanceProvider.getInstance().releaseInstance(instanceHolder);
        instanceHolder = null;
    }

    @Override
    public void startReactApplication(ReactInstanceManager reactInstanceManager, String moduleName, @Nullable Bundle initialProperties) {
        Logger.log("---startReactApplication---");
        // Without a holder, such as after a timeout or error released it, nothing is mounted and
        // the load ends with onFinish.
        if (instanceHolder == null) {
            if (loadCallback != null) {
                Logger.log("reactInstanceHolder is null");
                loadCallback.onFinish();
            }
            return;

        }
        RNBundle bundle = instanceHolder.getBundle();
        if (bundle != null) {
            reporter.setVersion(bundle.getVersion());
        }
        // Stale timeouts from an earlier start are removed before arming the runApplication
        // timeout, so at most one is pending.
        handler.removeMessages(2);
        handler.removeMessages(5);
        //runApplication 超时检测
        handler.sendEmptyMessageDelayed(2, TIMEOUT_MILLIS);
        try {
            // Only the copy returned by filterSerializable is passed on; the caller's Bundle is
            // left unchanged.
            super.startReactApplication(reactInstanceManager, moduleName, filterSerializable(initialProperties));

        } catch (Exception e) {
            HashMap<String, Object> metaInfo = null;
            if (bundle != null) {
                metaInfo = new HashMap<>();
                metaInfo.put("bundle", bundle.getBundleName());
                metaInfo.put("version", bundle.getVersion());
            }
            ErrorReporter.report("loadBundleException", e, metaInfo);
            // A failure during start is reported with the bundle's name and version when known,
            // then routed through onError, which releases the instance when its message is
            // handled.
            loadState = ERROR_UNKNOWN;
            reporter.setErrorFramework(true);
            reporter.fail(e.getMessage());
            onError(e);

        }
    }

    /**
     * 启动react实例
     *
     * @param bundle 当前的RN bundle
     * @param launchOptions react启动参数
     */
    private void startReactInstance(RNBundle bundle, Bundle launchOptions) {
        if (instanceHolder == null) {
            return;
        }
        instanceHolder.setBundle(bundle);
        Logger.log("---ReactInstanceManager---" + instanceHolder.getReactInstance());
        // The launch options travel inside the listener, so they are the ones saved when
        // STATE_STARTED was handled.
        instanceHolder.setBusinessLoadedListener(new BundleLoadedListener(this, launchOptions));
    }


    static class BundleLoadedListener implements BaseBundleLoader.IOnBusinessBundleLoadedListener {

        /**
         * Held weakly so a holder keeping this listener does not keep the view alive.
         */
        WeakReference<XMReactRootView> viewRef;
        Bundle bundle;

        public BundleLoadedListener(XMReactRootView xmReactRootView, Bundle bundle) {
            viewRef = new WeakReference<>(xmReactRootView);
            this.bundle = bundle;
        }

        @Override
        public void bundleLoaded() {
            Handler uiThreadHandler = new Handler(Looper.getMainLooper());
            uiThreadHandler.post(new BusinessBundleLoadedRunnable(this));
        }
    }

    @Override
    public void onAttachedToReactInstance() {
        super.onAttachedToReactInstance();
    }

    /**
     * 对于当前真正的错误处理，在这里
     *
     * @param error 错误信息
     */
    @Override
    public void onError(Throwable error) {
        loadState = ERROR_UNKNOWN;
        // The message is obtained before clearMessages, which removes only queued messages, so
        // this error survives while pending timeouts and state changes are dropped.
        Message message = handler.obtainMessage();
        clearMessages();
        message.what = 3;
        message.obj = error;
        handler.sendMessage(message);
    }

    /**
     * 返回键交给业务回调处理
     */
    @Override
    public void invokeDefaultOnBackPressed() {
        // React calls this when JavaScript does not consume back; the business callback's
        // onLoadComplete serves as that fallback.
        if (businessCallback != null) {
            businessCallback.onLoadComplete();
        }
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // 状态变化
            case 1:
                handleStateChange();
                break;
            // runApplication 超时
            case 2:
                clearMessages();
                // If runApplication was not reported within TIMEOUT_MILLIS (10 000 ms), the
                // instance is released and the load ends with onFinish; once running, this case
                // only clears messages.
                if (!applicationRunning) {
                    releaseReactInstance();
                    reporter.setErrorFramework(true);
                    reporter.fail("runApplication has not been called");
                    if (loadCallback != null) {
                        Logger.log("runApplication has not been called");
                        loadCallback.onFinish();
                    }
                }
                break;
            // 出错
            case 3:
                clearMessages();
                releaseReactInstance();
                if (msg.obj != null && msg.obj instanceof Throwable) {
                    reporter.setErrorFramework(true);
                    Throwable throwable = (Throwable) msg.obj;

                    reporter.fail(Log.getStackTraceString(throwable));
                    if (loadCallback != null) {
                        Logger.log(Log.getStackTraceString(throwable));
                        loadCallback.onFinish();
                    }
                }
                break;
            // renderApplication 超时
            case 5:
                clearMessages();
                // STATE_FINISHED means onBusinessFinished arrived in time; any other state,
                // including an error code, releases the instance and ends the load.
                if (loadState != STATE_FINISHED) {

                    releaseReactInstance();
                    reporter.setErrorFramework(true);
                    reporter.fail("renderApplication has not been called");
                    if (loadCallback != null) {
                        Logger.log("renderApplication has not been called");
                        loadCallback.onFinish();
                    }
                }
                break;
            // 预加载
            case 4:
                ReactInstanceProvider.getInstance().preloadIfEnabled();
                break;
            default:
                break;
        }
    }

    /**
     * 业务加载完成，切换到完成状态
     */
    public void onBusinessFinished() {
        Logger.log("---onBusinessFinished---");
        // A negative error state is final: a late business-finished signal cannot turn a failed
        // load into a success.
        if (loadState < 0) {
            return;
        }
        setState(STATE_FINISHED);
        timer.markRunloopEnd();

        // The success report is skipped when the holder was already released or detached, but the
        // state still becomes STATE_FINISHED.
        if (instanceHolder == null) {
            return;
        }
        reporter.succeed();
    }

    private void handleStateChange() {
        // After detachActivity clears the callback, queued state changes are ignored, including
        // the STATE_STARTED step that starts the instance.
        if (loadCallback == null) {
            return;
        }
        switch (loadState) {
            case STATE_LOADING:
            case STATE_RUNNING_CHECK:
            case STATE_LOAD_FAILED:
            case STATE_STARTED:
                loadCallback.onProgress(loadState);
                // Progress is reported before the instance is started, and only STATE_STARTED
                // starts it, using currentBundle and the options saved by loadBundle.
                if (loadState == STATE_STARTED) {
                    startReactInstance(currentBundle, launchOptions);
                }
                break;
            case STATE_FINISHED:
                handler.removeMessages(2);
                handler.removeMessages(5);
                loadCallback.onStart();
                break;
            // Negative error codes land here: both timeouts are cancelled, the failure is reported
            // with getErrorMessage's text, and the load ends with onFinish.
            default:
                handler.removeMessages(2);
                handler.removeMessages(5);
                reporter.setErrorFramework(true);
                reporter.fail(getErrorMessage(loadState));
                Logger.log(getErrorMessage(loadState));
                loadCallback.onFinish();
                break;
        }
    }

    private Bundle filterSerializable(Bundle bundle) {
        if (bundle == null) {
            return null;
        }

        // Works on a copy so the caller's Bundle keeps every entry. Example: for title as a
        // String, count as an Integer and listener as a callback object, the copy keeps title and
        // count and drops listener; keys with null values are kept.
        Bundle newBundle = new Bundle(bundle);

        for (String key : bundle.keySet()) {
            Object o = bundle.get(key);
            if (o != null) {
                if (o.getClass().isArray()
                        || o instanceof String
                        || o instanceof Number
                        || o instanceof Boolean
                        || o instanceof Bundle
                        || o instanceof List) {

                } else {
                    newBundle.remove(key);
                }
            }

        }
        return newBundle;
    }

    /**
     * 返回错误状态对应的描述
     *
     * @param loadState 对应错误类型
     */
    private String getErrorMessage(int loadState) {
        // Unlisted codes, including ERROR_UNKNOWN and non-error states, map to the unknown-error
        // text.
        switch (loadState) {
            case ERROR_SERVER_CONNECT:
                return "server连接失败";
            case ERROR_BUNDLE_CONFIG_MISSING:
                return "bundle配置不存在";
            case ERROR_CONFIG_REQUEST:
                return "config接口获取失败";
            case ERROR_BUNDLE_DOWNLOAD:
                return "bundle下载失败";
            case ERROR_BUNDLE_INSTALL:
                return "bundle安装失败";
            case ERROR_ENTRY_MISSING:
                return "入口文件丢失";
            default:
                return "未知错误";
        }
    }

    public RNBundle getRNBundle() {
        return currentBundle;
    }

    /**
     * Both getters return null until currentBundle is set, and BaseReactRootView writes that null
     * into the app data as is.
     */
    @Override
    public String getBundleName() {
        if (currentBundle == null) {
            return null;
        }
        return currentBundle.getBundleName();
    }

    @Override
    public String getBundleVersion() {
        if (currentBundle == null) {
            return null;
        }
        return currentBundle.getVersion();
    }

    /**
     * Marks runApplication as called, swaps the run timeout for the render timeout and requests
     * preloading through message 4; onBusinessFinished must follow within TIMEOUT_MILLIS or
     * message 5 fails the load.
     */
    public void onApplicationRunning() {
        Logger.log("---onApplicationRunning---");
        applicationRunning = true;
        handler.removeMessages(2);
        handler.removeMessages(5);
        timer.markFrameworkEnd();
        //准备预先加载下一个lib
        handler.sendEmptyMessage(4);
        handler.sendEmptyMessageDelayed(5, TIMEOUT_MILLIS);
    }

    public void setStartTime(long startTime) {
        timer.markStart(startTime);
    }

    public void reportInfo(String scene) {
        reporter.fail(scene);
    }
}
