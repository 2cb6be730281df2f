/*
 * Exposes the status bar height to JS as a constant and lets JS switch the status bar colour mode,
 * which is applied on the main thread.
 */
package com.ximalaya.ting.android.reactnative.modules;

import androidx.annotation.Nullable;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.module.annotations.ReactModule;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.host.manager.threadutil.ThreadUtil;

import java.util.Map;

@ReactModule(name = XMStatusBarModule.NAME)
public class XMStatusBarModule extends ReactContextBaseJavaModule {
    public static final String NAME = "XMStatusBar";


    public XMStatusBarModule(ReactApplicationContext context) {
        super(context);
    }

    @Nullable
    @Override
    public Map<String, Object> getConstants() {
        // The height is read in pixels and converted to dp with px2dip to match JS layout units.
        // The value is fixed when the constants are exported, so later changes are not seen.
        return MapBuilder.<String, Object>of("STATUS_BAR_HEIGHT", BaseUtil.px2dip(getReactApplicationContext().getApplicationContext(), BaseUtil.getStatusBarHeight(getReactApplicationContext())));
    }

    @ReactMethod
    public void setStatusBarColor(boolean colorful){
        // React methods are not called on the UI thread, so the change is posted to the main
        // thread as a StatusBarColorRunnable that receives this module and the flag.
        ThreadUtil.postToMain(new StatusBarColorRunnable(this,colorful));
    }

    @Override
    public String getName() {
        return NAME;
    }
}
