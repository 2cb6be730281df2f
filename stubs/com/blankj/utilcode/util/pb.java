// Stand-in for AndroidUtilCode's ToastUtils (com.blankj.utilcode), here under its shrunk name pb: a platform Toast
// with the set gravity, background and text colour.
package com.blankj.utilcode.util;

import android.app.Application;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.TextView;
import android.widget.Toast;

public final class pb {
    private static int gravity = -1;
    private static int xOffset;
    private static int yOffset;
    private static int bgColor = -1;
    private static int msgColor = 0xFEFFFFFF;
    private static Toast current;

    /** setGravity */
    public static void a(int gravity, int xOffset, int yOffset) {
        pb.gravity = gravity;
        pb.xOffset = xOffset;
        pb.yOffset = yOffset;
    }

    /** setBgColor */
    public static void a(int backgroundColor) {
        bgColor = backgroundColor;
    }

    /** setMsgColor */
    public static void c(int msgColor) {
        pb.msgColor = msgColor;
    }

    /** showLong */
    public static void a(CharSequence text) {
        show(text, Toast.LENGTH_LONG);
    }

    /** showShort */
    public static void b(CharSequence text) {
        show(text, Toast.LENGTH_SHORT);
    }

    private static void show(final CharSequence text, final int duration) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    show(text, duration);
                }
            });
            return;
        }
        Application app = application();
        if (app == null) {
            return;
        }
        if (current != null) {
            current.cancel();
        }
        TextView view = new TextView(app);
        view.setText(TextUtils.isEmpty(text) ? "" : text);
        view.setTextColor(msgColor);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        int padding = (int) (12 * app.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding / 2, padding, padding / 2);
        if (bgColor != -1) {
            GradientDrawable background = new GradientDrawable();
            background.setColor(bgColor);
            background.setCornerRadius(padding);
            view.setBackground(background);
        }
        Toast toast = new Toast(app);
        toast.setView(view);
        toast.setDuration(duration);
        if (gravity != -1) {
            toast.setGravity(gravity, xOffset, yOffset);
        }
        current = toast;
        toast.show();
    }

    private static Application application() {
        try {
            return (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }
}
