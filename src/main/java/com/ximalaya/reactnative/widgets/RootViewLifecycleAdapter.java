/*
 * Forwards activity pause, resume and destroy events to a root view held through a weak reference,
 * so the adapter does not keep the view alive. Once the view is collected, each event is ignored.
 * Destroy maps to detachActivity rather than to a destroy call.
 */
package com.ximalaya.reactnative.widgets;

import android.app.Activity;

import com.ximalaya.reactnative.lifecycle.ActivityListener;

import java.lang.ref.WeakReference;

public class RootViewLifecycleAdapter implements ActivityListener {
    private WeakReference<XMReactRootView> rootViewRef;

    public RootViewLifecycleAdapter(XMReactRootView rootView) {
        rootViewRef = new WeakReference<>(rootView);
    }

    @Override
    public void onPaused(Activity activity) {
        XMReactRootView rootView = rootViewRef.get();
        if (rootView != null) {
            rootView.onActivityPause(activity);
        }
    }

    @Override
    public void onDestroyed(Activity activity) {
        XMReactRootView rootView = rootViewRef.get();
        if (rootView != null) {
            rootView.detachActivity(activity);
        }
    }

    @Override
    public void onResumed(Activity activity) {
        XMReactRootView rootView = rootViewRef.get();
        if (rootView != null) {
            rootView.onActivityResume(activity);
        }
    }
}
