/*
 * Replaces the PermissionsAndroid native module so that permission requests go to the
 * ReactTestFragment bound to this module's React context instead of to an activity.
 */
package com.ximalaya.ting.android.reactnative.fragment.debug;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.module.annotations.ReactModule;
import com.facebook.react.modules.core.PermissionAwareActivity;
import com.ximalaya.reactnative.modules.XMPermissionsModule;

@ReactModule(name = "PermissionsAndroid", canOverrideExistingModule = true)
public class DebugPermissionsModule extends XMPermissionsModule {
    public DebugPermissionsModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    protected PermissionAwareActivity getPermissionAwareActivity() {
        // Returns null when no fragment is bound to this context, as before
        // onReactContextInitialized runs or after the fragment's onDestroy unbinds it.
        return ReactTestFragment.ReactTestFragmentRegistry
                .getInstance().getFragment(getReactApplicationContext());
    }

    @Override
    public boolean canOverrideExistingModule() {
        return true;
    }

    @Override
    public String getName() {
        return super.getName();
    }
}
