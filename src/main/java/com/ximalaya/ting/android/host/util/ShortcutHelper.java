/*
 * Adds a home-screen shortcut that opens actionAddr with ACTION_VIEW, using an icon redrawn from
 * the given bitmap: launcher-sized, with rounded corners and an optional app badge. When pinned
 * shortcuts are supported, it requests a pin through ShortcutManagerCompat; otherwise it
 * broadcasts the legacy INSTALL_SHORTCUT intent. The first call that gets through shows a
 * permission-tips dialog and records that in shared preferences; later calls show a toast instead.
 */
package com.ximalaya.ting.android.host.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.IconCompat;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.arouter.utils.TextUtils;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.framework.view.dialog.DialogBuilder;
import com.ximalaya.ting.android.host.R;
import com.ximalaya.ting.android.opensdk.util.SharedPreferencesUtil;

public class ShortcutHelper {


    /**
     * Asks for the badge; whether it is drawn still depends on isLauncherBadgeSupported.
     */
    public static void createShortcut(Context context, Bitmap bitmap, String actionAddr, String name) {
        createShortcutWithBadge(context, bitmap, actionAddr, name, true);
    }

    public static void createShortcutWithBadge(Context context, Bitmap bitmap, String actionAddr, String name, boolean addBadge) {
        // Any missing argument returns before an icon is built or any UI is shown.
        if (TextUtils.isEmpty(actionAddr) || bitmap == null || context == null || TextUtils.isEmpty(name)) {
            return;
        }

        Bitmap shortcutIcon = buildShortcutIcon(context, bitmap, addBadge);
        Uri dataUri = Uri.parse(actionAddr);
        if (ShortcutManagerCompat.isRequestPinShortcutSupported(context)) {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, dataUri);
            // actionAddr also serves as the shortcut id, so two shortcuts for the same address
            // share one id.
            ShortcutInfoCompat pinShortcutInfo = new ShortcutInfoCompat.Builder(context, actionAddr)
                    .setIcon(IconCompat.createWithBitmap(shortcutIcon))
                    .setShortLabel(name)
                    .setIntent(browserIntent)
                    .build();

            // The callback broadcast wraps the result intent from createShortcutResultIntent, and
            // its sender goes to requestPinShortcut; request code and flags are both 0.
            PendingIntent callbackIntent = PendingIntent.getBroadcast(context, 0, ShortcutManagerCompat.createShortcutResultIntent(context, pinShortcutInfo), 0);
            ShortcutManagerCompat.requestPinShortcut(context, pinShortcutInfo, callbackIntent.getIntentSender());
        } else {
            Intent shortcutIntent = new Intent(Intent.ACTION_VIEW, dataUri);
            Intent intent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
            intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, name);
            intent.putExtra(Intent.EXTRA_SHORTCUT_ICON, shortcutIcon);
            // The "duplicate" extra set to false asks the legacy launcher not to add a second
            // copy.
            intent.putExtra("duplicate", false);
            intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
            context.sendBroadcast(intent);
        }
        // The flag is saved before the dialog is built, so the dialog is tried only once even if
        // showing it fails.
        if (!SharedPreferencesUtil.getInstance(context).getBoolean("KEY_HAS_SHOW_SHORT_CUT_PERMISSION_DIALOG")) {
            SharedPreferencesUtil.getInstance(context).saveBoolean("KEY_HAS_SHOW_SHORT_CUT_PERMISSION_DIALOG", true);
            Activity context1;
            if (context instanceof Activity) {
                context1 = (Activity) context;
            } else {
                // A non-Activity context falls back to the current top activity to host the
                // dialog.
                context1 = BaseApplication.getTopActivity();
            }
            new DialogBuilder<>(context1).setMessage(R.string.host_create_shortcut_permission_tips).showWarning();
        } else {
            CustomToast.showToast(context, R.string.host_has_add_to_desktop, 1);
        }
    }

    /**
     * Returns the source bitmap unchanged when the context, the bitmap or the ActivityManager is
     * missing; otherwise it draws onto a new square ARGB bitmap.
     */
    private static Bitmap buildShortcutIcon(Context context, Bitmap bitmap, boolean addBadge) {
        if (context == null || bitmap == null) {
            return bitmap;
        }
        ActivityManager sActivityManager =
                (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        int width;
        int height;
        if (sActivityManager != null) {
            // One launcher icon size in pixels is used for both sides, so the result is always
            // square.
            width = sActivityManager.getLauncherLargeIconSize();
            height = width;
        } else {
            return bitmap;
        }

        Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        Canvas c = new Canvas(b);

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setDither(true);
        final RectF src = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());

        final RectF dst = new RectF(0, 0, width, height);

        Matrix matrix = new Matrix();
        // FILL scales each axis on its own, so a 200×100 source drawn into a 192 px icon is
        // stretched to 192×192 (x by 0.96, y by 1.92) with no aspect kept.
        matrix.setRectToRect(src, dst, Matrix.ScaleToFit.FILL);

        Shader maskShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        maskShader.setLocalMatrix(matrix);
        Paint maskPaint = new Paint();
        maskPaint.setAntiAlias(true);
        maskPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        maskPaint.setShader(maskShader);

        float roundRadius = BaseUtil.dp2px(context, 4f);
        // The shader paints the scaled source only inside the rounded rectangle, which clips the
        // corners to a 4 dp radius.
        c.drawRoundRect(dst, roundRadius, roundRadius, maskPaint);

        if (addBadge && isLauncherBadgeSupported()) {
            Bitmap launcherBadge = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher_conch);
            Rect badgeSrc = new Rect(0, 0, launcherBadge.getWidth(), launcherBadge.getHeight());
            // The badge takes a quarter of the width, inset by a tenth from the bottom-right
            // corner. For width 192, margin is 19 and size is 48, so badgeDst is
            // (125,125)-(173,173).
            int margin = width / 10;
            int size = width / 4;
            Rect badgeDst = new Rect(width - margin - size, height - margin - size, width - margin, height - margin);
            c.drawBitmap(launcherBadge, badgeSrc, badgeDst, paint);
        }

        return b;
    }

    private static boolean isLauncherBadgeSupported() {
        // The badge is drawn on any device below API 26, or when Build.MANUFACTURER exactly
        // matches one of the two listed strings.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.O
                || "Xiaomi".equals(Build.MANUFACTURER)
                || "vivo".equals(Build.MANUFACTURER);
    }
}
