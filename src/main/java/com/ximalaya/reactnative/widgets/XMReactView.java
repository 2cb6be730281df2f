/*
 * Hosts a React root view for a named bundle, with a tip view layered above it. loadBundle takes a
 * root view from ReactRootViewCache, inserts it under the tip view and starts loading it.
 * Progress, completion and error callbacks post codes 1, 2 and 3 to a MessageHandler, and
 * handleMessage then updates the tip view, the state field and, in dev mode, a debug overlay. Host
 * lifecycle calls are passed to the current root view. The view registers with ReactViewRegistry
 * when built and on each load, and leaves it on host destroy.
 */
package com.ximalaya.reactnative.widgets;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.modules.core.PermissionAwareActivity;
import com.ximalaya.reactnative.DownloadCallback;
import com.ximalaya.reactnative.R;
import com.ximalaya.reactnative.ReactNativeSettings;
import com.ximalaya.reactnative.bundle.RNBundle;
import com.ximalaya.reactnative.instance.ReactRootViewCache;
import com.ximalaya.reactnative.utils.MessageHandler;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 基本的ReactNative视图
 */
public class XMReactView extends FrameLayout implements DownloadCallback, Reloadable, MessageHandler.MessageListener {
    private Activity activity;
    private LoadCallback loadCallback;
    private Bundle initData;

    private String bundleName;
    /**
     * Set once in init and passed to every root view loaded later, so a reload still reports the
     * time this view was built.
     */
    private long startTime;
    protected TipView2 tipView;
    /**
     * Hands posted messages back to handleMessage; codes 1, 2 and 3 are start loading, stop
     * loading and error.
     */
    private MessageHandler messageHandler = new MessageHandler(this);
    private XMReactRootView reactRootView;
    // 0: idle, 1: loading, 2: started, -1: error
    private int state = 0;
    private WeakReference<PermissionAwareActivity> permissionAwareActivityRef;
    /**
     * Package-private so RemoveOverlayClickListener can remove it and clear it; non-null only
     * while an overlay is attached.
     */
    FrameLayout debugOverlay;

    public XMReactView(@NonNull Context context) {
        super(context);
        init();
    }

    public XMReactView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public XMReactView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public XMReactView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        startTime = System.currentTimeMillis();
        // A subclass may return null or a tip with no view; then nothing is added, and every later
        // tip call checks tipView for null first.
        tipView = createTipView();
        if (tipView != null && tipView.getTipView() != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            addView(tipView.getTipView(), params);
        }
        ReactViewRegistry.getInstance().register(this);
    }

    protected TipView2 createTipView() {
        return new DefaultTipView(getContext(), this);
    }

    public void showTip(String tipText) {
        if (tipView != null) {
            tipView.showTip(tipText);
        }
    }

    public void loadBundle(@NonNull Activity activity, String bundleName, LoadCallback loadCallback) {
        loadBundle(activity, bundleName, loadCallback, null);
    }

    public void loadBundle(@NonNull Activity activity, String bundleName, LoadCallback loadCallback, Bundle initData) {
        // Runs before the activity field is overwritten, so the previous root view is paused and
        // detached with the activity of the previous load; on the first load it does nothing.
        resetRootView();
        state = 1;
        if (tipView != null) {
            tipView.showLoading();
        }
        this.activity = activity;
        this.bundleName = bundleName;
        this.loadCallback = loadCallback;
        this.initData = initData;
        // Registers again because onHostDestroy removes the view. Putting an existing key only
        // replaces its value.
        ReactViewRegistry.getInstance().register(this);
        reactRootView = ReactRootViewCache.getInstance().getReactRootView(activity, bundleName);
        reactRootView.setStartTime(startTime);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Index 0 puts the root view under the tip view added in init, so loading and error tips
        // stay on top.
        addView(reactRootView, 0, params);

        // This view, the caller's callback and the init data go to the root view, which carries
        // out the load.
        reactRootView.loadApplicationWithOptions(activity, bundleName, this, loadCallback, initData);
    }

    private void resetRootView() {
        if (reactRootView != null) {
            removeView(reactRootView);
            reactRootView.onActivityPause(activity);
            reactRootView.detachActivity(activity);
        }
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {
        if (reactRootView != null) {
            reactRootView.onActivityResult(activity, requestCode, resultCode, intent);
        }
    }

    public void onLoadComplete() {
        // Hiding the loading tip and showing the debug overlay are left to handleMessage;
        // reactRootView is used without a null check, so loadBundle must have run first.
        messageHandler.sendEmptyMessage(2);
        // 整个业务加载完成
        reactRootView.onBusinessFinished();
    }

    public void onHostPause(Activity activity) {
        if (reactRootView != null) {
            reactRootView.onActivityPause(activity);
        }
    }

    public void onHostDestroy(Activity activity) {
        if (reactRootView != null) {
            reactRootView.detachActivity(activity);
        }
        // Leaving the registry here is undone by the next loadBundle, which registers again.
        ReactViewRegistry.getInstance().unregister(this);
        this.activity = null;
        loadCallback = null;
    }

    public void onHostResume(Activity activity) {
        if (reactRootView != null) {
            reactRootView.onActivityResume(activity);
        }
    }

    public void onNewIntent(Activity activity, Intent intent) {
        if (reactRootView != null) {
            reactRootView.onNewIntent(activity, intent);
        }
    }

    /**
     * When need back handler
     *
     * @return whether back handler success
     */
    public boolean onBackPressed() {
        if (reactRootView != null) {
            // False when no bundle was ever loaded.
            return reactRootView.dispatchBackPressed();
        }
        return false;
    }

    /**
     * Recycle this view
     */
    public void recycle() {
        if (reactRootView != null) {
            reactRootView.onApplicationRunning();
        }
    }

    @Override
    public void onStart() {
        // Only the state changes; the tip view keeps whatever it shows.
        state = 2;
    }

    @Override
    public void onProgress(int percent) {
        // Any progress moves the state back to 1, which lets a later error show its tip again in
        // handleMessage.
        state = 1;
        showLoadingState();
    }

    /**
     * Shows the loading view
     */
    public void showLoadingState() {
        messageHandler.sendEmptyMessage(1);
    }

    @Override
    public final void onFinish() {
        Message msg = messageHandler.obtainMessage();
        msg.what = 3;
        Bundle bundle = new Bundle();
        bundle.putString("msg", getContext().getString(R.string.xm_rn_error_default));
        msg.setData(bundle);
        // A pending error is dropped first, so only the newest text is shown: onFinish followed at
        // once by showError("x") ends with "x" on screen if neither was handled yet.
        messageHandler.removeMessages(3);
        messageHandler.sendMessage(msg);
    }

    public void showError(String errorTip) {
        // Same error message as onFinish but with the caller's text, and it also reports the text
        // through the root view, which must exist.
        Message msg = messageHandler.obtainMessage();
        msg.what = 3;
        Bundle bundle = new Bundle();
        bundle.putString("msg", errorTip);
        msg.setData(bundle);
        messageHandler.removeMessages(3);
        messageHandler.sendMessage(msg);
        // to report error info
        reactRootView.reportInfo(errorTip);
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1: // start loading
                if (tipView != null) {
                    tipView.showLoading();
                }
                break;
            case 2: // stop loading
                if (tipView != null) {
                    tipView.hideLoading();
                }
                // 展示调试信息
                showDebugOverlay();
                break;
            case 3: // error
                // The tip is shown only when entering the error state. A second error while state
                // is -1 only refreshes the debug overlay, until onProgress or loadBundle set state
                // back to 1.
                if (state != -1) {
                    state = -1;
                    String tipText = msg.getData().getString("msg");
                    showTip(tipText);
                }

                // 展示调试信息
                showDebugOverlay();
                break;
        }
    }

    /**
     * Reloads the last requested bundle
     */
    @Override
    public void reload() {
        // loadBundle sets state to 1 right after; the call replays the activity, name, callback
        // and init data stored by the last load.
        state = 0;
        loadBundle(activity, bundleName, loadCallback, initData);
    }

    public void setPermissionAwareActivity(@Nullable PermissionAwareActivity activity) {
        // Null clears the reference; the weak reference keeps this view from holding the activity
        // alive.
        if (activity == null) {
            permissionAwareActivityRef = null;
            return;
        }
        permissionAwareActivityRef = new WeakReference<>(activity);
    }

    public PermissionAwareActivity getPermissionAwareActivity() {
        return permissionAwareActivityRef == null ? null : permissionAwareActivityRef.get();
    }

    /**
     * 获取实际加载的 RN bundle
     *
     * @return RN bundle
     */
    public @Nullable
    RNBundle getLoadedBundle() {
        if (reactRootView != null) {
            return reactRootView.getRNBundle();
        }
        return null;
    }

    public @Nullable
    String getLoadedBundleName() {
        RNBundle bundle = getLoadedBundle();
        if (bundle != null) {
            return bundle.getBundleName();
        }
        return null;
    }

    public @Nullable
    String getLoadedBundleVersion() {
        RNBundle bundle = getLoadedBundle();
        if (bundle != null) {
            return bundle.getVersion();
        }
        return null;
    }

    /**
     * Only call it after the application was launch
     */
    public ReactContext getReactApplicationContext() {
        // Null until the root view has an instance manager with a current context;
        // ReactViewRegistry matches views by comparing this result by identity.
        if (reactRootView != null) {
            ReactInstanceManager host = reactRootView.getReactInstanceManager();
            if (host != null) {
                return host.getCurrentReactContext();
            }
        }
        return null;
    }

    /**
     * Only call it after the application was launch
     */
    public ReactRootView getReactRootView() {
        return reactRootView;
    }

    public TipView2 getTipView() {
        return tipView;
    }

    private void showDebugOverlay() {
        // Outside dev mode no overlay is built, so the handler's calls to this do nothing.
        if (!ReactNativeSettings.isDev()) {
            return;
        }

        // Stop-loading and every error call this, so the old overlay is removed first to keep at
        // most one attached.
        if (debugOverlay != null) {
            removeView(debugOverlay);
            debugOverlay = null;
        }


        debugOverlay = new FrameLayout(getContext());
        debugOverlay.setBackgroundColor(Color.parseColor("#77000000"));
        debugOverlay.setFocusable(false);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        addView(debugOverlay, params);

        TextView textView = new TextView(getContext());
        textView.setBackgroundColor(Color.TRANSPARENT);
        textView.setTextColor(Color.WHITE);
        // Filter the init data
        Bundle filteredData = initData == null ? null : new Bundle(initData);
        // Keys are read from initData and removed from the copy, so the set being looped over
        // never changes. A value of any other type, say an Intent, is dropped, while null values
        // and arrays stay.
        if (filteredData != null) {
            for (String key : initData.keySet()) {
                Object value = initData.get(key);
                if (value != null && !value.getClass().isArray() && !(value instanceof String) && !(value instanceof Number) && !(value instanceof Boolean) && !(value instanceof Bundle) && !(value instanceof List)) {
                    filteredData.remove(key);
                }
            }
        }
        // Name and version print as null when no bundle is loaded.
        textView.setText(
                "bundle:\t" + getLoadedBundleName() + "\n" +
                        "version:\t" + getLoadedBundleVersion() + "\n" +
                        "initData:\n" + (filteredData == null ? "null" : filteredData.toString()));
        debugOverlay.addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        ImageView closeOverlayIcon = new ImageView(getContext());
        closeOverlayIcon.setPadding(10, 10, 10, 10);
        closeOverlayIcon.setImageResource(android.R.drawable.ic_menu_delete);
        LayoutParams params1 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params1.gravity = Gravity.TOP | Gravity.RIGHT;
        debugOverlay.addView(closeOverlayIcon, params1);
        // The click removes this overlay and clears debugOverlay through
        // RemoveOverlayClickListener.
        closeOverlayIcon.setOnClickListener(new RemoveOverlayClickListener(this));
    }

    /**
     * Source-retention annotation with no members; it leaves nothing at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface LoadState {
    }
}
