/* Stand-in for React Native (com.facebook.react): written from the app's calls; no JS engine, native modules are called in-process. */
package com.facebook.react;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;

/** Shows one root view in the activity and hands the activity's lifecycle to the instance. */
public class ReactActivityDelegate {
    private final Activity mActivity;
    private final String mMainComponentName;
    private ReactRootView mReactRootView;

    public ReactActivityDelegate(Activity activity, String mainComponentName) {
        mActivity = activity;
        mMainComponentName = mainComponentName;
    }

    protected Bundle getLaunchOptions() {
        return null;
    }

    /** Shrunk name of getLaunchOptions: the options the root view starts with. */
    protected Bundle c() {
        return getLaunchOptions();
    }

    protected ReactRootView createRootView() {
        return new ReactRootView(mActivity);
    }

    /**
     * React Native's delegate takes the host from the ReactApplication that the activity's
     * application implements; this stub throws unless a subclass overrides this method.
     */
    protected ReactNativeHost getReactNativeHost() {
        throw new IllegalStateException("No ReactNativeHost: override getReactNativeHost");
    }

    public ReactInstanceManager getReactInstanceManager() {
        return getReactNativeHost().getReactInstanceManager();
    }

    protected void onCreate(Bundle savedInstanceState) {
        if (mMainComponentName != null) {
            mReactRootView = createRootView();
            mReactRootView.startReactApplication(getReactInstanceManager(), mMainComponentName, getLaunchOptions());
            mActivity.setContentView(mReactRootView);
        }
    }

    protected void onResume() {
        if (getReactNativeHost().hasInstance()) {
            getReactInstanceManager().onHostResume(mActivity, (DefaultHardwareBackBtnHandler) mActivity);
        }
    }

    protected void onPause() {
        if (getReactNativeHost().hasInstance()) {
            getReactInstanceManager().onHostPause(mActivity);
        }
    }

    protected void onDestroy() {
        if (mReactRootView != null) {
            mReactRootView.unmountReactApplication();
            mReactRootView = null;
        }
        if (getReactNativeHost().hasInstance()) {
            getReactInstanceManager().onHostDestroy(mActivity);
        }
    }

    /**
     * React Native's delegate hands the result to the instance manager; this stub passes it
     * straight to the current context and drops it when there is none.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (getReactNativeHost().hasInstance() && getReactInstanceManager().getCurrentReactContext() != null) {
            getReactInstanceManager().getCurrentReactContext().onActivityResult(mActivity, requestCode, resultCode, data);
        }
    }

    public boolean onBackPressed() {
        if (getReactNativeHost().hasInstance()) {
            getReactInstanceManager().onBackPressed();
            return true;
        }
        return false;
    }
}
