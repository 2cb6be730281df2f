/*
 * Static helpers for the video player code: window and system UI flag changes on the top or main
 * activity, orientation detection, an MD5 hex digest, number extraction from text and mm:ss
 * duration formatting. saveAndHideSystemUi and restoreSystemUi share sSaveSystemUiVisibility, so a
 * save must come before a restore for the restore to bring back a real earlier state. Exceptions
 * from the reflective activity lookup are printed and reported to LogAspect through a join point
 * built once in the static initializer.
 */
package com.ximalaya.ting.android.common.video;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.activity.MainActivity;
import com.ximalaya.ting.android.main.common.manager.VideoPlayManager;
import com.ximalaya.ting.android.remotelog.LogAspect;
import com.ximalaya.ting.android.xmutil.NetworkType;

import org.aspectj.runtime.reflect.Factory;

import java.lang.reflect.Field;
import java.security.MessageDigest;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.aspectj.lang.JoinPoint;

public class VideoCommonUtils {
    /**
     * Set once by the static block before any method runs; getCurrentActivity passes it to
     * Factory.makeJP when it logs a failure.
     */
    private static org.aspectj.lang.JoinPoint.StaticPart ajc$tjp_0;
    /**
     * Tried first by parseNumber: it matches the first digits-dot-digits run, so "v1.25x" yields
     * 1.25.
     */
    private static final Pattern DECIMAL_PATTERN = Pattern.compile("(\\d+\\.\\d+)");
    /**
     * Fallback for parseNumber when the text holds no decimal run; it takes the first run of
     * digits.
     */
    private static final Pattern INTEGER_PATTERN = Pattern.compile("(\\d+)");
    /**
     * Decor view visibility captured by saveAndHideSystemUi and written back by restoreSystemUi.
     * It is 0 until the first save and is overwritten by every save, so two saves in a row lose
     * the first value.
     */
    private static int sSaveSystemUiVisibility;
    /**
     * Value applySystemUi applies on a show request; while it is -1, a show request changes
     * nothing.
     */
    public static int systemUiFlags = -1;

    static {
        initJoinPoints();
    }

    /**
     * Each byte becomes two lowercase hex characters, so a 16-byte MD5 digest yields 32
     * characters.
     */
    private static String bytesToHex(byte[] bytes) {
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            stringBuilder.append(toHexPair(bytes[i]));
        }
        return stringBuilder.toString();
    }

    /**
     * Returns everything before the first '?'; a URL without one comes back unchanged, and a null
     * url throws.
     */
    public static String stripQuery(String url) {
        int indexOf = url.indexOf("?");
        if (indexOf == -1) {
            return url;
        }
        return url.substring(0, indexOf);
    }

    public static MainActivity getMainActivity() {
        Activity topActivity = BaseApplication.getTopActivity();
        return (topActivity == null || !(topActivity instanceof MainActivity)) ? null : (MainActivity) topActivity;
    }

    @SuppressLint({"RestrictedApi"})
    public static void clearFullScreenFlag(Context context) {
        getTopWindow(context).clearFlags(1024);
    }

    @SuppressLint({"RestrictedApi"})
    public static void setFullScreenFlag(Context context) {
        getTopWindow(context).setFlags(1024, 1024);
    }

    /**
     * The context argument is ignored. The window always comes from BaseApplication's top
     * activity, so every caller acts on whichever activity is on top, and a null top activity
     * throws.
     */
    private static Window getTopWindow(Context context) {
        return BaseApplication.getTopActivity().getWindow();
    }

    public static void setImmersiveMode() {
        if (Build.VERSION.SDK_INT < 19) {
            getTopWindow(BaseApplication.getTopActivity()).getDecorView().setSystemUiVisibility(8);
        } else {
            getTopWindow(BaseApplication.getTopActivity()).getDecorView().setSystemUiVisibility(4102);
        }
    }

    public static void warnNonWifi() {
        // Acts only while auto play is on and the device is not on Wi-Fi. It shows a toast and
        // turns auto play off, so the warning does not repeat until auto play is enabled again.
        if (VideoPlayManager.getInstance().autoPlayEnabled && !NetworkType.isWifi(BaseApplication.getMyApplicationContext())) {
            CustomToast.showToast("当前非wifi环境");
            VideoPlayManager.getInstance().setAutoPlayEnabled(false);
        }
    }

    @SuppressLint({"NewApi"})
    public static void saveAndHideSystemUi(Context context) {
        int flags = 1542;
        if (Build.VERSION.SDK_INT >= 19) {
            flags = 5638;
        }
        // The current value is read before the new flags are set; reading it afterwards would save
        // the hidden state, and restoreSystemUi would then restore nothing.
        sSaveSystemUiVisibility = getTopWindow(context).getDecorView().getSystemUiVisibility();
        getTopWindow(context).getDecorView().setSystemUiVisibility(flags);
    }

    @SuppressLint({"NewApi"})
    public static void restoreSystemUi(Context context) {
        getTopWindow(context).getDecorView().setSystemUiVisibility(sSaveSystemUiVisibility);
    }

    /**
     * Chooses an orientation code by first checking whether the current width and height agree
     * with a portrait-natural device at the reported rotation, then mapping the rotation within
     * that case.
     */
    public static int getScreenOrientation(Activity activity) {
        Display defaultDisplay = activity.getWindowManager().getDefaultDisplay();
        int rotation = defaultDisplay.getRotation();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        defaultDisplay.getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
        // Device whose natural orientation is portrait
        if (((rotation == 0 || rotation == 2) && height > width) || ((rotation == 1 || rotation == 3) && width > height)) {
            // Portrait-natural case: rotations 0, 1, 2 and 3 map to 1, 0, 9 and 8. For example, a
            // phone turned once (rotation 1, width 1920 greater than height 1080) yields 0.
            if (rotation == 0) {
                return 1;
            }
            if (rotation == 1) {
                return 0;
            }
            if (rotation == 2) {
                return 9;
            }
            // Any rotation other than 0 to 3 falls back to 1 in this branch.
            if (rotation != 3) {
                return 1;
            }
            return 8;
        }
        // Landscape-natural case, for example a tablet at rotation 0 whose width exceeds its
        // height: rotations 0, 1, 2 and 3 map to 0, 1, 8 and 9, and any other value maps to 0.
        if (rotation == 0) {
            return 0;
        }
        if (rotation == 1) {
            return 1;
        }
        if (rotation == 2) {
            return 8;
        }
        if (rotation == 3) {
            return 9;
        }
        return 0;
    }

    public static boolean isPortrait(Activity activity) {
        int screenOrientation = getScreenOrientation(activity);
        // Only codes 1 and 9 count as portrait. A phone at rotation 0 with height above width
        // gives 1, and so gives true.
        return screenOrientation == 1 || screenOrientation == 9;
    }

    public static boolean isLargeScreen(Context context) {
        // Masks screenLayout with 15 and requires at least 3; a null context counts as not large.
        return context != null && (context.getResources().getConfiguration().screenLayout & 15) >= 3;
    }

    /**
     * Does nothing unless a MainActivity is on top. Otherwise it requests orientation 1 and clears
     * the same two window flags, 1024 and 512, that enterFullScreen sets.
     */
    public static void restorePortrait() {
        MainActivity mainActivity = getMainActivity();
        if (mainActivity != null) {
            mainActivity.setRequestedOrientation(1);
            mainActivity.getWindow().clearFlags(1024);
            mainActivity.getWindow().clearFlags(512);
        }
    }

    /**
     * Counterpart of restorePortrait: it sets flags 1024 and 512 on the MainActivity window but
     * leaves the orientation unchanged.
     */
    public static void enterFullScreen() {
        MainActivity mainActivity = getMainActivity();
        if (mainActivity != null) {
            mainActivity.getWindow().setFlags(1024, 1024);
            mainActivity.getWindow().addFlags(512);
        }
    }

    public static void setFullScreen(Activity activity, boolean fullScreen) {
        if (activity != null) {
            // Edits the window's attributes object and writes it back. -1025 is the bitwise
            // complement of 1024, so the else branch clears exactly the bit that the fullscreen
            // branch sets.
            WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
            if (fullScreen) {
                attributes.flags |= 1024;
                activity.getWindow().setAttributes(attributes);
                activity.getWindow().addFlags(512);
            } else {
                attributes.flags &= -1025;
                activity.getWindow().setAttributes(attributes);
                activity.getWindow().clearFlags(512);
            }
        }
    }

    public static void applySystemUi(boolean show) {
        // A show request uses systemUiFlags; a hide request replaces it with 2, or 4098 from API
        // 19. Nothing is applied when the chosen value is -1 or when no MainActivity window with a
        // decor view exists.
        int flags = systemUiFlags;
        MainActivity mainActivity = getMainActivity();
        if (!show) {
            flags = 2;
            if (Build.VERSION.SDK_INT >= 19) {
                flags = 4098;
            }
        }
        if (flags != -1 && mainActivity != null && mainActivity.getWindow() != null && mainActivity.getWindow().getDecorView() != null) {
            mainActivity.getWindow().getDecorView().setSystemUiVisibility(flags);
        }
    }

    public static void setSystemUiHidden(boolean show) {
        Activity mainActivity = getMainActivity();
        // Returns quietly when no MainActivity is on top; true applies 4352 and false applies
        // 5894.
        if (mainActivity == null) {
            return;
        }
        if (show) {
            mainActivity.getWindow().getDecorView().setSystemUiVisibility(4352);
        } else {
            mainActivity.getWindow().getDecorView().setSystemUiVisibility(5894);
        }
    }

    /**
     * Prefers BaseApplication's top activity. When that is null, it reads the mActivities map of
     * android.app.ActivityThread by reflection and returns the activity of the first record whose
     * paused field is false.
     */
    public static Activity getCurrentActivity() {
        Activity topActivity = BaseApplication.getTopActivity();
        if (topActivity != null) {
            return topActivity;
        }
        try {
            Class cls = Class.forName("android.app.ActivityThread");
            Object activityThread = cls.getMethod("currentActivityThread", new Class[0]).invoke(null, new Object[0]);
            Field declaredField = cls.getDeclaredField("mActivities");
            declaredField.setAccessible(true);
            // The map's iteration order decides which record wins if several are unpaused. Null is
            // returned when none is unpaused or when any reflection step throws.
            for (Object value : ((Map) declaredField.get(activityThread)).values()) {
                Field pausedField = value.getClass().getDeclaredField("paused");
                pausedField.setAccessible(true);
                if (!((Boolean) pausedField.get(value)).booleanValue()) {
                    Field activityField = value.getClass().getDeclaredField("activity");
                    activityField.setAccessible(true);
                    return (Activity) activityField.get(value);
                }
            }
        } catch (Exception e) {
            // The finally block reports the join point to LogAspect even if printing the stack
            // trace throws.
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, null, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.getInstance().afterPrintStackTrace(joinPoint);
            }
        }
        return null;
    }

    private static String toHexPair(byte b) {
        int value = b;
        String[] strArr = new String[]{"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "a", "b", "c", "d", "e", "f"};
        // Adding 256 moves a negative byte into 0 to 255 so the shift indexes the table correctly.
        // For example, byte -1 becomes 255, which gives "f" twice, so "ff".
        if (b < (byte) 0) {
            value = b + 256;
        }
        int i = value & 15;
        return strArr[value >> 4] + strArr[i];
    }

    public static String md5(String text) {
        // getBytes() uses the platform default charset, so the hash of non-ASCII text depends on
        // that charset.
        return md5(text.getBytes());
    }

    /**
     * Returns the lowercase hex MD5 of the bytes, or null if the digest cannot be obtained or any
     * step throws.
     */
    public static String md5(byte[] bytes) {
        try {
            MessageDigest instance = MessageDigest.getInstance("MD5");
            instance.reset();
            instance.update(bytes);
            return bytesToHex(instance.digest());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * A decimal anywhere in the text wins over an earlier integer: "3 of 2.5" gives 2.5, "12 min"
     * gives 12.0, and text with no digits gives 0.0. Signs are not matched, so "-4" gives 4.0.
     */
    public static double parseNumber(String text) {
        Matcher matcher = DECIMAL_PATTERN.matcher(text);
        if (matcher.find()) {
            return Double.parseDouble(matcher.group(1));
        }
        matcher = INTEGER_PATTERN.matcher(text);
        return matcher.find() ? Double.parseDouble(matcher.group(1)) : 0.0d;
    }

    public static String formatDuration(long millis) {
        // Negative values are clamped to zero so the output never shows a minus sign.
        if (millis < 0) {
            millis = 0;
        }
        return formatDuration(millis, TimeUnit.MILLISECONDS);
    }

    /**
     * Only SECONDS and MILLISECONDS are accepted, and milliseconds are truncated to whole seconds.
     * Minutes are not wrapped into hours: 3,725,000 ms becomes 3725 s and formats as "62:05".
     */
    public static String formatDuration(long time, TimeUnit timeUnit) {
        if (timeUnit == TimeUnit.SECONDS || timeUnit == TimeUnit.MILLISECONDS) {
            if (timeUnit == TimeUnit.MILLISECONDS) {
                time /= 1000;
            }
            long seconds = time % 60;
            long minutes = time / 60;
            return String.format(Locale.US, "%02d:%02d", new Object[]{Long.valueOf(minutes), Long.valueOf(seconds)});
        }
        throw new RuntimeException("time unit must be second or millisecond");
    }

    private static void initJoinPoints() {
        // Builds the static join-point descriptor for the printStackTrace call that
        // getCurrentActivity reports to LogAspect.
        Factory factory = new Factory("VideoCommonUtils.java", VideoCommonUtils.class);
        ajc$tjp_0 = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 347);
    }
}
