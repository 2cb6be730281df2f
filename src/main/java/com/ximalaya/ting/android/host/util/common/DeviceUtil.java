/*
 * Answers questions about the device and the installed app. Most methods that take a Context
 * return "", 0, null or "none" when it is null. The device token lives in the device_info
 * preferences and a static field, the first channel only in those preferences, and the mac address
 * only in memory until updateMacAddress reads it again. Camera, notification-settings and
 * app-details screens are opened through intents, with the camera behind the main bundle's
 * permission check. A found bluetooth device is handed to a waiter on a background thread.
 */
package com.ximalaya.ting.android.host.util.common;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.ximalaya.ting.android.encryptservice.EncryptUtil;
import com.ximalaya.ting.android.framework.manager.BuildProperties;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.main.IMainFunctionAction;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;
import com.ximalaya.ting.android.host.util.NotificationPromptUtil;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;
import com.ximalaya.ting.android.opensdk.util.SharedPreferencesUtil;
import com.ximalaya.ting.android.xmutil.BaseDeviceUtil;

import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * What the host asks of the device and the installed app: versions, ids, channel, network,
 * screen orientation, and the camera.
 */
public class DeviceUtil {
    /**
     * One private preferences file under the application context holds the device token and the
     * first channel.
     */
    private static final String PREFS_NAME = "device_info";
    private static final String KEY_DEVICE_TOKEN = "device_token";
    private static final String KEY_ORIGINAL_CHANNEL = "original_channel";
    /**
     * Key for the saved WebView user agent. It is read through SharedPreferencesUtil, not through
     * getPreferences.
     */
    private static final String KEY_WEBVIEW_USER_AGENT = "TINGMAIN_KEY_WEBVIEW_USEAGENT";

    /**
     * In-memory copies: the token once it is loaded or made, and the raw mac address once it is
     * read. Both are null until then.
     */
    private static String sDeviceToken;
    private static String sMacAddress;

    /**
     * Returns false for a null activity. It reads the current configuration, so the answer follows
     * rotation.
     */
    public static boolean isLandscape(Activity activity) {
        return activity != null
                && activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static boolean isMIUI() {
        return DeviceRomUtil.isMiui();
    }

    /**
     * Compares the manufacturer string ignoring case, so "Meizu" and "MEIZU" both count.
     */
    public static boolean isMeizu() {
        return "meizu".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /**
     * Shared by the version getters. A null context or any failure of the package manager lookup
     * yields null, which callers turn into "" or 0.
     */
    private static PackageInfo getPackageInfo(Context context) {
        if (context == null) {
            return null;
        }
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The app's version name, as "6.5.3".
     */
    public static String getVersion(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /**
     * The version name in four parts, as "6.5.3.0".
     */
    public static String getVersionFour(Context context) {
        String version = getVersion(context);
        if (TextUtils.isEmpty(version)) {
            return version;
        }
        String[] parts = version.split("\\.");
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            if (i > 0) {
                builder.append('.');
            }
            builder.append(i < parts.length ? parts[i] : "0");
        }
        return builder.toString();
    }

    /**
     * Reads the int versionCode field, or gives 0 when the package info cannot be read.
     */
    public static int getAppVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    public static String getAppName(Context context) {
        if (context == null) {
            return "";
        }
        ApplicationInfo info = context.getApplicationInfo();
        // The label is a CharSequence, and String.valueOf turns it into a plain String.
        return String.valueOf(context.getPackageManager().getApplicationLabel(info));
    }

    /**
     * The app's icon, as a resource id.
     */
    public static int getAppIcon(Context context) {
        return context == null ? 0 : context.getApplicationInfo().icon;
    }

    public static String getAndroidId(Context context) {
        if (context == null) {
            return "";
        }
        // A null ANDROID_ID is reported as "", which getDeviceToken treats as having no id.
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    private static SharedPreferences getPreferences(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * This device's id for the servers: made once (from the android id, else at random) and kept.
     */
    public static String getDeviceToken(Context context) {
        // Fast path without the lock once the token is in memory. Before that, a null context
        // returns the field as it is, possibly null.
        if (!TextUtils.isEmpty(sDeviceToken) || context == null) {
            return sDeviceToken;
        }
        // Checked again under the class lock, so two first callers do not both make and save a
        // token.
        synchronized (DeviceUtil.class) {
            if (TextUtils.isEmpty(sDeviceToken)) {
                SharedPreferences sp = getPreferences(context);
                String token = sp.getString(KEY_DEVICE_TOKEN, null);
                if (TextUtils.isEmpty(token)) {
                    String androidId = getAndroidId(context);
                    // With an android id, the token is a name-based UUID of its bytes, so the same
                    // id gives the same token again even after the preferences are cleared.
                    // Without one, a random UUID is saved, and only the preferences keep it
                    // stable.
                    token = TextUtils.isEmpty(androidId)
                            ? UUID.randomUUID().toString()
                            : UUID.nameUUIDFromBytes(androidId.getBytes()).toString();
                    sp.edit().putString(KEY_DEVICE_TOKEN, token).apply();
                }
                // The field is set right after apply, so later calls read memory and not the
                // preferences.
                sDeviceToken = token;
            }
        }
        return sDeviceToken;
    }

    /**
     * The channel this installation first came with; later updates from other channels keep it.
     */
    public static String getOriginalChannel(Context context) {
        if (context == null) {
            return "";
        }
        SharedPreferences sp = getPreferences(context);
        String channel = sp.getString(KEY_ORIGINAL_CHANNEL, null);
        // The first non-empty channel read from the apk is saved and wins from then on. An empty
        // one is not saved, so the apk is read again on the next call.
        if (TextUtils.isEmpty(channel)) {
            channel = BaseDeviceUtil.getChannelInApk(context);
            if (!TextUtils.isEmpty(channel)) {
                sp.edit().putString(KEY_ORIGINAL_CHANNEL, channel).apply();
            }
        }
        return channel;
    }

    /**
     * The channel of the apk that now runs.
     */
    public static String getActiveChannel(Context context) {
        // Reads the apk on every call, unlike getOriginalChannel, so after an update it shows the
        // new channel.
        return context == null ? "" : BaseDeviceUtil.getChannelInApk(context);
    }

    /**
     * The device id (IMEI), or null without the permission to read it.
     */
    public static String getIMEI(Context context) {
        return BaseDeviceUtil.getIMEI(context);
    }

    public static String getPackageName(Context context) {
        return context == null ? null : context.getPackageName();
    }

    /**
     * The user agent the system's http stack sends.
     */
    public static String getSystemUserAgent() {
        // This is the same value that getUserAgentByWebView falls back to.
        return System.getProperty("http.agent");
    }

    public static String getOAID() {
        // Reads OaidUtil's static field directly; nothing is fetched here.
        return OaidUtil.oaid;
    }

    /**
     * Whether the platform decodes WebP images (lossless and transparent ones from Android 4.3).
     */
    public static boolean isDeviceSupportWebP() {
        // JELLY_BEAN_MR2 is API 18; earlier systems answer false.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2;
    }

    public static boolean is64CpuAbi() {
        // SUPPORTED_64_BIT_ABIS is empty on devices that only support 32-bit ABIs, which gives
        // false.
        return Build.SUPPORTED_64_BIT_ABIS != null && Build.SUPPORTED_64_BIT_ABIS.length > 0;
    }

    /**
     * "wifi", "2g", "3g", "4g", "5g", "mobile", or "none" without a network.
     */
    public static String getNetworkMode(Context context) {
        if (context == null) {
            return "none";
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // A missing connectivity service, no active network, or a network that is not connected
        // all count as "none".
        if (info == null || !info.isConnected()) {
            return "none";
        }
        // Any connection other than Wi-Fi is classed by its subtype. A subtype not listed below
        // falls to "mobile".
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "wifi";
        }
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return "2g";
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return "3g";
            // LTE maps to "4g" and NR to "5g"; for example, subtype HSPAP gives "3g".
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "4g";
            case TelephonyManager.NETWORK_TYPE_NR:
                return "5g";
            default:
                return "mobile";
        }
    }

    public static String getCarrierOperator(Context context) {
        if (context == null) {
            return "";
        }
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Empty when there is no telephony service or no SIM operator name.
        String name = tm == null ? null : tm.getSimOperatorName();
        return name == null ? "" : name;
    }

    /**
     * The SIM's own phone number, or null when the system does not give it (no SIM, or the phone
     * permission is not granted).
     */
    public static String getDevicePhone(Context context) {
        if (context == null) {
            return null;
        }
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Without the phone permission, getLine1Number throws SecurityException, which is caught
        // and turned into null.
        try {
            return tm == null ? null : tm.getLine1Number();
        } catch (SecurityException e) {
            return null;
        }
    }

    /**
     * Reads the device's mac address again (after the network changed).
     */
    public static void updateMacAddress(Context context) {
        if (context != null) {
            // Overwrites the cache with whatever the read returns, even null.
            sMacAddress = BaseDeviceUtil.getLocalMacAddress(context);
        }
    }

    /**
     * The mac address in upper case without separators, empty when unknown.
     */
    public static String getFormatMacAddress(Context context) {
        // Reads lazily on first use. While the read yields null, each call tries again.
        if (sMacAddress == null) {
            updateMacAddress(context);
        }
        // For example, "aa:bb:cc:dd:ee:ff" becomes "AABBCCDDEEFF".
        return sMacAddress == null ? "" : sMacAddress.replace(":", "").toUpperCase();
    }

    /**
     * The WebView's user agent as it was saved; until one is saved, the system's http agent, and a
     * WebView is asked for it once on the main thread.
     */
    public static String getUserAgentByWebView(Context context) {
        if (context == null) {
            return System.getProperty("http.agent");
        }
        // Each call that finds no saved agent posts a WebViewUserAgentSaver to the main thread,
        // where WebView work belongs. Meanwhile it answers with the system http agent.
        String userAgent = SharedPreferencesUtil.getInstance(context).getString(KEY_WEBVIEW_USER_AGENT);
        if (TextUtils.isEmpty(userAgent)) {
            new Handler(Looper.getMainLooper()).post(new WebViewUserAgentSaver(context));
            userAgent = System.getProperty("http.agent");
        }
        return userAgent;
    }

    public static String genSignature(Context context, Map<String, String> params) {
        // Hands the context and parameters to EncryptUtil's signer for this context.
        return EncryptUtil.getInstance(context).buildSignature(context, params);
    }

    public static void showInstalledAppDetails(Activity activity) {
        if (activity == null) {
            return;
        }
        // Opens the system details screen for this package, the same screen
        // goToNotifyCationSettingsUi falls back to.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        ToolUtil.checkIntentAndStartActivity(activity, intent);
    }

    /**
     * Asks for the camera permission through the main bundle, then takes a photo into uri.
     */
    public static void checkCameraPermissonAndGoCamera(final FragmentActivity activity, final Uri uri, final int requestCode) {
        // Activities that cannot receive permission results return at once, with no callback or
        // message.
        if (!(activity instanceof IMainFunctionAction.ISetRequestPermissionCallBack)) {
            return;
        }
        try {
            // The main bundle checks the camera permission. The listener starts the capture when
            // permission is granted or accepted, and does nothing on refusal.
            Router.getMainActionRouter().getFunctionAction().checkPermission(activity,
                    (IMainFunctionAction.ISetRequestPermissionCallBack) activity, new CameraPermissionDenyMap(),
                    new IMainFunctionAction.IPermissionListener() {
                        @Override
                        public void havedPermissionOrUseAgree() {
                            try {
                                // The photo is written to uri through EXTRA_OUTPUT, and the result
                                // comes back to the activity under requestCode.
                                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                                activity.startActivityForResult(intent, requestCode);
                            } catch (Exception e) {
                                // Starting the capture fails when no app handles
                                // ACTION_IMAGE_CAPTURE, and the user then sees a toast.
                                CustomToast.showFailToast("此设备没有照相功能");
                            }
                        }

                        @Override
                        public void userReject(Map<String, Integer> permission) {
                        }
                    });
        } catch (Exception e) {
            // A failing router lookup or permission check is only logged.
            e.printStackTrace();
        }
    }

    /**
     * Asks for the camera permission through the main bundle, then records a video into uri.
     */
    /**
     * Opens the system screen of this app's notification settings; where there is none, the app's
     * details screen.
     */
    public static void goToNotifyCationSettingsUi(Activity activity) {
        if (activity == null) {
            return;
        }
        // Targets the per-app notification settings screen. Where no activity resolves it, the app
        // details screen is opened instead.
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + activity.getPackageName()));
        }
        try {
            // If starting still fails, the error is logged and nothing is shown to the user.
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the same gate as the photo capture, but the permission listener is a VideoCaptureAction
     * built from uri, activity and requestCode.
     */
    public static void checkCameraPermissonAndGoCameraVideo(FragmentActivity activity, Uri uri, int requestCode) {
        if (!(activity instanceof IMainFunctionAction.ISetRequestPermissionCallBack)) {
            return;
        }
        try {
            Router.getMainActionRouter().getFunctionAction().checkPermission(activity,
                    (IMainFunctionAction.ISetRequestPermissionCallBack) activity, new CameraPermissionDenyMapAlt(),
                    new VideoCaptureAction(uri, activity, requestCode));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A bluetooth audio device was found: once its A2DP link is up, play on it at full volume.
     */
    public static void initAfterGetDevice(Context context, BluetoothDevice device, boolean fromReceiver) {
        if (context == null || device == null) {
            return;
        }
        // The waiting runs on a new thread named BluetoothA2dpWaiter, so the caller's thread does
        // not block.
        new Thread(new BluetoothA2dpWaiter(device, context), "BluetoothA2dpWaiter").start();
    }

    /**
     * True when the default adapter reports its A2DP profile connected. The device itself is only
     * checked for null, and no bluetooth adapter gives false.
     */
    static boolean judgeA2dpConn(BluetoothDevice device) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return device != null && adapter != null
                && adapter.getProfileConnectionState(BluetoothProfile.A2DP) == BluetoothProfile.STATE_CONNECTED;
    }

    /**
     * Starts or pauses the shared player instance for this context.
     */
    static void toMainAppPlay(Context context, boolean play) {
        if (play) {
            XmPlayerManager.getInstance(context).play();
        } else {
            XmPlayerManager.getInstance(context).pause();
        }
    }

    public static boolean isNotificationEnabled(Context context) {
        return NotificationPromptUtil.areNotificationsEnabled2(context);
    }

    public static void switchDebugWebView(boolean enable) {
        // Turns remote debugging on or off for all WebViews in the process.
        WebView.setWebContentsDebuggingEnabled(enable);
    }
}
