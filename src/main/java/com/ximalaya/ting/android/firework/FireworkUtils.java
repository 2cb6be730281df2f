/*
 * Static helpers for the firework dialog system: keys for pages and dialogs built from fragment
 * classes, view tags and titles; checks on fragment visibility and window stacking; a
 * screen-size-based choice of video resource; small cache files under FireworkApi.filesPath; and a
 * reported dialog-close event. Dialog identity lives in two tags on the dialog's decor view, so
 * setDialogTags must run before getDialogTags can return anything. Most caught exceptions are
 * printed and then passed, with a prebuilt JoinPoint.StaticPart, to
 * LogAspect.afterPrintStackTrace. Those static parts are filled by the static initializer before
 * any method here can run.
 */
package com.ximalaya.ting.android.firework;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ximalaya.ting.android.firework.exception.FireworkException;
import com.ximalaya.ting.android.firework.model.Firework;
import com.ximalaya.ting.android.remotelog.LogAspect;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Every member is static; apart from the join-point static parts, the class holds no mutable
 * state.
 */
public class FireworkUtils {


    public static final String VALUE_TYPE_3 = "3";
    public static final String VALUE_TYPE_4 = "4";
    public static final String VALUE_TYPE_5 = "5";
    public static final String VALUE_TYPE_10 = "10";
    /**
     * Only the ancestors are inspected: the walk stops with false at the first parent that is
     * hidden or whose user-visible hint is false. A fragment with no parent, or whose parents all
     * pass, yields true whatever its own state is.
     */
    public static boolean isFragmentVisible(Fragment fragment) {
        Fragment parentFragment = fragment.getParentFragment();
        while (parentFragment != null) {
            if (parentFragment.isHidden() || !parentFragment.getUserVisibleHint()) {
                return false;
            }
            parentFragment = parentFragment.getParentFragment();
        }
        return true;
    }

    /**
     * Returns the MD5 digest of the UTF-8 bytes as lowercase hex, which is always 32 characters
     * for the 16-byte digest. A null input raises NullPointerException inside the try, so it is
     * logged and null is returned, as for the other two failures.
     */
    public static String md5(String string) {
        byte[] hash;
        try {
            hash = MessageDigest.getInstance("MD5").digest(string.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            JoinPoint joinPoint = Factory.makeJP(md5ExceptionPoint, null, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.getInstance().afterPrintStackTrace(joinPoint);
            }
            return null;
        } catch (NullPointerException e) {
            JoinPoint joinPoint = Factory.makeJP(md5ExceptionPoint, null, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.getInstance().afterPrintStackTrace(joinPoint);
            }
            return null;
        } catch (UnsupportedEncodingException e) {
            JoinPoint joinPoint = Factory.makeJP(md5EncodingPoint, null, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.getInstance().afterPrintStackTrace(joinPoint);
            }
            return null;
        }
        StringBuilder hex = new StringBuilder(hash.length * 2);
        for (byte b : hash) {
            // Integer.toHexString drops leading zeros, so a byte below 0x10 gets a "0" prefix.
            // Example: 0x0A gives "0a", not "a". The & 0xFF turns a signed byte such as -1 into
            // 255, which prints as "ff" rather than a sign-extended "ffffffff".
            if ((b & 0xFF) < 0x10) hex.append("0");
            hex.append(Integer.toHexString(b & 0xFF));
        }
        return hex.toString();
    }

    /**
     * A logic name exists only for a Fragment whose view has been created; other objects, or a
     * fragment without a view, give null. The tag must hold a String, or the cast throws
     * ClassCastException.
     */
    public static String getPageLogicName(Object object) {
        if (object instanceof Fragment) {
            View view = ((Fragment) object).getView();
            if (view != null) {
                return (String) view.getTag(R.id.firework_page_logic_name);
            }
        }
        return null;
    }

    /**
     * The key is the canonical class name, plus ":" and the logic name when the view carries one.
     * Example: a.b.HomeFragment tagged "tab1" gives "a.b.HomeFragment:tab1". getCanonicalName
     * returns null for anonymous and local classes, so such pages get the key "null" or one that
     * starts with "null:". A null object gives "" despite the annotation.
     */
    public static String getPageKey(@NonNull Object object) {
        if (object == null) {
            return "";
        }
        String logicPageName = getPageLogicName(object);
        if (!TextUtils.isEmpty(logicPageName)) {
            return object.getClass().getCanonicalName() + ":" + logicPageName;
        } else {
            return object.getClass().getCanonicalName();
        }
    }

    /**
     * Reads FLAG_DEBUGGABLE from the manifest flags. Any exception, such as one from a null
     * context, is swallowed and reported as not debuggable.
     */
    public static boolean isDebuggable(Context context) {
        try {
            ApplicationInfo info = context.getApplicationInfo();
            return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Yields "locationKey#title". Example: "a.b.HomeFragment:tab1" and "Hi" give
     * "a.b.HomeFragment:tab1#Hi". An empty or null title gives null. A null locationKey is
     * concatenated as the text "null". mergeLocationKey splits keys of this shape at ':' and '#'.
     */
    @Nullable
    public static String buildDialogKey(String locationKey, String dialogTitle) {
        if (TextUtils.isEmpty(dialogTitle)) {
            return null;
        } else {
            return locationKey + "#" + dialogTitle;
        }
    }

    /**
     * Applies the same flag test as isDebuggable. checkDialogArgs calls this variant.
     */
    public static boolean isDebuggableApp(Context context) {
        try {
            ApplicationInfo info = context.getApplicationInfo();
            return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 返回 decor view
     */
    @Nullable
    public static ViewGroup getDecorViewGroup(Activity activity) {
        if (activity == null) {
            return null;
        }
        View decorView = activity.getWindow().getDecorView();
        return decorView instanceof ViewGroup ? (ViewGroup) decorView : null;
    }

    /**
     * 判断activity的decor view之上是否还有其他DecorView
     */
    public static boolean isDecorViewAttached(Activity activity) {
        // Uses reflection to read the global window manager's mViews list, which holds the root
        // views added in order. It returns true only when another view whose class name ends in
        // ".DecorView" was added after this activity's decor view. Any reflection failure is
        // logged and ends in false.
        if (activity == null) {
            return false;
        }
        try {
            View decorView = activity.getWindow().getDecorView();
            // API 17 and up keep the root views in WindowManagerGlobal.sDefaultWindowManager.
            // Earlier versions use WindowManagerImpl, whose singleton field is sWindowManager from
            // API 13 and mWindowManager before that.
            String windowManagerClassName = (Build.VERSION.SDK_INT >= 17) ? "android.view.WindowManagerGlobal" : "android.view.WindowManagerImpl";
            String windowManagerFieldName = (Build.VERSION.SDK_INT >= 17) ? "sDefaultWindowManager" : ((Build.VERSION.SDK_INT >= 13) ? "sWindowManager" : "mWindowManager");
            Class<?> cls = Class.forName(windowManagerClassName);
            Field mViewsFiled = cls.getDeclaredField("mViews");
            Field mViewManagerFiled = cls.getDeclaredField(windowManagerFieldName);
            mViewManagerFiled.setAccessible(true);
            // The singleton field is static, so it is read with a null receiver.
            Object mViewManager = mViewManagerFiled.get(null);
            mViewsFiled.setAccessible(true);
            Object views = mViewsFiled.get(mViewManager);

            // mViews is an ArrayList on some platform versions and a View[] on others. Each shape
            // gets the same scan, and any other type gives false.
            if (mViewsFiled.getType() == ArrayList.class) {
                boolean flag1 = false;
                ArrayList mViews = (ArrayList) views;
                int count = mViews.size();
                // 只有一个view的情况，返回
                if (count == 1 && mViews.get(0) == activity.getWindow().getDecorView()) {
                    return false;
                }
                // The scan runs from the newest entry backwards. Example: [activityDecor,
                // dialogDecor] meets dialogDecor first, so it returns true. [dialogDecor,
                // activityDecor] meets the activity first, so it returns false. Roots that are
                // neither this decor view nor a DecorView are skipped.
                for (int i = count - 1; i >= 0; i--) {
                    if (mViews.get(i) == decorView) {
                        return false;
                    } else {
                        // getCanonicalName writes a nested class with a dot, so a nested DecorView
                        // class matches the same suffix as a top-level one. A class with no
                        // canonical name throws here; the general catch then logs it and returns
                        // false.
                        if (mViews.get(i).getClass().getCanonicalName().endsWith(".DecorView")) {
                            flag1 = true;
                            break;
                        }
                    }
                }
                // Reached when the list has no entry matching either test, for example an empty
                // list, and then the result is false.
                return flag1;
            } else if (mViewsFiled.getType() == View[].class) {
                boolean flag2 = false;
                View[] mViews = (View[]) views;
                int count = mViews.length;
                // 只有一个view的情况，返回
                if (count == 1 && mViews[0] == decorView) {
                    return false;
                }
                for (int i = count - 1; i >= 0; i--) {
                    if (mViews[i] == decorView) {
                        return false;
                    } else if (mViews[i].getClass().getCanonicalName().endsWith(".DecorView")) {
                        flag2 = true;
                        break;
                    }
                }
                return flag2;
            }
            return false;
        } catch (NoSuchFieldException e) {
            JoinPoint joinPoint = Factory.makeJP(noSuchFieldPoint, null, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.getInstance().afterPrintStackTrace(joinPoint);
            }
        } catch (IllegalAccessException e) {
            JoinPoint joinPoint = Factory.makeJP(illegalAccessPoint, null, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.getInstance().afterPrintStackTrace(joinPoint);
            }
        } catch (ClassNotFoundException e) {
            JoinPoint joinPoint = Factory.makeJP(classNotFoundPoint, null, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.getInstance().afterPrintStackTrace(joinPoint);
            }
        } catch (Exception e) {
            JoinPoint joinPoint = Factory.makeJP(reflectionExceptionPoint, null, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.getInstance().afterPrintStackTrace(joinPoint);
            }
        }
        return false;
    }

    /**
     * Joins a page key and a location part into the "page:logic" form, dropping any "#title"
     * suffix. Only the first ':' and first '#' are considered, and ':' must come before '#'. A
     * null str1 gives null.
     */
    public static String mergeLocationKey(String str1, String str2) {
        if (str1 == null) {
            return null;
        }

        String location = null;
        // str1 already holds a full dialog key, so it is cut at '#'. The two substrings together
        // equal str1 up to '#'. Example: "a.B:tab#Hi" gives "a.B:tab".
        if (str1.contains(":") && str1.contains("#") && str1.indexOf(":") < str1.indexOf("#")) {
            return str1.substring(0, str1.indexOf(":")) + str1.substring(str1.indexOf(":"), str1.indexOf("#"));
        } else {
            // #未添加时
            if (TextUtils.isEmpty(str2)) {
                location = str1;
            } else {
                // str2 is itself a full dialog key, so only its ":logic" part is appended.
                // Example: "a.B" with "x.Y:tab#Hi" gives "a.B:tab". Any other non-empty str2 is
                // joined with ':', so "a.B" with "tab" also gives "a.B:tab".
                if (str2.contains(":") && str2.contains("#") && str2.indexOf(":") < str2.indexOf("#")) {
                    return str1 + str2.substring(str2.indexOf(":"), str2.indexOf("#"));
                } else {
                    location = str1 + ":" + str2;
                }
            }
        }
        return location;
    }

    /**
     * Returns null when filesPath is unset, when the name is not an existing regular file, or when
     * reading fails. The bytes are decoded with the platform default charset, the same one
     * writeCacheFile encodes with.
     */
    @Nullable
    static String readCacheFileText(String fileName) {
        if (FireworkApi.filesPath == null) {
            return null;
        }
        File file = new File(FireworkApi.filesPath, fileName);
        if (!file.exists() || !file.isFile()) {
            return null;
        }

        byte[] buffer = FireworkUtils.readFileBytes(file);
        return buffer == null ? null : new String(buffer);
    }

    /**
     * Enforces dialog arguments only when the app is debuggable and FireworkApi allows native
     * dialogs; otherwise the method does nothing. It throws FireworkException when setDialogId was
     * not called, and NullPointerException when the page key or title is empty.
     */
    public static void checkDialogArgs(Context context, Object dialog,
                                       boolean hasDialogId, String fragmentKey, String dialogTitle) {
        if (isDebuggableApp(context) && FireworkApi.getInstance().canOpenNativeDialog()) {
            if (!hasDialogId) {
                throw new FireworkException("dialog " + dialog + " did not call through to setDialogId() ");
            } else {
                if (TextUtils.isEmpty(fragmentKey) || TextUtils.isEmpty(dialogTitle)) {
                    throw new NullPointerException("dialog 所在的页面对象或者dialog title 不能为空 ！pageId = " + fragmentKey + " dialogTitle = " + dialogTitle);
                }
            }
        }
    }

    /**
     * Stores the page id and title as tags on the dialog's decor view, for getDialogTags to read.
     * Both tags are written only when both values are non-null; otherwise any earlier tags stay in
     * place. A dialog without a window is ignored.
     */
    public static void setDialogTags(String pageId, String title, @NonNull Dialog dialog) {
        if (dialog == null) {
            return;
        }
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        View dialogView = window.getDecorView();
        if (dialogView == null) {
            return;
        }
        if (pageId != null && title != null) {
            dialogView.setTag(R.id.firework_dialog_in_page_id, pageId);
            dialogView.setTag(R.id.firework_dialog_title, title);
        }
    }

    /**
     * Returns {pageId, title} as written by setDialogTags. It returns null if the dialog, its
     * window or its decor view is missing, or if either tag is absent. Each tag must be a String,
     * or the cast throws.
     */
    public static String[] getDialogTags(Dialog dialog) {
        if (dialog == null) {
            return null;
        }
        Window window = dialog.getWindow();
        if (window == null) {
            return null;
        }
        View dialogView = window.getDecorView();
        if (dialogView == null) {
            return null;
        }
        String[] tags = new String[2];
        tags[0] = (String) dialogView.getTag(R.id.firework_dialog_in_page_id);
        tags[1] = (String) dialogView.getTag(R.id.firework_dialog_title);
        if (tags[0] == null || tags[1] == null) {
            return null;
        }
        return tags;
    }


    public static final String KEY_SHOW = "show";

    public static final String KEY_LOCATION = "f_location";
    public static final String KEY_IN_TIME_LIMIT = "in_t_lmt";
    public static final String KEY_PLAN = "f_plan";
    public static final String KEY_FIREWORK = "f_firework";
    public static final String KEY_CALLBACK = "callback";
    public static final String KEY_AD_CALLBACK = "ad_callback";
    public static final String KEY_REAL_SHOW = "real_show";
    public static final String KEY_LOAD_SUCCESS = "load_success";

    public static final String CHECK_URL_KEY = "check_url";


    public static final String TYPE_1 = "1";
    public static final String TYPE_2 = "2";
    public static final String TYPE_3 = "3";
    public static final String TYPE_4 = "4";
    public static final String TYPE_5 = "5";
    public static final String TYPE_6 = "6";
    public static final String TYPE_7 = "7";
    public static final String TYPE_8 = "8";
    public static final String TYPE_9 = "9";
    public static final String TYPE_10 = "10";
    public static final String TYPE_11 = "11";
    public static final String TYPE_12 = "12";
    public static final String TYPE_13 = "13";
    public static final String TYPE_14 = "14";

    public static final String STATE_1 = "1";
    public static final String STATE_2 = "2";
    /**
     * md5 shares this static part between its NoSuchAlgorithmException and NullPointerException
     * handlers.
     */
    private static JoinPoint.StaticPart md5ExceptionPoint = null;
    private static JoinPoint.StaticPart md5EncodingPoint = null;

    static {
        // Static initialization runs in text order. The two fields above are set to null before
        // this block runs, and the fields declared below have no initializer, so they keep what
        // initJoinPoints assigns. Giving those later fields an initializer would reset them after
        // this block runs.
        initJoinPoints();
    }

    /**
     * Builds one static part for each logging call site. Each part describes a printStackTrace
     * method-call, with "Util.java" as the source name and the number passed as its line.
     * LogAspect receives these values, and several parts share the same signature and number.
     */
    private static void initJoinPoints() {
        Factory joinPointFactory = new Factory("Util.java", FireworkUtils.class);
        md5ExceptionPoint = joinPointFactory.makeSJP("method-call", joinPointFactory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 228);
        md5EncodingPoint = joinPointFactory.makeSJP("method-call", joinPointFactory.makeMethodSig("1", "printStackTrace", "java.io.UnsupportedEncodingException", "", "", "", "void"), 231);
        writeExceptionPoint = joinPointFactory.makeSJP("method-call", joinPointFactory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 478);
        writeStreamCloseIoPoint2 = joinPointFactory.makeSJP("method-call", joinPointFactory.makeMethodSig("1", "printStackTrace", "java.io.IOException", "", "", "", "void"), 485);
        writeFinallyCloseIoPoint = joinPointFactory.makeSJP("method-call", joinPointFactory.makeMethodSig("1", "printStackTrace", "java.io.IOException", "", "", "", "void"), 485);
        readChannelCloseIoPoint = joinPointFactory.makeSJP("method-call", joinPointFactory.makeMethodSig("1", "printStackTrace", "java.io.IOException", "", "", "", "void"), 533);
        readStreamCloseIoPoint = joinPointFactory.makeSJP("method-call", joinPointFactory.makeMethodSig("1", "printStackTrace", "java.io.IOException", "", "", "", "void"), 540);
        readIoPoint = joinPointFactory.makeSJP("method-call", joinPointFactory.makeMethodSig("1", "printStackTrace", "java.io.IOException", "", "", "", "void"), 525);
        readChannelCloseIoPoint2 = joinPointFactory.makeSJP("method-call", joinPointFactory.makeMethodSig("1", "printStackTrace", "java.io.IOException", "", "", "", "void"), 533);
        readStreamCloseIoPoint2 = joinPointFactory.makeSJP("method-call", joinPointFactory.makeMethodSig("1", "printStackTrace", "java.io.IOException", "", "", "", "void"), 540);
        readOuterChannelCloseIoPoint = joinPointFactory.makeSJP("method-call", joinPointFactory.makeMethodSig("1", "printStackTrace", "java.io.IOException", "", "", "", "void"), 533);
        readOuterStreamCloseIoPoint = joinPointFactory.makeSJP("method-call", joinPointFactory.makeMethodSig("1", "printStackTrace", "java.io.IOException", "", "", "", "void"), 540);
        currentActivityPoint = joinPointFactory.makeSJP("method-call", joinPointFactory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 309);
        noSuchFieldPoint = joinPointFactory.makeSJP("method-call", joinPointFactory.makeMethodSig("1", "printStackTrace", "java.lang.NoSuchFieldException", "", "", "", "void"), 383);
        illegalAccessPoint = joinPointFactory.makeSJP("method-call", joinPointFactory.makeMethodSig("1", "printStackTrace", "java.lang.IllegalAccessException", "", "", "", "void"), 385);
        classNotFoundPoint = joinPointFactory.makeSJP("method-call", joinPointFactory.makeMethodSig("1", "printStackTrace", "java.lang.ClassNotFoundException", "", "", "", "void"), 387);
        reflectionExceptionPoint = joinPointFactory.makeSJP("method-call", joinPointFactory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 389);
        writeStreamCloseIoPoint = joinPointFactory.makeSJP("method-call", joinPointFactory.makeMethodSig("1", "printStackTrace", "java.io.IOException", "", "", "", "void"), 485);
        writeIoPoint = joinPointFactory.makeSJP("method-call", joinPointFactory.makeMethodSig("1", "printStackTrace", "java.io.IOException", "", "", "", "void"), 476);
        writeCloseRetryIoPoint = joinPointFactory.makeSJP("method-call", joinPointFactory.makeMethodSig("1", "printStackTrace", "java.io.IOException", "", "", "", "void"), 485);
    }

    private static JoinPoint.StaticPart currentActivityPoint;
    private static JoinPoint.StaticPart noSuchFieldPoint;
    private static JoinPoint.StaticPart illegalAccessPoint;
    private static JoinPoint.StaticPart classNotFoundPoint;
    private static JoinPoint.StaticPart reflectionExceptionPoint;
    private static JoinPoint.StaticPart writeStreamCloseIoPoint;
    private static JoinPoint.StaticPart writeIoPoint;
    private static JoinPoint.StaticPart writeCloseRetryIoPoint;
    private static JoinPoint.StaticPart writeExceptionPoint;
    private static JoinPoint.StaticPart writeStreamCloseIoPoint2;
    private static JoinPoint.StaticPart writeFinallyCloseIoPoint;
    private static JoinPoint.StaticPart readChannelCloseIoPoint;
    private static JoinPoint.StaticPart readStreamCloseIoPoint;
    private static JoinPoint.StaticPart readIoPoint;
    private static JoinPoint.StaticPart readChannelCloseIoPoint2;
    private static JoinPoint.StaticPart readStreamCloseIoPoint2;
    private static JoinPoint.StaticPart readOuterChannelCloseIoPoint;
    private static JoinPoint.StaticPart readOuterStreamCloseIoPoint;

    /****************************get current activity start*************************************************/

    public static Activity getCurrentActivity() {
        try {
            Class activityThreadClass = Class.forName("android.app.ActivityThread");
            Object activityThread = activityThreadClass.getMethod("currentActivityThread").invoke(null);
            Field activitiesField = activityThreadClass.getDeclaredField("mActivities");
            activitiesField.setAccessible(true);
            Map activities = (Map) activitiesField.get(activityThread);
            for (Object activityRecord : activities.values()) {
                Class activityRecordClass = activityRecord.getClass();
                Field pausedField = activityRecordClass.getDeclaredField("paused");
                pausedField.setAccessible(true);
                if (!(Boolean) pausedField.get(activityRecord)) {
                    Field activityField = activityRecordClass.getDeclaredField("activity");
                    activityField.setAccessible(true);
                    Activity activity = (Activity) activityField.get(activityRecord);
                    return activity;
                }
            }
        } catch (Exception e) {
            JoinPoint joinPoint = Factory.makeJP(currentActivityPoint, null, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.getInstance().afterPrintStackTrace(joinPoint);
            }
        }
        return null;
    }

    /**
     * Returns the view when its context is the activity itself, or that activity's Application. It
     * also returns the view when unwrapping ContextThemeWrapper base contexts reaches the
     * activity. Example: a view inflated with new ContextThemeWrapper(activity, theme) unwraps
     * once and matches. A chain that reaches any other kind of context gives null.
     */
    private static View getViewOfActivity(Activity activity, View view) {
        Context context = view.getContext();
        if (context != activity && !(context instanceof Application && context == activity.getApplication())) {
            do {
                if (!(context instanceof ContextThemeWrapper)) {
                    return null;
                }
                context = ((ContextThemeWrapper) context).getBaseContext();
            } while (context != activity);
        }
        return view;
    }

    /****************************get current activity end*************************************************/

    public static int getScreenSizeLevel(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        if (activity != null) {
            activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        }
        int level = 1;
        boolean isLarge = 2073600 <= dm.widthPixels * dm.heightPixels;
        boolean isMiddle = 777600 <= dm.widthPixels * dm.heightPixels;

        if (isLarge) {
            level = 3;
        } else if (isMiddle) {
            level = 2;
        }
        return level;
    }

    /**
     * For content type 4 only, the url and md5 are replaced by the large, middle or small variant
     * matching getScreenSizeLevel. The original url is overwritten, so calling this again picks a
     * variant afresh rather than restoring the first value. Other content types are left
     * unchanged.
     */
    public static void applyResourceByScreen(Firework firework, Activity context) {
        // 视频资源根据屏幕尺寸展示不同分辨率
        if (firework.getContentType() == 4) {
            int level = getScreenSizeLevel(context);
            if (level == 3) {
                firework.resource.url = firework.resource.largeVideoUrl;
                firework.resource.md5 = firework.resource.largeMD5;
            } else if (level == 2) {
                firework.resource.url = firework.resource.middleVideoUrl;
                firework.resource.md5 = firework.resource.middleMD5;
            } else {
                firework.resource.url = firework.resource.smallVideoUrl;
                firework.resource.md5 = firework.resource.smallMD5;
            }
        }
    }

    /**
     * Reads the whole file into one array sized from the channel's length when it was opened. It
     * returns null for a null file or after logging an IOException. Closing failures in the
     * finally block are logged and do not change the returned value.
     */
    @Nullable
    public static byte[] readFileBytes(File file) {
        if (file == null) {
            return null;
        }
        FileInputStream fi = null;
        FileChannel channel = null;
        try {
            fi = new FileInputStream(file);
            channel = fi.getChannel();
            ByteBuffer buffer = ByteBuffer.allocate((int) channel.size());

            int readed;
            do {
                // read returns -1 at end of file and 0 once the buffer is full, so the loop ends
                // in either case.
                readed = channel.read(buffer);
            } while (readed > 0);
            // The whole backing array is returned. If the file shrank after its size was taken,
            // the tail of the array stays zero-filled.
            return buffer.array();
        } catch (IOException e) {
            JoinPoint joinPoint = Factory.makeJP(readIoPoint, null, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.getInstance().afterPrintStackTrace(joinPoint);
            }
            return null;
        } finally {
            if (channel != null) {
                try {
                    channel.close();
                } catch (IOException channelCloseException) {
                    JoinPoint joinPoint = Factory.makeJP(readOuterChannelCloseIoPoint, null, channelCloseException);
                    try {
                        channelCloseException.printStackTrace();
                    } finally {
                        LogAspect.getInstance().afterPrintStackTrace(joinPoint);
                    }
                }
            }
            if (fi != null) {
                try {
                    fi.close();
                } catch (IOException streamCloseException) {
                    JoinPoint joinPoint = Factory.makeJP(readOuterStreamCloseIoPoint, null, streamCloseException);
                    try {
                        streamCloseException.printStackTrace();
                    } finally {
                        LogAspect.getInstance().afterPrintStackTrace(joinPoint);
                    }
                }
            }
        }
    }

    /**
     * Replaces the named file under filesPath with the content's default-charset bytes, which
     * readCacheFileText decodes back. Empty content or an unset filesPath writes nothing, so an
     * existing file keeps its old text. Failures are logged, not thrown.
     */
    public static void writeCacheFile(String fileName, String content) {

        if (TextUtils.isEmpty(content) || FireworkApi.filesPath == null) {
            return;
        }

        FileOutputStream fos = null;
        try {
            File file = new File(FireworkApi.filesPath, fileName);
            fos = new FileOutputStream(file);
            fos.write(content.getBytes());
        } catch (IOException e) {
            JoinPoint joinPoint = Factory.makeJP(writeIoPoint, null, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.getInstance().afterPrintStackTrace(joinPoint);
            }
        } catch (Exception e) {
            JoinPoint joinPoint = Factory.makeJP(writeExceptionPoint, null, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.getInstance().afterPrintStackTrace(joinPoint);
            }
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    JoinPoint joinPoint = Factory.makeJP(writeCloseRetryIoPoint, null, e);
                    try {
                        e.printStackTrace();
                    } finally {
                        LogAspect.getInstance().afterPrintStackTrace(joinPoint);
                    }
                }
            }
        }
    }

    /**
     * Deletes only an existing regular file. The result of delete is ignored.
     */
    static void deleteCacheFile(String fileName) {
        if (FireworkApi.filesPath == null || fileName == null) {
            return;
        }
        File file = new File(FireworkApi.filesPath, fileName);
        if (file.exists() && file.isFile()) {
            file.delete();
        }
    }

    /**
     * Sends a native close event through FireworkApi.logNativeEvent. nativeId is the MD5 of the
     * title, so the same title always maps to the same id. closeAt is sent as its decimal string.
     * A null title sends nothing.
     */
    public static void reportDialogClose(String locationKey, String title, long closeAt) {
        if (title == null) {
            return;
        }
        Map<String, String> eventExtras = new HashMap<>();
        eventExtras.put("nativeId", FireworkUtils.md5(title));
        eventExtras.put("location", locationKey);
        eventExtras.put("dialogTitle", title);
        eventExtras.put("closeAt", closeAt + "");
        FireworkApi.getInstance().logNativeEvent(eventExtras);
    }


    /**
     * Returns the first Integer layout-id tag found, checking the view itself and then its
     * descendants breadth-first. Nearer levels win, and children are visited in index order. It
     * returns 0 when no view carries the tag; a non-Integer tag is ignored. The view must be
     * non-null.
     */
    public static int getInflateLayoutId(View view) {
        Object tagKey = view.getTag(com.ximalaya.commonaspectj.R.id.common_key_mark_inflate_layout_name);
        if (tagKey != null && tagKey instanceof Integer) {
            return (int) tagKey;
        } else {
            if (view instanceof ViewGroup) {
                ViewGroup root = (ViewGroup) view;
                Queue<View> candidates = new LinkedList<View>();
                collectChildViews(candidates, root);
                // Each polled view's children are queued behind the current level, which keeps the
                // search level by level. A null poll means the queue is empty.
                while (true) {
                    View candidate = candidates.poll();
                    if (candidate == null) {
                        // traversal ends, but no match
                        break;
                    }

                    tagKey = candidate.getTag(com.ximalaya.commonaspectj.R.id.common_key_mark_inflate_layout_name);
                    if (tagKey != null && tagKey instanceof Integer) {
                        candidates.clear();
                        return (int) tagKey;
                    }
                    collectChildViews(candidates, candidate);
                }
            }
        }
        return 0;
    }

    /**
     * Queues the direct children of a ViewGroup in index order. Any other view adds nothing, which
     * ends the search along that branch.
     */
    private static void collectChildViews(@NonNull Queue<View> queue, View rootView) {
        if (rootView instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) rootView).getChildCount(); i++) {
                queue.offer(((ViewGroup) rootView).getChildAt(i));
            }
        }
    }
}
