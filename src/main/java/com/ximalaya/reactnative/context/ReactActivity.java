/*
 * Hosts a single React view as the whole content of an activity: onCreate reads the bundle name
 * from the launch intent, builds the view and loads the bundle, and the lifecycle, back,
 * activity-result and new-intent callbacks are forwarded to that view. Permission requests from
 * React store a listener and ask the system; the answer is parked in a pending callback and
 * delivered in onResume after the view has resumed. Back presses and pauses are reported to the
 * firework aspect before the normal handling.
 */
package com.ximalaya.reactnative.context;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.facebook.react.bridge.Callback;
import com.facebook.react.modules.core.PermissionAwareActivity;
import com.facebook.react.modules.core.PermissionListener;
import com.ximalaya.reactnative.widgets.LoadCallback;
import com.ximalaya.reactnative.widgets.XMReactView;
import com.ximalaya.ting.android.firework.FireworkAspect;

import javax.annotation.Nullable;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ReactActivity extends AppCompatActivity implements LoadCallback, PermissionAwareActivity {
    private static JoinPoint.StaticPart onPauseStaticPart = null;
    private static JoinPoint.StaticPart onBackPressedStaticPart = null;

    static {
        initJoinPoints();
    }

    protected XMReactView reactView;
    /**
     * Set by requestPermissions and cleared by ActivityPermissionCallback once the listener
     * reports that it handled the result.
     */
    PermissionListener permissionListener;

    /**
     * Holds at most one permission result between onRequestPermissionsResult and the next
     * onResume; a newer result replaces one not yet delivered.
     */
    @Nullable
    private Callback pendingPermissionCallback;

    /**
     * Calls the base back handling directly, so neither the firework hook nor the react view sees
     * this back press.
     */
    @Override
    public void onLoadComplete() {
        super.onBackPressed();
    }

    /**
     * Subclasses may override this to supply a different view; onCreate calls it once, only after
     * launch arguments were found.
     */
    protected XMReactView createReactView() {
        return new XMReactView(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (reactView != null) {
            reactView.onActivityResult(this, requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        JoinPoint joinPoint = Factory.makeJP(onBackPressedStaticPart, this, this);
        FireworkAspect.getInstance().beforeOnBackPressed(joinPoint);
        // The react view gets the first chance to handle back; the default handling runs when
        // there is no view or the view declines it.
        if (reactView == null || !reactView.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(@androidx.annotation.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without a non-empty bundle name there is nothing to load, so the activity finishes
        // before any view is created and reactView stays null.
        ReactLaunchArgs launchArgs = readLaunchArgs();
        if (launchArgs == null) {
            finish();
            return;
        }

        reactView = createReactView();
        setContentView(reactView);
        // This activity is passed as the LoadCallback, which is how onLoadComplete can be reached.
        reactView.loadBundle(this, launchArgs.bundleName, this, launchArgs.extras);
    }

    @Override
    protected void onDestroy() {
        if (reactView != null) {
            reactView.onHostDestroy(this);
        }
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (reactView != null) {
            reactView.onNewIntent(this, intent);
        }
    }

    @Override
    protected void onPause() {
        JoinPoint joinPoint = Factory.makeJP(onPauseStaticPart, this, this);
        FireworkAspect.getInstance().beforeOnPause(joinPoint);
        reactView.onHostPause(this);
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions,
                                           @NonNull final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The result is not delivered here; it is stored and delivered at the next onResume, after
        // the react view has been resumed.
        pendingPermissionCallback = new ActivityPermissionCallback(this, requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        reactView.onHostResume(this);
        if (pendingPermissionCallback != null) {
            pendingPermissionCallback.invoke();
            pendingPermissionCallback = null;
        }
    }

    /**
     * Returns null when there is no intent or its "bundle" extra is missing or empty; otherwise
     * all intent extras, the "bundle" key included, become the launch extras. Subclasses may
     * override this.
     */
    protected ReactLaunchArgs readLaunchArgs() {
        Intent intent = getIntent();
        if (intent != null) {
            String bundleName = intent.getStringExtra("bundle");
            if (!TextUtils.isEmpty(bundleName)) {
                return new ReactLaunchArgs(bundleName, intent.getExtras());
            }
        }
        return null;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void requestPermissions(String[] permissions, int requestCode, PermissionListener listener) {
        // The listener is stored before asking because the system answers later, through
        // onRequestPermissionsResult.
        permissionListener = listener;
        requestPermissions(permissions, requestCode);
    }

    // Builds the static join point parts reported to the firework aspect on back press and pause
    private static void initJoinPoints() {
        Factory factory = new Factory("ReactActivity.java", ReactActivity.class);
        onPauseStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onPause", "com.ximalaya.reactnative.context.ReactActivity", "", "", "", "void"),
                0);
        onBackPressedStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onBackPressed", "com.ximalaya.reactnative.context.ReactActivity", "", "", "", "void"),
                0);
    }
}
