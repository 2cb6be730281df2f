/*
 * Static helpers that connect React Native screens to the host app. They convert data between
 * React Native readable and writable maps and arrays, org.json objects and Android Bundles, and
 * read typed values from a ReadableMap with fallbacks. The buildX methods gather account,
 * environment and bundle version details into Bundles, which bundleToWritableMap can turn into
 * maps for JavaScript. Other helpers find the current fragment or bundle name on MainActivity,
 * emit device events to JavaScript, and handle cache paths, screenshots, streams, network state
 * and CPU ABI checks. The only shared state is one Gson instance and a lazily computed x86 flag.
 */
package com.ximalaya.ting.android.reactnative.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;
import com.facebook.react.bridge.ReadableType;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.google.gson.Gson;
import com.ximalaya.reactnative.BundleInfo;
import com.ximalaya.reactnative.XMReactNativeApi;
import com.ximalaya.reactnative.widgets.XMReactView;
import com.ximalaya.reactnative.widgets.ReactViewRegistry;
import com.ximalaya.ting.android.framework.activity.BaseFragmentActivity;
import com.ximalaya.ting.android.framework.manager.StatusBarManager;
import com.ximalaya.ting.android.host.activity.MainActivity;
import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.manager.childprotect.ChildProtectManager;
import com.ximalaya.ting.android.host.manager.login.model.LoginInfoModelNew;
import com.ximalaya.ting.android.host.manager.play.PlayerManager;
import com.ximalaya.ting.android.host.model.account.HomePageModel;
import com.ximalaya.ting.android.host.util.VersionUtil;
import com.ximalaya.ting.android.host.util.constant.AppConstants;
import com.ximalaya.ting.android.opensdk.constants.ConstantsOpenSdk;
import com.ximalaya.ting.android.opensdk.util.SharedPreferencesUtil;
import com.ximalaya.ting.android.player.PlayerUtil;
import com.ximalaya.ting.android.reactnative.fragment.IScreenHanlder;
import com.ximalaya.ting.android.reactnative.fragment.debug.ReactTestFragment;
import com.ximalaya.ting.android.reactnative.widgets.ReactLayout;
import com.ximalaya.ting.android.hybridview.component.util.StreamUtils;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RNUtils {
    /**
     * Default chunk size used by the two-argument copyStream.
     */
    public static final int BUFFER_SIZE = 8192;

    /**
     * Null means isX86 has not run yet; after its first call this holds the result for the rest of
     * the process.
     */
    private static Boolean cachedX86 = null;
    /**
     * One Gson instance shared by every caller of getGson.
     */
    private static Gson gson = new Gson();

    public static Gson getGson() {
        return gson;
    }

    /**
     * ReadableMap 转 JSONObject
     */
    public static JSONObject readableMapToJson(ReadableMap data) throws JSONException {
        // Walks the keys and recurses into nested maps and arrays. Whole numbers are stored as int
        // and others as double: 3.0 becomes 3 and 2.5 stays 2.5. A whole number outside int range,
        // such as 3e9, casts to 2147483647, so the check fails and it is kept as a double. data
        // must not be null.
        JSONObject result = new JSONObject();
        ReadableMapKeySetIterator iterator = data.keySetIterator();
        while (iterator.hasNextKey()) {
            String key = iterator.nextKey();
            ReadableType type = data.getType(key);
            switch (type) {
                case Map:
                    result.put(key, readableMapToJson(data.getMap(key)));
                    break;
                case Array:
                    result.put(key, readableArrayToJson(data.getArray(key)));
                    break;
                case Boolean:
                    result.put(key, data.getBoolean(key));
                    break;
                case Number:
                    // try as int
                    try {
                        double number = data.getDouble(key);
                        if (number == (int) number) {
                            result.put(key, (int) number);
                        } else {
                            result.put(key, number);
                        }
                    } catch (Exception e) {
                        // If the int check throws, the value is re-read and stored as a plain
                        // double.
                        result.put(key, data.getDouble(key));
                    }
                    break;
                case String:
                    result.put(key, data.getString(key));
                    break;
                case Null:
                    result.put(key, JSONObject.NULL);
                    break;
            }
        }
        return result;
    }

    /**
     * Returns null when the map or key is null or empty, when the key is absent, or when its value
     * is null, so callers need not check hasKey first.
     */
    public static String getStringValue(ReadableMap data, String key) {
        if (data == null || TextUtils.isEmpty(key) || !data.hasKey(key) || data.isNull(key)) {
            return null;
        }
        return data.getString(key);
    }

    public static void emitEvent(ReactContext reactContext, String event) {
        emitEvent(reactContext, event, null);
    }

    /**
     * Returns -1 for a missing or null value, so a stored -1 cannot be told apart from an absent
     * key.
     */
    public static int getIntValue(ReadableMap data, String key) {
        if (data == null || TextUtils.isEmpty(key) || !data.hasKey(key) || data.isNull(key)) {
            return -1;
        }
        return data.getInt(key);
    }

    public static ReadableMap getMapValue(ReadableMap data, String key) {
        if (data == null || TextUtils.isEmpty(key) || !data.hasKey(key) || data.isNull(key)) {
            return null;
        }
        return data.getMap(key);
    }

    /**
     * Does nothing when there is no context or it is still BEFORE_CREATE, because no JS module can
     * receive the event yet. Otherwise the event goes through RCTDeviceEventEmitter to JS
     * listeners registered under the event name; args may be null.
     */
    public static void emitEvent(ReactContext reactContext, String event, @Nullable Object args) {
        if (reactContext == null || reactContext.getLifecycleState() == LifecycleState.BEFORE_CREATE) {
            return;
        }
        reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(event, args);
    }

    /**
     * Only MainActivity keeps a managed fragment stack; any other activity gives null.
     */
    public static Fragment getCurrentFragment(Activity context) {
        if (context instanceof MainActivity) {
            MainActivity activity = (MainActivity) context;
            return activity.getCurrentFragmentInManage();
        }

        return null;
    }

    /**
     * Falls back to the player fragment when no managed fragment exists, then reads the "bundle"
     * argument of a BaseFragment2. getRnCachePath uses this name to choose a cache folder.
     */
    public static String getCurrentBundleName(Activity context) {
        if (context instanceof MainActivity) {
            MainActivity activity = (MainActivity) context;
            Fragment fragment = activity.getCurrentFragmentInManage();
            if (fragment == null) {
                fragment = PlayerManager.getInstance().getPlayerFragment();
            }
            if (fragment instanceof BaseFragment2) {
                Bundle args = ((BaseFragment2) fragment).getArguments();
                if (args != null) {
                    return args.getString("bundle");
                }
            }
        }

        return null;
    }

    /**
     * A user counts as logged in only with a non-empty token. Profile fields come from
     * homePageModel when it is present and from loginInfo otherwise. uid is stored as a double so
     * bundleToWritableMap passes it on as a JS number. hasSetPwd is the inverse of getToSetPwd.
     */
    public static Bundle buildLoginBundle(LoginInfoModelNew loginInfo, HomePageModel homePageModel) {
        Bundle bundle = new Bundle();
        boolean isLogin = loginInfo != null && !TextUtils.isEmpty(loginInfo.getToken());
        if (!isLogin) {
            bundle.putBoolean("isLogin", false);
        } else {
            bundle.putBoolean("isLogin", true);
            bundle.putString("token", loginInfo.getToken());
            if (homePageModel != null) {
                bundle.putDouble("uid", homePageModel.getUid());
                bundle.putString("imgUrl", homePageModel.getSmallAvatar());
                bundle.putString("nickName", homePageModel.getNickname());
                bundle.putBoolean("hasSetPwd", homePageModel.isHasPwd());
            } else {
                Log.w(RNUtils.class.getSimpleName(), "getAccountInfo: homePageModel is null ");
                bundle.putDouble("uid", loginInfo.getUid());
                bundle.putString("imgUrl", loginInfo.getMobileSmallLogo());
                bundle.putString("nickName", loginInfo.getNickname());
                bundle.putBoolean("hasSetPwd", !loginInfo.getToSetPwd());
            }
        }
        return bundle;
    }

    public static Bundle buildHomePageBundle(Context context, HomePageModel homePageModel) {
        Bundle bundle = new Bundle();
        // The account part uses the two-argument buildLoginBundle, so it holds no phone, isVip or
        // isNewUser keys.
        Bundle loginBundle = buildLoginBundle(UserInfoMannage.getInstance().getUser(), homePageModel);
        bundle.putBundle("account", loginBundle);
        Bundle envBundle = new Bundle();
        // A saved environment preference wins. Without one, the default is 4 in debug builds
        // pointed at the test server and 1 otherwise.
        int environment = SharedPreferencesUtil.getInstance(context).getInt("key_request_environment",
                ConstantsOpenSdk.isDebug && AppConstants.isDebugSvrTest ? 4 : 1);
        envBundle.putInt("envType", environment);
        envBundle.putBoolean("supportFullScreen",  StatusBarManager.CAN_CHANGE_STATUSBAR_COLOR);
        bundle.putBundle("env", envBundle);
        return bundle;
    }


    /**
     * Builds the props for an RN bundle with "account" and "env" sub-bundles plus flat keys for
     * bundle and API versions, dark mode, child mode and install state. Every value is an int,
     * double, string, boolean or Bundle, which are all types bundleToWritableMap converts.
     */
    public static Bundle buildRnBundleParams(Context context, String bundleName) {
        Bundle bundle = new Bundle();
        // Account
        Bundle loginBundle = buildLoginBundle(UserInfoMannage.getInstance().getUser());
        bundle.putBundle("account", loginBundle);
        // Env
        Bundle envBundle = new Bundle();
        int environment = SharedPreferencesUtil.getInstance(context).getInt("key_request_environment",
                ConstantsOpenSdk.isDebug && AppConstants.isDebugSvrTest ? 4 : 1);
        envBundle.putInt("envType", environment);
        envBundle.putBoolean("supportFullScreen",  StatusBarManager.CAN_CHANGE_STATUSBAR_COLOR);
        bundle.putBundle("env", envBundle);
        // Bundle Version
        boolean findBundle = false;
        if (!TextUtils.isEmpty(bundleName)) {
            List<BundleInfo> cachedBundles = XMReactNativeApi.getCachedBundles();
            if (cachedBundles != null && !cachedBundles.isEmpty()) {
                // The loop does not stop at the first match, so if several cached entries share
                // the name, the last one's version wins.
                for (BundleInfo bundleInfo : cachedBundles) {
                    if (bundleInfo != null && TextUtils.equals(bundleInfo.name, bundleName)) {
                        bundle.putString("bundleVersion", bundleInfo.version);
                        findBundle = true;
                    }
                }
            }
        }
        if (!findBundle) {
            // Used when bundleName is empty or no cached bundle matches it.
            bundle.putString("bundleVersion", "UNKOWN");
        }

        //nativeVersion
        bundle.putString("apiVersion", XMReactNativeApi.getVersion());
        // 是否暗黑模式
        bundle.putBoolean("isDarkMode", BaseFragmentActivity.sIsDarkMode);
        // 是否青少年模式
        bundle.putBoolean("isChildProtectOpen", ChildProtectManager.isChildModeOn(context));
        bundle.putBoolean("isNewVersion", VersionUtil.isNewVersion());
        bundle.putBoolean("isNewInstall", VersionUtil.isFirstInstall());
        return bundle;
    }

    /**
     * Login fields come only from loginInfo. Without a non-empty token the bundle holds just
     * isLogin=false.
     */
    public static Bundle buildLoginBundle(LoginInfoModelNew loginInfo) {
        Bundle bundle = new Bundle();
        boolean isLogin = loginInfo != null && !TextUtils.isEmpty(loginInfo.getToken());
        if (!isLogin) {
            bundle.putBoolean("isLogin", false);
        } else {
            bundle.putBoolean("isLogin", true);
            bundle.putString("token", loginInfo.getToken());
            bundle.putDouble("uid", loginInfo.getUid());
            bundle.putString("imgUrl", loginInfo.getMobileSmallLogo());
            bundle.putString("nickName", loginInfo.getNickname());
            bundle.putString("phone", loginInfo.getMobile());
            bundle.putBoolean("hasSetPwd", !loginInfo.getToSetPwd());
            bundle.putBoolean("isVip", loginInfo.isVip());
            bundle.putBoolean("isNewUser", VersionUtil.isNewUser());
        }
        return bundle;
    }

    /**
     * ReadableArray 转 JSONArray
     */
    public static JSONArray readableArrayToJson(ReadableArray data) throws JSONException {
        // Mirrors readableMapToJson for arrays, with the same int-or-double folding of numbers,
        // and keeps element order by index.
        JSONArray result = new JSONArray();
        int len = data.size();
        for (int index = 0; index < len; index++) {
            ReadableType type = data.getType(index);
            switch (type) {
                case Map:
                    result.put(readableMapToJson(data.getMap(index)));
                    break;
                case Array:
                    result.put(readableArrayToJson(data.getArray(index)));
                    break;
                case Boolean:
                    result.put(data.getBoolean(index));
                    break;
                case Number:
                    // try as int
                    try {
                        double number = data.getDouble(index);
                        if (number == (int) number) {
                            result.put((int) number);
                        } else {
                            result.put(number);
                        }
                    } catch (Exception e) {
                        result.put(data.getDouble(index));
                    }
                    break;
                case String:
                    result.put(data.getString(index));
                    break;
                case Null:
                    result.put(JSONObject.NULL);
                    break;
            }
        }
        return result;
    }

    /**
     * JSONObject 转 WritableMap
     */
    public static WritableMap jsonToWritableMap(JSONObject jsonObject) throws JSONException {
        // The instanceof checks run in order. Long is checked before the general Number branch so
        // that getInt does not truncate it. Longs are stored as doubles because WritableMap has no
        // long type; for example, 10000000000 stays exact. Values of any type not listed are
        // skipped without a key.
        WritableMap writableMap = Arguments.createMap();
        Iterator<String> iterator = jsonObject.keys();
        while (iterator.hasNext()) {
            String key = iterator.next();
            Object value = jsonObject.get(key);
            if (value instanceof Float || value instanceof Double) {
                writableMap.putDouble(key, jsonObject.getDouble(key));
            } else if (value instanceof Long) {
                writableMap.putDouble(key, jsonObject.getLong(key));
            } else if (value instanceof Number) {
                // Handles Integer and other Number types that are not Float, Double or Long, read
                // through getInt.
                writableMap.putInt(key, jsonObject.getInt(key));
            } else if (value instanceof String) {
                writableMap.putString(key, jsonObject.getString(key));
            } else if (value instanceof JSONObject) {
                writableMap.putMap(key, jsonToWritableMap(jsonObject.getJSONObject(key)));
            } else if (value instanceof JSONArray) {
                writableMap.putArray(key, jsonArrayToWritableArray(jsonObject.getJSONArray(key)));
            } else if (value instanceof Boolean) {
                writableMap.putBoolean(key, jsonObject.getBoolean(key));
            } else if (value == JSONObject.NULL) {
                writableMap.putNull(key);
            }
        }
        return writableMap;
    }

    /**
     * JSONArray 转 WritableArray
     */
    public static WritableArray jsonArrayToWritableArray(JSONArray jsonArray) throws JSONException {
        // Uses the same type order as jsonToWritableMap. A value of an unlisted type is not
        // pushed, so the result can be shorter than the input.
        WritableArray writableArray = Arguments.createArray();
        for (int i = 0; i < jsonArray.length(); i++) {
            Object value = jsonArray.get(i);
            if (value instanceof Float || value instanceof Double) {
                writableArray.pushDouble(jsonArray.getDouble(i));
            } else if (value instanceof  Long) {
                writableArray.pushDouble(jsonArray.getLong(i));
            } else if (value instanceof Number) {
                writableArray.pushInt(jsonArray.getInt(i));
            } else if (value instanceof String) {
                writableArray.pushString(jsonArray.getString(i));
            } else if (value instanceof JSONObject) {
                writableArray.pushMap(jsonToWritableMap(jsonArray.getJSONObject(i)));
            } else if (value instanceof JSONArray) {
                writableArray.pushArray(jsonArrayToWritableArray(jsonArray.getJSONArray(i)));
            }  else if (value instanceof Boolean) {
                writableArray.pushBoolean(jsonArray.getBoolean(i));
            } else if (value == JSONObject.NULL) {
                writableArray.pushNull();
            }
        }
        return writableArray;
    }

    /**
     * Bundle 转 WritableMap
     */
    public static WritableMap bundleToWritableMap(Bundle bundle) {
        // A null or empty bundle gives null, including a nested empty Bundle, which becomes a null
        // map under its key. Value types not listed here, such as Long, Float or arrays, are
        // written as JS null.
        if (bundle == null || bundle.isEmpty()) {
            return null;
        }
        WritableMap writableMap = new WritableNativeMap();
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            if (value instanceof Integer) {
                writableMap.putInt(key, (int) value);
            } else if (value instanceof Double) {
                writableMap.putDouble(key, (Double) value);
            } else if (value instanceof String) {
                writableMap.putString(key, (String) value);
            } else if (value instanceof Boolean) {
                writableMap.putBoolean(key, (Boolean) value);
            } else if (value instanceof Bundle) {
                writableMap.putMap(key, bundleToWritableMap((Bundle) value));
            } else {
                writableMap.putNull(key);
            }
        }
        return writableMap;
    }

    /**
     * Returns 0 for a missing or null value, so it cannot be told apart from a stored 0.
     */
    public static double getDoubleValue(ReadableMap data, String key) {
        if (data == null || TextUtils.isEmpty(key) || !data.hasKey(key) || data.isNull(key)) {
            return 0;
        }
        return data.getDouble(key);
    }

    /**
     * Uses the same int-or-double folding as readableMapToJson. Array and Null values are not
     * copied, so those keys are absent from the Bundle.
     */
    public static Bundle readableMapToBundle(ReadableMap data) {
        if (data == null) {
            return null;
        }
        Bundle bundle = new Bundle();
        ReadableMapKeySetIterator iterator = data.keySetIterator();
        while (iterator.hasNextKey()) {
            String key = iterator.nextKey();
            ReadableType type = data.getType(key);
            switch (type) {
                case Map:
                    bundle.putBundle(key, readableMapToBundle(data.getMap(key)));
                    break;
                case Boolean:
                    bundle.putBoolean(key, data.getBoolean(key));
                    break;
                case Number:
                    // try as int
                    try {
                        double number = data.getDouble(key);
                        if (number == (int) number) {
                            bundle.putInt(key, (int) number);
                        } else {
                            bundle.putDouble(key, number);
                        }
                    } catch (Exception e) {
                        bundle.putDouble(key, data.getDouble(key));
                    }
                    break;
                case String:
                    bundle.putString(key, data.getString(key));
                    break;
            }
        }
        return bundle;
    }

    /**
     * The caller's defaultValue covers a null map, an empty key, an absent key and a null value.
     */
    public static boolean getBooleanValue(ReadableMap data, String key, boolean defaultValue) {
        if (data == null || TextUtils.isEmpty(key) || !data.hasKey(key) || data.isNull(key)) {
            return defaultValue;
        }
        return data.getBoolean(key);
    }

    /**
     * A null map gives an empty WritableMap, not null.
     */
    public static WritableMap mapToWritableMap(Map<String, String> map) {
        WritableMap writableMap = Arguments.createMap();
        if (map == null) {
            return writableMap;
        }
        for (Map.Entry<String, String> entry : map.entrySet()) {
            writableMap.putString(entry.getKey(), entry.getValue());
        }
        return writableMap;
    }

    /**
     * Values are decoded. For a key that repeats, getQueryParameter returns only the first value,
     * so ?a=1&a=2 gives a="1".
     */
    public static Bundle uriQueryToBundle(Uri uri) {
        Bundle bundle = new Bundle();
        if (uri != null && uri.getQueryParameterNames() != null) {
            for (String key : uri.getQueryParameterNames()) {
                bundle.putString(key, uri.getQueryParameter(key));
            }
        }
        return bundle;
    }

    /**
     * 计算比值
     */
    public static double safeRatio(long a, long b) {
        if (b == 0) {
            return 0;
        }
        // The division runs in float, then rounds half-up to three places. For example, 2/3 gives
        // 0.6666667f, which becomes 0.667, and 1/3 becomes 0.333. Large longs lose precision in
        // the float cast.
        return new BigDecimal((float) a / b).setScale(3, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * Looks up the view registered for this context. Only a ReactLayout can supply its hosting
     * fragment. Debug builds then try the test-screen registry, and release builds return null.
     */
    public static BaseFragment2 getReactFragment(ReactContext reactContext) {
        XMReactView xmReactView = ReactViewRegistry.getInstance().findByReactContext(reactContext);
        if (xmReactView != null && xmReactView instanceof ReactLayout) {
            ReactLayout reactLayout = (ReactLayout) xmReactView;
            return reactLayout.getFragment();
        }
        if (ConstantsOpenSdk.isDebug) {
            return ReactTestFragment.ReactTestFragmentRegistry.getInstance().getFragment(reactContext);
        }
        return null;
    }

    /**
     * Gives a folder named "rn_" plus the current bundle name, or "rn_other". It is placed under
     * the external files directory for type when storage is emulated, and under the internal files
     * directory otherwise, where type is ignored. Returns null if any step throws.
     */
    public static String getRnCachePath(Activity activity, String type) {
        String bundleName = getCurrentBundleName(activity);
        String cacheType = "rn_" + (TextUtils.isEmpty(bundleName) ? "other" : bundleName);
        String fileDir = null;
        try {
            if (Environment.isExternalStorageEmulated()) {
                // 外存
                File baseDir = activity.getExternalFilesDir(type);
                File cacheDir = new File(baseDir, cacheType);
                fileDir = cacheDir.getAbsolutePath();
            } else {
                // 内存
                File baseDir = activity.getFilesDir();
                File cacheDir = new File(baseDir.getPath(), cacheType);
                fileDir = cacheDir.getPath();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fileDir;
    }

    /**
     * If the managed fragment is an IScreenHanlder and a BaseFragment2, it finishes itself. If
     * there is no managed fragment or it is not an IScreenHanlder, the player fragment is removed
     * through PlayerManager, but only when it implements IScreenHanlder. An IScreenHanlder that is
     * not a BaseFragment2 is left open.
     */
    public static void closeCurrentScreen(Activity activity) {
        // 关闭rn页面
        if (activity instanceof MainActivity) {
            MainActivity mainActivity = (MainActivity) activity;
            Fragment currentFragmentInManage = mainActivity.getCurrentFragmentInManage();
            if (currentFragmentInManage == null || !(currentFragmentInManage instanceof IScreenHanlder)) {
                Fragment playFragment = PlayerManager.getInstance().getPlayerFragment();
                if (playFragment instanceof IScreenHanlder) {
                    PlayerManager.getInstance().removeFragment(playFragment.getActivity());
                }
            } else if (currentFragmentInManage instanceof BaseFragment2) {
                ((BaseFragment2) currentFragmentInManage).finish();
            }
        }
    }

    public static void copyStream(InputStream inputStream, OutputStream outputStream) throws IOException {
        copyStream(inputStream, outputStream, BUFFER_SIZE);
    }

    /**
     * Copies until read returns -1 and neither flushes nor closes either stream; the caller owns
     * both. Any IOException stops the copy partway and reaches the caller.
     */
    public static void copyStream(InputStream inputStream, OutputStream outputStream, int bufferSize) throws IOException {
        int bytesLen = 0;
        byte[] byteArray = new byte[bufferSize];
        while ((bytesLen = inputStream.read(byteArray)) != -1) {
            outputStream.write(byteArray, 0, bytesLen);
        }
    }

    /**
     * Accepts null and swallows any exception from close.
     */
    public static void closeQuietly(Closeable stream) {
        try {
            if (stream != null) {
                stream.close();
            }
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * True only when there is an active network that is both available and connected. Any
     * exception, such as a missing service, results in false.
     */
    public static boolean isNetworkAvailable(Context context) {
        boolean available = false;
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo ni = manager.getActiveNetworkInfo();
            if (ni != null && ni.isAvailable() && ni.isConnected()) available = true;
        } catch (Exception e) {
            // Ignore
        }
        return available;
    }

    /**
     * Computed once and cached in cachedX86. Newer API levels check the primary ABI in
     * SUPPORTED_ABIS[0]; older ones read ro.product.cpu.abi through the hidden
     * SystemProperties.get by reflection. Matching "x86" also covers x86_64. If anything fails,
     * the answer comes from PlayerUtil.isX86Arch.
     */
    public static boolean isX86() {
        if (cachedX86 == null) {
            try {
                if (Build.VERSION.SDK_INT > 20) {
                    if (Build.SUPPORTED_ABIS[0].contains("x86")) {
                        cachedX86 = true;
                    } else {
                        cachedX86 = false;
                    }
                } else {
                    Class cls = Class.forName("android.os.SystemProperties");
                    Method get = cls.getDeclaredMethod("get", new Class[]{String.class});
                    String processor = (String)get.invoke(cls, new Object[]{"ro.product.cpu.abi"});
                    if (processor != null) {
                        cachedX86 = processor.contains("x86");
                    } else {
                        cachedX86 = false;
                    }
                }
            } catch (Exception e) {
                cachedX86 = PlayerUtil.isX86Arch();
                e.printStackTrace();
            }
        }
        return cachedX86;
    }


    /**
     * Captures the view's drawing cache, crops it to the rectangle at (startX, startY) with the
     * given size, and saves it as a PNG under the Pictures RN cache folder. Returns the file path,
     * or null on bad input or failure.
     */
    public static String saveViewScreenshot(Activity activity, View view, String fileName, int startX, int startY, int finalWidth, int finalHeight) {
        if (activity == null || view == null || TextUtils.isEmpty(fileName)) {
            return null;
        }
        String path = null;
        FileOutputStream fos = null;
        // Destroying the cache before rebuilding it makes the capture show the view's current
        // state rather than an older cached bitmap.
        view.destroyDrawingCache();
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap cache = view.getDrawingCache();
        // The cache can be null, for example for a view with no size, so there is nothing to save.
        if (cache == null) {
            return null;
        }
        try {
            // A rectangle outside the cache bitmap makes createBitmap throw. The catch below then
            // returns null.
            Bitmap bitmap = Bitmap.createBitmap(cache, startX, startY, finalWidth, finalHeight);
            // If getRnCachePath returned null, this constructor throws and the method returns
            // null.
            File parent = new File(getRnCachePath(activity, Environment.DIRECTORY_PICTURES));
            File exportImg = new File(parent, fileName);
            if (bitmap != null) {
                if (!exportImg.getParentFile().exists()) {
                    exportImg.getParentFile().mkdirs();
                }
                fos = new FileOutputStream(exportImg);
                // PNG is lossless, so the quality argument of 100 does not change the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
                path = exportImg.getPath();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The stream is closed whether or not the write succeeded; the path is set only after
            // a successful flush.
            StreamUtils.closeQuietly(fos);
        }
        return path;
    }
}
