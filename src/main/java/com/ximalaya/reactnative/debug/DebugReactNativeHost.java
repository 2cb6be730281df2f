/*
 * React Native host for the debug screens with developer support always on. That gives the debug
 * activity a dev support manager for JS reloads and the options dialog.
 */
package com.ximalaya.reactnative.debug;

import android.app.Application;

import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.shell.MainReactPackage;
import com.facebook.react.uimanager.UIImplementationProvider;
import com.ximalaya.reactnative.XMReactNativeApi;
import com.ximalaya.reactnative.instance.ReactViewManagerProvider;
import com.ximalaya.reactnative.modules.XMReactPackage;

import java.util.ArrayList;
import java.util.List;

public class DebugReactNativeHost extends ReactNativeHost {

    public DebugReactNativeHost(Application application) {
        super(application);
    }

    @Override
    protected List<ReactPackage> getPackages() {
        // Core packages come first, then XMReactPackage, then any packages registered through
        // XMReactNativeApi; a null or empty list adds nothing.
        List<ReactPackage> packages = new ArrayList<>();
        packages.add(new MainReactPackage());
        packages.add(new XMReactPackage());

        List<ReactPackage> sdkPackages = XMReactNativeApi.getReactPackages();
        if (sdkPackages != null && sdkPackages.size() > 0) {
            packages.addAll(sdkPackages);
        }
        return packages;
    }

    @Override
    protected UIImplementationProvider getUIImplementationProvider() {
        // Supplies the UI implementation through ReactViewManagerProvider instead of the default
        // provider.
        return new ReactViewManagerProvider();
    }

    @Override
    public boolean getUseDeveloperSupport() {
        return true;
    }
}
