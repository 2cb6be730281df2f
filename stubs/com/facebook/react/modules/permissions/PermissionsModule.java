/* Stand-in for React Native (com.facebook.react): written from the app's calls; no JS engine. */
package com.facebook.react.modules.permissions;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Process;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.module.annotations.ReactModule;
import com.facebook.react.modules.core.PermissionAwareActivity;
import com.facebook.react.modules.core.PermissionListener;

@ReactModule(name = "PermissionsAndroid")
public class PermissionsModule extends ReactContextBaseJavaModule {
    private int mRequestCode = 0;

    public PermissionsModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "PermissionsAndroid";
    }

    @ReactMethod
    public void checkPermission(String permission, Promise promise) {
        promise.resolve(getReactApplicationContext().checkPermission(permission, Process.myPid(), Process.myUid())
                == PackageManager.PERMISSION_GRANTED);
    }

    @ReactMethod
    public void requestPermission(final String permission, final Promise promise) {
        if (getReactApplicationContext().checkPermission(permission, Process.myPid(), Process.myUid())
                == PackageManager.PERMISSION_GRANTED) {
            promise.resolve("granted");
            return;
        }
        PermissionAwareActivity activity;
        try {
            activity = getPermissionAwareActivity();
        } catch (IllegalStateException e) {
            promise.reject("E_INVALID_ACTIVITY", e);
            return;
        }
        activity.requestPermissions(new String[]{permission}, mRequestCode++, new PermissionListener() {
            @Override
            public boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
                // This stub resolves only "granted" or "denied" and ignores the request code,
                // unlike React Native, which matches callbacks by request code and also resolves
                // "never_ask_again" when the user denied and no rationale would be shown.
                promise.resolve(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        ? "granted" : "denied");
                return true;
            }
        });
    }

    protected PermissionAwareActivity getPermissionAwareActivity() {
        Activity activity = getCurrentActivity();
        if (activity == null) {
            throw new IllegalStateException("Tried to use permissions API while not attached to an Activity.");
        } else if (!(activity instanceof PermissionAwareActivity)) {
            throw new IllegalStateException("Tried to use permissions API but the host Activity doesn't implement PermissionAwareActivity.");
        }
        return (PermissionAwareActivity) activity;
    }
}
