/*
 * A transparent relay page for the overlay permission. request() answers at once when the
 * permission is already held. Otherwise it queues the listener, and only the first queued request
 * launches this activity, which opens the system overlay settings. When the user returns, or the
 * settings page cannot be opened, every queued listener gets the same result and the page
 * finishes.
 */
package com.ximalaya.ting.android.host.common.floatingwindow.lib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.List;

/**
 * 透明的中转页：打开系统的悬浮窗权限设置，返回后把结果交给等待中的监听者并关闭自己。
 */
public class FloatActivity extends Activity {
    private static final int REQUEST_OVERLAY = 756;
    private static final List<PermissionListener> sListeners = new ArrayList<>();

    public static synchronized void request(Context context, PermissionListener listener) {
        if (FloatWindowPermission.hasPermission(context)) {
            listener.onSuccess();
            return;
        }
        // Requests that arrive while the page is already open only join the queue, so the settings
        // screen is never stacked twice.
        sListeners.add(listener);
        if (sListeners.size() == 1) {
            Intent intent = new Intent(context, FloatActivity.class);
            // The caller may pass the application context, as FloatWindowManager does, and
            // starting an activity from a non-activity context needs a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + getPackageName()));
        try {
            startActivityForResult(intent, REQUEST_OVERLAY);
        } catch (Exception e) {
            e.printStackTrace();
            onResult(false);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_OVERLAY) {
            // The outcome is read from the permission itself rather than from resultCode.
            onResult(FloatWindowPermission.hasPermission(this));
            finish();
        }
    }

    private static synchronized void onResult(boolean granted) {
        // The queue is copied and cleared before anyone is notified. A listener that calls
        // request() again during its callback therefore starts a fresh queue and relaunches the
        // page, instead of being swept up by this pass.
        List<PermissionListener> listeners = new ArrayList<>(sListeners);
        sListeners.clear();
        for (PermissionListener listener : listeners) {
            if (granted) {
                listener.onSuccess();
            } else {
                listener.onFail();
            }
        }
    }
}
