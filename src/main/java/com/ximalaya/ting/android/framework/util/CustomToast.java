/*
 * Routes app messages to one of three displays: ToastManager for most text and resource-id
 * overloads, a Snackbar at the top of the screen (through SnackBarUtil or SnackbarManager) for the
 * colored, icon and action variants, and a plain system toast posted to the main thread when no
 * activity can host a Snackbar. The Snackbar variants that take a context pick a host in a fixed
 * order: the passed context if it is an Activity, else BaseApplication's top activity if it is not
 * finishing, else a ToastTask. Normal, success and fail color triples live in static fields that
 * init methods can overwrite, and each show call reads them when it runs.
 */
package com.ximalaya.ting.android.framework.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.R;
import com.ximalaya.ting.android.framework.util.fixtoast.BadTokenListener;
import com.ximalaya.ting.android.framework.util.fixtoast.ToastCompat;
import com.ximalaya.ting.android.framework.util.toast.ToastManager;
import com.ximalaya.ting.android.framework.view.snackbar.Snackbar;
import com.ximalaya.ting.android.framework.view.snackbar.SnackbarManager;
import com.ximalaya.ting.android.framework.view.snackbar.enums.SnackbarType;
import com.ximalaya.ting.android.framework.view.snackbar.listeners.ActionClickListener;
import com.ximalaya.ting.android.opensdk.constants.ConstantsOpenSdk;

public class CustomToast {

    /**
     * Presets for the duration arguments. The overloads that compare against Toast.LENGTH_SHORT
     * (0) treat even 200 as long. getSnackBarDuration turns all three into the short length
     * because none of them equals 1.
     */
    public static final int SHOW_TIME_SHORT = 200;
    public static final int SHOW_TIME_NORMAL = 1000;
    public static final int SHOW_TIME_LONG = 2000;

    /** 是否启用新Toast */
    private static final boolean IS_NEW_TOAST_ENABLE = true;

    /**
     * Default colors for the normal style. The non-final s-prefixed copies below start from these
     * values, and the show methods read those copies, so an init call changes the colors for every
     * later call in the process.
     */
    private static final int NORMAL_BG_COLOR = Color.parseColor("#ffffff");
    private static final int NORMAL_TEXT_COLOR = Color.parseColor("#000000");
    private static final int NORMAL_ACTION_COLOR = Color.parseColor("#000000");
    private static int sNormalTextColor = NORMAL_TEXT_COLOR;
    private static int sNormalActionColor = NORMAL_ACTION_COLOR;
    private static int sNormalBgColor = NORMAL_BG_COLOR;

    private static final int SUCCESS_BG_COLOR = Color.parseColor("#ffffff");
    private static final int SUCCESS_TEXT_COLOR = Color.parseColor("#000000");
    private static final int SUCCESS_ACTION_COLOR = Color.parseColor("#000000");
    private static int sSuccessTextColor = SUCCESS_TEXT_COLOR;
    private static int sSuccessActionColor = SUCCESS_ACTION_COLOR;
    private static int sSuccessBgColor = SUCCESS_BG_COLOR;

    /**
     * Fail style defaults: a red background with white text and action, while the normal and
     * success defaults both use a white background with black text.
     */
    private static final int FAIL_BG_COLOR = Color.parseColor("#f43530");
    private static final int FAIL_TEXT_COLOR = Color.parseColor("#ffffff");
    private static final int FAIL_ACTION_COLOR = Color.parseColor("#ffffff");
    private static int sFailTextColor = FAIL_TEXT_COLOR;
    private static int sFailActionColor = FAIL_ACTION_COLOR;
    private static int sFailBgColor = FAIL_BG_COLOR;

    private static int sDebugBgColor = Color.parseColor("#f8e71c");

    /**
     * Fallback used when no activity can host a Snackbar. It carries the text and a context onto
     * the main thread and shows an ordinary toast through ToastCompat.
     */
    private static class ToastTask implements Runnable {
        private Context mCtx;
        private String mContent;
        private int mDuration;

        public ToastTask(Context c, String content, int duration) {
            mCtx = c;
            mContent = content;
            // Toast.LENGTH_SHORT is 0, so only 0 stays short. Every other value, such as 1 or
            // SHOW_TIME_NORMAL (1000), becomes Toast.LENGTH_LONG.
            if (duration == Toast.LENGTH_SHORT || duration == 0) {
                mDuration = Toast.LENGTH_SHORT;
            } else {
                mDuration = Toast.LENGTH_LONG;
            }
        }

        @Override
        public void run() {
            // A null context or null text makes the task do nothing; the callers shown have
            // already returned early on empty text.
            if (mCtx != null && mContent != null) {
                ToastCompat toast = ToastCompat.makeText(mCtx, mContent, mDuration);
                toast.setBadTokenListener(new BadTokenListener() {
                    @Override
                    public void onBadTokenCaught(@NonNull Toast toast) {

                    }
                });
                toast.show();
            }
        }
    }

    /**
     * Bound to the main looper so that ToastTask runs on the UI thread, whichever thread called
     * the show method.
     */
    private static Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Both dismiss methods only close a Snackbar through SnackBarUtil; toasts handed to
     * ToastManager or to ToastTask are not touched here.
     */
    public static void dismiss() {
        SnackBarUtil.dismiss();
    }

    public static void dismissSnackbar() {
        SnackBarUtil.dismiss();
    }

    /**
     * Only 1 (Toast.LENGTH_LONG) gives the long Snackbar; 0 and every other value, e.g. 2000, give
     * the short one. ToastTask maps that same 2000 to long, so the fallback toast can differ in
     * length from the Snackbar.
     */
    private static Snackbar.SnackbarDuration getSnackBarDuration(int duration) {
        switch (duration) {
            case 0:
                return Snackbar.SnackbarDuration.LENGTH_SHORT;
            case 1:
                return Snackbar.SnackbarDuration.LENGTH_LONG;
            default:
                return Snackbar.SnackbarDuration.LENGTH_SHORT;
        }
    }


    /**
     * This method and the two init methods below overwrite the static color triples that later
     * Snackbar calls read, process-wide, until they are called again; nothing shown here restores
     * the constant defaults.
     */
    public static void initFailSnackBarColor(int failTextColor, int failActionColor, int failBgColor){
        sFailTextColor = failTextColor;
        sFailActionColor = failActionColor;
        sFailBgColor = failBgColor;
    }


    public static void initNormalSnackBarColor(int normalTextColor, int normalActionColor, int normalBgColor){
        sNormalTextColor = normalTextColor;
        sNormalActionColor = normalActionColor;
        sNormalBgColor = normalBgColor;
    }


    public static void initSuccessSnackBarColor(int successTextColor, int successActionColor, int successBgColor){
        sSuccessTextColor = successTextColor;
        sSuccessActionColor = successActionColor;
        sSuccessBgColor = successBgColor;
    }

    /**
     * Returns "" for the ids 0 and -1, and also when BaseApplication has no top activity, instead
     * of throwing. The string is resolved against the top activity's resources, not against any
     * context a caller passed.
     */
    private static String loadResText(int resId) {
        if (resId == 0 || resId == -1) {
            return "";
        }
        Activity activity = BaseApplication.getTopActivity();
        if (activity == null) {
            return "";
        }
        return activity.getString(resId);
    }

    /**
     * Shows only when ConstantsOpenSdk.isDebug is set, and it uses the plain ToastManager style
     * rather than the fail style.
     */
    public static void showDebugFailToast(final String text) {
        if (ConstantsOpenSdk.isDebug) {
            ToastManager.showToast(text, Toast.LENGTH_SHORT);
        }
    }

    public static void showFailToast(final String text) {
        ToastManager.showFailToast(text, Toast.LENGTH_SHORT);
    }

    /**
     * Takes the Snackbar path with a null context, so the top activity hosts it, or else the
     * ToastTask fallback runs. Duration 0 means short on both paths.
     */
    public static void showFailToastOld(final String text) {
        showToast(null, text, 0, sFailTextColor, sFailBgColor, R.drawable.framework_snackbar_fail);
    }

    public static void showSuccessToast(final String text) {
        ToastManager.showSuccessToast(text, Toast.LENGTH_SHORT);
    }

    public static void showSuccessToastOld(final String text) {
        showToast(null, text, 0, sSuccessTextColor, sSuccessBgColor, R.drawable.framework_snackbar_success);
    }

    public static void showToast(final String text) {
        ToastManager.showToast(text, Toast.LENGTH_SHORT);
    }

    /**
     * Uses the same host selection as the icon overload of showToast below, but also forwards a
     * SnackbarType and a background resource id to SnackBarUtil. Null or empty text returns before
     * anything is shown.
     */
    public static void showToastWithBgRes(Context context, final String text, SnackbarType snackbarType, int duration, int textColor, int bgColor, int bgResId) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        if (context != null && context instanceof Activity) {
            Snackbar.SnackbarDuration snackbarDuration = getSnackBarDuration(duration);
            SnackBarUtil.showText(context, text, snackbarType, Snackbar.SnackbarPosition.TOP, snackbarDuration, textColor, bgColor, bgResId);
        } else {
            // If the top activity is finishing, it is skipped and the plain toast fallback runs
            // instead.
            Activity activity = BaseApplication.getTopActivity();
            if (activity != null && !activity.isFinishing()) {
                Snackbar.SnackbarDuration snackbarDuration = getSnackBarDuration(duration);
                SnackBarUtil.showText(activity, text, snackbarType, Snackbar.SnackbarPosition.TOP, snackbarDuration, textColor, bgColor, bgResId);
            } else {
                // Last resort: a plain toast. A non-Activity context that was passed in, such as
                // an application context, is used as it is; a null one is replaced by the
                // application context, and if that is null too nothing is shown.
                if (context == null) {
                    context = BaseApplication.getMyApplicationContext();
                }
                if (context != null) {
                    mHandler.post(new ToastTask(context, text, duration));
                }
            }
        }
    }

    public static void showToastWithColor(String text, int duration, int textColor) {
        ToastManager.showToast(text, Toast.LENGTH_SHORT);
    }

    /**
     * If the id is 0 or -1, or there is no top activity, loadResText hands an empty string to
     * ToastManager.
     */
    public static void showFailToast(int resId) {
        ToastManager.showFailToast(loadResText(resId), Toast.LENGTH_SHORT);
    }

    public static void showSuccessToast(int resId) {
        ToastManager.showSuccessToast(loadResText(resId), Toast.LENGTH_SHORT);
    }

    @Deprecated
    public static void showToast(Context context, String text) {
        ToastManager.showToast(text, Toast.LENGTH_SHORT);
    }

    public static void showToastWithColor(int resId, int duration, int textColor) {
        ToastManager.showToast(loadResText(resId), Toast.LENGTH_SHORT);
    }

    /**
     * Toast.LENGTH_SHORT is 0, so any positive duration, e.g. 1 or 2000, becomes
     * Toast.LENGTH_LONG, while zero or a negative value stays short.
     */
    public static void showFailToast(Context context, String text, int duration) {
        ToastManager.showFailToast(text, duration > Toast.LENGTH_SHORT ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
    }

    public static void showSuccessToast(Context context, String text, int duration) {
        ToastManager.showSuccessToast(text, duration > Toast.LENGTH_SHORT ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
    }

    public static void showToast(int resId) {
        ToastManager.showToast(loadResText(resId), Toast.LENGTH_SHORT);
    }

    /**
     * Duration 1 selects the long Snackbar. The null context makes the top activity the host if it
     * is not finishing; otherwise a plain toast without the action is shown.
     */
    public static void showFailToast(String content, String action, ActionClickListener actionClickListener) {
        CustomToast.showToast(null, content, 1, sFailTextColor, sFailBgColor, action, sFailActionColor, actionClickListener, R.drawable.framework_snackbar_fail);
    }

    public static void showSuccessToast(String content, String action, ActionClickListener actionClickListener) {
        CustomToast.showToast(null, content, 1, sSuccessTextColor, sSuccessBgColor, action, sSuccessActionColor, actionClickListener, R.drawable.framework_snackbar_success);
    }

    public static void showToast(Context context, final String text, int duration) {
        ToastManager.showToast(text, duration > Toast.LENGTH_SHORT ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
    }

    /**
     * Delegates with no status bar padding.
     */
    public static void showFailToast(Context context, String text, ViewGroup containerLayout) {
        showFailToast(context, text, containerLayout, false);
    }

    public static void showSuccessToast(Context context, String text, ViewGroup containerLayout) {
        showSuccessToast(context, text, containerLayout, false);
    }

    /**
     * Host order: an Activity context first, else the top activity if it is not finishing, else a
     * ToastTask built with the given context or the application context.
     */
    public static void showToast(Context context, final String text, int duration, int textColor, int bgColor, int iconResId) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        if (context != null && context instanceof Activity) {
            Snackbar.SnackbarDuration snackbarDuration = getSnackBarDuration(duration);
            SnackBarUtil.showText(context, text, Snackbar.SnackbarPosition.TOP, snackbarDuration, textColor, bgColor, iconResId);
        } else {
            Activity activity = BaseApplication.getTopActivity();
            if (activity != null && !activity.isFinishing()) {
                Snackbar.SnackbarDuration snackbarDuration = getSnackBarDuration(duration);
                SnackBarUtil.showText(activity, text, Snackbar.SnackbarPosition.TOP, snackbarDuration, textColor, bgColor, iconResId);
            } else {
                if (context == null) {
                    context = BaseApplication.getMyApplicationContext();
                }
                if (context != null) {
                    mHandler.post(new ToastTask(context, text, duration));
                }
            }
        }
    }

    /**
     * Shows inside the caller's containerLayout instead of choosing a host. Animation is off, the
     * current fail colors and fail icon are used, the length is short and the position is the top;
     * paddingStatusBar goes straight to the Snackbar builder.
     */
    public static void showFailToast(Context context,
                                     final String text,
                                     ViewGroup containerLayout,
                                     boolean paddingStatusBar) {

        if (TextUtils.isEmpty(text)) {
            return;
        }

        SnackbarManager.show(
                Snackbar.with(context)
                        .animation(false)
                        .text(text)
                        .paddingStatusBar(paddingStatusBar)
                        .color(sFailBgColor)
                        .textColor(sFailTextColor)
                        .iconResId(R.drawable.framework_snackbar_fail)
                        .duration(Snackbar.SnackbarDuration.LENGTH_SHORT)
                        .position(Snackbar.SnackbarPosition.TOP)
                , containerLayout, true);
    }

    /**
     * Mirrors the fail variant above, using the success colors and the success icon.
     */
    public static void showSuccessToast(Context context,
                                        final String text,
                                        ViewGroup containerLayout,
                                        boolean paddingStatusBar) {
        if (TextUtils.isEmpty(text)) {
            return;
        }

        SnackbarManager.show(
                Snackbar.with(context)
                        .animation(false)
                        .text(text)
                        .paddingStatusBar(paddingStatusBar)
                        .color(sSuccessBgColor)
                        .textColor(sSuccessTextColor)
                        .iconResId(R.drawable.framework_snackbar_success)
                        .duration(Snackbar.SnackbarDuration.LENGTH_SHORT)
                        .position(Snackbar.SnackbarPosition.TOP)
                , containerLayout, true);
    }

    public static void showToast(String content, String action, ActionClickListener actionClickListener) {
        CustomToast.showToast(null, content, 1, sNormalTextColor, sNormalBgColor, action, sNormalActionColor, actionClickListener, -1);
    }

    /**
     * The action exists only on the Snackbar paths. The ToastTask fallback shows the text alone,
     * so actionClickListener cannot be called there.
     */
    public static void showToast(Context context, final String text, int duration, int textColor, int bgColor, String action, int actionColor, ActionClickListener actionClickListener, int iconResId) {

        if (TextUtils.isEmpty(text)) {
            return;
        }

        if (context != null && context instanceof Activity) {
            Snackbar.SnackbarDuration snackbarDuration = getSnackBarDuration(duration);
            SnackBarUtil.showText(context, text, Snackbar.SnackbarPosition.TOP, snackbarDuration, textColor, bgColor, action, actionColor, actionClickListener, iconResId);
        } else {
            Activity activity = BaseApplication.getTopActivity();
            if (activity != null && !activity.isFinishing()) {
                Snackbar.SnackbarDuration snackbarDuration = getSnackBarDuration(duration);
                SnackBarUtil.showText(activity, text, Snackbar.SnackbarPosition.TOP, snackbarDuration, textColor, bgColor, action, actionColor, actionClickListener, iconResId);
            } else {
                if (context == null) {
                    context = BaseApplication.getMyApplicationContext();
                }
                if (context != null) {
                    mHandler.post(new ToastTask(context, text, duration));
                }
            }
        }
    }

    /**
     * The long duration is compared with Toast.LENGTH_SHORT (0), so 200, 1000 and 2000 all map to
     * Toast.LENGTH_LONG. Empty text is dropped here, before ToastManager is reached.
     */
    public static void showFailToast(String text, long duration) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        ToastManager.showFailToast(text, duration > Toast.LENGTH_SHORT ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
    }

    public static void showSuccessToast(String text, long duration) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        ToastManager.showSuccessToast(text, duration > Toast.LENGTH_SHORT ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
    }

    /**
     * The resource text comes from the top activity through loadResText, not from the passed
     * context.
     */
    public static void showToast(Context context, int resId, int duration) {
        ToastManager.showToast(loadResText(resId), duration > Toast.LENGTH_SHORT ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
    }

    /**
     * Ids 0 and -1 are rejected up front, the same values that loadResText treats as missing. Any
     * other id goes to SnackBarUtil without being resolved here.
     */
    public static void showToast(Context context, int resId, int duration, int textColor, int bgColor, int iconResId) {
        if (resId == 0 || resId == -1) {
            return;
        }
        if (context != null && context instanceof Activity) {
            Snackbar.SnackbarDuration snackbarDuration = getSnackBarDuration(duration);
            SnackBarUtil.showText(context, resId, Snackbar.SnackbarPosition.TOP, snackbarDuration, textColor, bgColor, iconResId);
        } else {
            Activity activity = BaseApplication.getTopActivity();
            if (activity != null && !activity.isFinishing()) {
                Snackbar.SnackbarDuration snackbarDuration = getSnackBarDuration(duration);
                SnackBarUtil.showText(activity, resId, Snackbar.SnackbarPosition.TOP, snackbarDuration, textColor, bgColor, iconResId);
            } else {
                if (context == null) {
                    context = BaseApplication.getMyApplicationContext();
                }
                if (context != null) {
                    // Only this fallback resolves the id itself, using the chosen context's
                    // resources; an unknown id makes getString throw Resources.NotFoundException.
                    mHandler.post(new ToastTask(context, context.getResources().getString(resId), duration));
                }
            }
        }
    }

    /**
     * Uses the normal colors with no icon, placed in the given container.
     */
    public static void showToast(Context context, String text, ViewGroup containerLayout, boolean paddingStatusBar) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        SnackbarManager.show(
                Snackbar.with(context)
                        .animation(false)
                        .text(text)
                        .paddingStatusBar(paddingStatusBar)
                        .color(sNormalBgColor)
                        .textColor(sNormalTextColor)
                        .duration(Snackbar.SnackbarDuration.LENGTH_SHORT)
                        .position(Snackbar.SnackbarPosition.TOP)
                , containerLayout, true);
    }

    public static void showToast(Context context, String text, ViewGroup containerLayout) {
        showToast(context, text, containerLayout, false);
    }

    /**
     * Same empty check and long-to-length mapping as showFailToast(String, long), but with the
     * plain style.
     */
    public static void showToast(final String text, long duration) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        ToastManager.showToast(text, duration > Toast.LENGTH_SHORT ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
    }

}
