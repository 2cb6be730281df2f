package com.ximalaya.ting.android.host.util.common;

import android.view.View;
import android.widget.PopupWindow;
import com.ximalaya.ting.android.host.activity.MainActivity;
import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.host.fragment.web.nativeweb.NativeHybridFragment;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.loginservice.model.BindLoginInfoModel;
import com.ximalaya.ting.android.opensdk.util.SharedPreferencesUtil;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Small helpers the host uses everywhere: collections, intents, files, system properties, and
 * the fixes for the framework's leaks when an activity goes away.
 */
public class ToolUtil {

    /**
     * The answer as a JSON object when it says ret 0 (success); null for any other ret or text
     * that is no JSON object.
     */
    public static org.json.JSONObject requestIsSuccess(String json) {
        try {
            org.json.JSONObject obj = new org.json.JSONObject(json);
            return obj.optInt("ret", -1) == 0 ? obj : null;
        } catch (Exception e) {
            return null;
        }
    }
    private static final String KEY_BINDPHONE_JSON = "TINGMAIN_KEY_BINDPHONE_JSON_NEW";
    private static final String TEMP_IMAGE_DIR = "images";

    public static boolean isEmptyCollects(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmptyMap(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    /**
     * True while the app runs as it was first installed: it has never been updated since.
     */
    public static boolean isFirstInstallApp(Context context) {
        if (context == null) {
            return false;
        }
        try {
            android.content.pm.PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.firstInstallTime == info.lastUpdateTime;
        } catch (Exception e) {
            return false;
        }
    }

    public static void removeGlobalOnLayoutListener(ViewTreeObserver observer, ViewTreeObserver.OnGlobalLayoutListener listener) {
        if (observer == null || listener == null || !observer.isAlive()) {
            return;
        }
        observer.removeOnGlobalLayoutListener(listener);
    }

    /**
     * Whether the activity is still there to be shown on: not finishing nor destroyed.
     */
    public static boolean activityIsValid(android.app.Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    /**
     * With onlyCheck, says whether some activity can take the intent and leaves starting it to the
     * caller; else as checkIntentAndStartActivity(context, intent).
     */
    public static boolean checkIntentAndStartActivity(Context context, Intent intent, boolean onlyCheck) {
        if (!onlyCheck) {
            return checkIntentAndStartActivity(context, intent);
        }
        return context != null && intent != null && intent.resolveActivity(context.getPackageManager()) != null;
    }

    /**
     * Opens the carrier's free-data page (the free-flow service's H5 address) in the web page.
     */
    public static void gotoFlowActivityPage(android.app.Activity activity) {
        com.ximalaya.ting.android.routeservice.service.freeflow.IFreeFlowService service =
                com.ximalaya.ting.android.opensdk.httputil.util.freeflow.FreeFlowServiceUtil.getFreeFlowService();
        if (activity == null || service == null || TextUtils.isEmpty(service.getH5Url(false))) {
            return;
        }
        Intent intent = new Intent(activity, com.ximalaya.ting.android.host.activity.web.WebActivity.class);
        intent.putExtra("extra_url", service.getH5Url(false));
        checkIntentAndStartActivity(activity, intent);
    }

    /**
     * Starts the activity only when some activity can take the intent; says whether it did.
     */
    public static boolean checkIntentAndStartActivity(Context context, Intent intent) {
        if (context == null || intent == null) {
            return false;
        }
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            return false;
        }
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static void cancelNotification(Context context, int id) {
        if (context == null) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancel(id);
        }
    }

    /**
     * The file where a photo taken for the app is kept, under the app's cache.
     */
    public static File getTempImageFile(String name) {
        Context context = BaseApplication.getMyApplicationContext();
        if (context == null || TextUtils.isEmpty(name)) {
            return null;
        }
        File root = context.getExternalCacheDir();
        if (root == null) {
            root = context.getCacheDir();
        }
        File dir = new File(root, TEMP_IMAGE_DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, name);
    }

    /**
     * Splits a url's query ("a=1&b=2") into its decoded names and values.
     */
    public static Map<String, String> getQueryMap(String query) {
        Map<String, String> map = new HashMap<>();
        if (TextUtils.isEmpty(query)) {
            return map;
        }
        for (String pair : query.split("&")) {
            if (TextUtils.isEmpty(pair)) {
                continue;
            }
            int index = pair.indexOf('=');
            if (index < 0) {
                map.put(Uri.decode(pair), "");
            } else {
                map.put(Uri.decode(pair.substring(0, index)), Uri.decode(pair.substring(index + 1)));
            }
        }
        return map;
    }

    /**
     * A local path as the image loader reads it: with the file scheme in front.
     */
    public static String addFilePrefix(String path) {
        if (TextUtils.isEmpty(path) || path.contains("://")) {
            return path;
        }
        return "file://" + path;
    }

    public static String getSystemProperty(String key) {
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method get = clazz.getMethod("get", String.class);
            String value = (String) get.invoke(null, key);
            if (!TextUtils.isEmpty(value)) {
                return value;
            }
        } catch (Exception ignore) {
        }
        try {
            return BuildPropReader.getInstance().getProperty(key);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The MIUI version name, empty on other systems.
     */
    public static String getXiaomiVersion() {
        return getSystemProperty("ro.miui.ui.version.name");
    }

    public static String getSimpleSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * How much of a track has been played: position in milliseconds, duration in seconds.
     */
    public static String getPlaySchedule(int position, int duration) {
        if (position <= 0 || duration <= 0) {
            return "";
        }
        int percent = (int) (position / 10L / duration);
        if (percent >= 100) {
            return "已播完";
        }
        return "已播" + Math.max(percent, 1) + "%";
    }

    /**
     * The title with up to maxCount tag pictures in front of it, each centred on the text.
     */
    public static CharSequence getTrackTitleWithPicAheadCenterAlign(Context context, String title, List<Integer> drawableIds, int maxCount) {
        if (context == null || isEmptyCollects(drawableIds)) {
            return title;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder();
        int count = 0;
        for (Integer id : drawableIds) {
            if (id == null || count >= maxCount) {
                continue;
            }
            Drawable drawable = context.getResources().getDrawable(id);
            if (drawable == null) {
                continue;
            }
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            int start = builder.length();
            builder.append("  ");
            builder.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_CENTER), start, start + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            count++;
        }
        if (title != null) {
            builder.append(title);
        }
        return builder;
    }

    /**
     * Fills a new clazz from the map, each value under its field's name.
     */
    public static <T> T map2Bean(Map<String, String> map, Class<T> clazz) {
        if (map == null || clazz == null) {
            return null;
        }
        JsonObject object = new JsonObject();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            object.addProperty(entry.getKey(), entry.getValue());
        }
        return new Gson().fromJson(object, clazz);
    }

    /**
     * The phone bound by the last third-party login, as the bind page saved it; null if none.
     */
    public static BindLoginInfoModel getLastBindPhoneInfo() {
        Context context = BaseApplication.getMyApplicationContext();
        if (context == null) {
            return null;
        }
        String json = SharedPreferencesUtil.getInstance(context).getString(KEY_BINDPHONE_JSON);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return new Gson().fromJson(json, BindLoginInfoModel.class);
        } catch (Exception e) {
            return null;
        }
    }

    public static void removeLastBindPhoneInfo() {
        Context context = BaseApplication.getMyApplicationContext();
        if (context != null) {
            SharedPreferencesUtil.getInstance(context).removeByKey(KEY_BINDPHONE_JSON);
        }
    }

    /**
     * The input method manager keeps the last focused views of an activity after it is gone:
     * let go of those that belong to the given context.
     */
    public static void fixInputMethodManagerLeak(Context destContext) {
        if (destContext == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) destContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        String[] fields = {"mCurRootView", "mServedView", "mNextServedView"};
        for (String name : fields) {
            try {
                Field field = imm.getClass().getDeclaredField(name);
                field.setAccessible(true);
                Object value = field.get(imm);
                if (value instanceof android.view.View) {
                    if (((android.view.View) value).getContext() == destContext) {
                        field.set(imm, null);
                    } else {
                        break;
                    }
                }
            } catch (Throwable ignore) {
            }
        }
    }

    /**
     * TextLine keeps its last lines (and their spans and views) in a static cache: empty it.
     */
    public static void clearTextLineCache() {
        try {
            Field field = Class.forName("android.text.TextLine").getDeclaredField("sCached");
            field.setAccessible(true);
            Object cached = field.get(null);
            if (cached instanceof Object[]) {
                Object[] array = (Object[]) cached;
                synchronized (cached) {
                    for (int i = 0; i < array.length; i++) {
                        array[i] = null;
                    }
                }
            }
        } catch (Throwable ignore) {
        }
    }

    /**
     * 在页面中打开点击的链接：iting 链接交给路由，其他链接用内置网页打开（见 NativeHybridFragment.startUrl）。
     */
    public static void clickUrlAction(BaseFragment2 fragment, String url, View view) {
        if (fragment == null || !(fragment.getActivity() instanceof MainActivity)) {
            return;
        }
        NativeHybridFragment.startUrl((MainActivity) fragment.getActivity(), url, true);
    }

    /**
     * 两个列表是否相同：同为 null，或长度相同且每个位置的元素 equals。
     */
    public static boolean isEqualList(List<?> list1, List<?> list2) {
        if (list1 == null || list2 == null) {
            return list1 == list2;
        }
        return list1.equals(list2);
    }

    /**
     * 在 parent 所在的窗口中按 gravity 和偏移显示弹窗。
     */
    public static void showPopWindow(PopupWindow popupWindow, View parent, int gravity, int x, int y) {
        popupWindow.showAtLocation(parent, gravity, x, y);
    }

    /**
     * The application's meta-data value under key (from the manifest), or "" when it has none.
     */
    public static String getMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get(key) != null) {
                return String.valueOf(info.metaData.get(key));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }
}
