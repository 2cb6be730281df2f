/*
 * Lets JavaScript pass a React view tag to the fragment currently hosting React content, which
 * stores it through setScrollViewId.
 */
package com.ximalaya.ting.android.reactnative.modules;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.module.annotations.ReactModule;
import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.reactnative.IRNScrollViewProvider;
import com.ximalaya.ting.android.reactnative.util.RNUtils;

@ReactModule(name = RNViewTagCaptureModule.NAME)
public class RNViewTagCaptureModule extends ReactContextBaseJavaModule {
    public static final String NAME = "RNViewTagCapture";

    public RNViewTagCaptureModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return NAME;
    }

    @ReactMethod
    public void reactViewTag(int viewTag) {
        BaseFragment2 fragment = RNUtils.getReactFragment(getReactApplicationContext());
        // The tag is forwarded only when that fragment implements IRNScrollViewProvider;
        // otherwise, including when no fragment is found, the call does nothing.
        if (fragment instanceof IRNScrollViewProvider) {
            ((IRNScrollViewProvider) fragment).setScrollViewId(viewTag);
        }
    }
}
