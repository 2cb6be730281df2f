/*
 * Replaces React Native's PermissionsAndroid module under the same name, and changes only which
 * activity permission requests go through. It first asks the XMReactView registered for this React
 * context for its PermissionAwareActivity. It falls back to the stock lookup in PermissionsModule
 * when there is no such view or the view returns null.
 */
package com.ximalaya.reactnative.modules;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.module.annotations.ReactModule;
import com.facebook.react.modules.core.PermissionAwareActivity;
import com.facebook.react.modules.permissions.PermissionsModule;
import com.ximalaya.reactnative.widgets.ReactViewRegistry;
import com.ximalaya.reactnative.widgets.XMReactView;

@ReactModule(canOverrideExistingModule = true, name = "PermissionsAndroid")
public class XMPermissionsModule extends PermissionsModule {

    public XMPermissionsModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        // Keeps the parent's name so that JavaScript reaches this class through the existing
        // PermissionsAndroid API.
        return super.getName();
    }

    @Override
    protected PermissionAwareActivity getPermissionAwareActivity() {
        XMReactView reactView = ReactViewRegistry.getInstance().findByReactContext(
                getReactApplicationContext()
        );
        PermissionAwareActivity activity = null;
        if (reactView != null) {
            activity = reactView.getPermissionAwareActivity();
        }
        if (activity == null) {
            activity = super.getPermissionAwareActivity();
        }
        return activity;
    }

    @Override
    public boolean canOverrideExistingModule() {
        return true;
    }
}
