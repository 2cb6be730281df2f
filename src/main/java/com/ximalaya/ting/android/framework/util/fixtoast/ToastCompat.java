/*
 * Wraps an Android Toast built by one of the two makeText factories. The setters pass straight
 * through to that Toast. show() calls Toast.show and catches only WindowManager.BadTokenException,
 * handing the wrapped Toast to the listener if one is set; with no listener, the failure is
 * dropped without notice.
 */
package com.ximalaya.ting.android.framework.util.fixtoast;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

/**
 * A toast whose showing does not crash the app when the window it shows on has gone
 * (WindowManager$BadTokenException); the listener is told instead.
 */
public class ToastCompat {
    private final Toast toast;
    /**
     * Null until setBadTokenListener is called, so show() checks it before every use.
     */
    private BadTokenListener badTokenListener;

    private ToastCompat(Toast toast) {
        this.toast = toast;
    }

    public static ToastCompat makeText(Context context, CharSequence text, int duration) {
        return new ToastCompat(Toast.makeText(context, text, duration));
    }

    public static ToastCompat makeText(Context context, int resId, int duration) {
        return new ToastCompat(Toast.makeText(context, resId, duration));
    }

    /**
     * Returns this so it can be chained, as in makeText(...).setBadTokenListener(l).show().
     */
    public ToastCompat setBadTokenListener(BadTokenListener listener) {
        this.badTokenListener = listener;
        return this;
    }

    public void setGravity(int gravity, int xOffset, int yOffset) {
        toast.setGravity(gravity, xOffset, yOffset);
    }

    public void setDuration(int duration) {
        toast.setDuration(duration);
    }

    public void setView(View view) {
        toast.setView(view);
    }

    public void cancel() {
        toast.cancel();
    }

    public void show() {
        try {
            toast.show();
        } catch (WindowManager.BadTokenException e) {
            if (badTokenListener != null) {
                badTokenListener.onBadTokenCaught(toast);
            }
        }
    }
}
