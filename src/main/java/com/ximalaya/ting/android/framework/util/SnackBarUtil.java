package com.ximalaya.ting.android.framework.util;

import android.content.Context;

import com.ximalaya.ting.android.framework.view.snackbar.Snackbar;
import com.ximalaya.ting.android.framework.view.snackbar.SnackbarManager;
import com.ximalaya.ting.android.framework.view.snackbar.enums.SnackbarType;
import com.ximalaya.ting.android.framework.view.snackbar.listeners.ActionClickListener;

/**
 * Shows a message as a snackbar over the given activity.
 */
public class SnackBarUtil {
    public static void showText(Context context, CharSequence text, Snackbar.SnackbarPosition position,
                                Snackbar.SnackbarDuration duration, int textColor, int bgColor, int iconResId) {
        SnackbarManager.show(build(context, position, duration, textColor, bgColor).text(text).iconResId(iconResId));
    }

    public static void showText(Context context, int resId, Snackbar.SnackbarPosition position,
                                Snackbar.SnackbarDuration duration, int textColor, int bgColor, int iconResId) {
        SnackbarManager.show(build(context, position, duration, textColor, bgColor).text(resId).iconResId(iconResId));
    }

    public static void showText(Context context, CharSequence text, Snackbar.SnackbarPosition position,
                                Snackbar.SnackbarDuration duration, int textColor, int bgColor, String action,
                                int actionColor, ActionClickListener actionClickListener, int iconResId) {
        SnackbarManager.show(build(context, position, duration, textColor, bgColor).text(text).iconResId(iconResId)
                .actionLabel(action).actionColor(actionColor).actionListener(actionClickListener));
    }

    public static void showText(Context context, CharSequence text, SnackbarType type, Snackbar.SnackbarPosition position,
                                Snackbar.SnackbarDuration duration, int textColor, int bgColor, int bgResId) {
        SnackbarManager.show(build(context, position, duration, textColor, bgColor).text(text).type(type)
                .backgroundResource(bgResId));
    }

    public static void dismiss() {
        SnackbarManager.dismiss();
    }

    private static Snackbar build(Context context, Snackbar.SnackbarPosition position, Snackbar.SnackbarDuration duration,
                                  int textColor, int bgColor) {
        return Snackbar.with(context).position(position).duration(duration).textColor(textColor).color(bgColor);
    }
}
