package com.ximalaya.ting.android.framework.view.snackbar;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.ViewGroup;

import com.ximalaya.ting.android.framework.BaseApplication;

import java.lang.ref.WeakReference;

/**
 * Shows one snackbar at a time: a new one puts away the one showing.
 */
public class SnackbarManager {
    private static WeakReference<Snackbar> sCurrent;

    /**
     * Shows the bar over the content of the activity it was made for (or the top one).
     */
    public static void show(Snackbar snackbar) {
        if (snackbar == null) {
            return;
        }
        Activity activity = findActivity(snackbar.getContext());
        if (activity == null) {
            activity = BaseApplication.getTopActivity();
        }
        if (activity == null || activity.isFinishing()) {
            return;
        }
        dismiss();
        sCurrent = new WeakReference<>(snackbar);
        snackbar.show(activity);
    }

    /**
     * Shows the bar in the given container (over the activity's content when it is null).
     */
    public static void show(Snackbar snackbar, ViewGroup parent, boolean usePhoneLayout) {
        if (snackbar == null) {
            return;
        }
        if (parent == null) {
            show(snackbar);
            return;
        }
        dismiss();
        sCurrent = new WeakReference<>(snackbar);
        snackbar.show(parent);
    }

    public static Snackbar getCurrentSnackbar() {
        return sCurrent != null ? sCurrent.get() : null;
    }

    public static void dismiss() {
        Snackbar current = getCurrentSnackbar();
        if (current != null) {
            current.dismiss();
        }
    }

    static void onDismissed(Snackbar snackbar) {
        if (getCurrentSnackbar() == snackbar) {
            sCurrent = null;
        }
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
