/*
 * Static helpers that collect device and app facts for hybrid pages, each read through the
 * application context from BaseApplication. Device token, phone number, pixel ratio and app
 * version are cached in static fields once a non-empty value is read. They stay cached for the
 * life of the process, and empty results are fetched again on the next call. Window size is cached
 * once both dimensions are non-zero. getHexImei, getLocation, getMobileOperator and the channel
 * lookup catch their failures and return an empty string.
 */
package com.ximalaya.ting.android.host.hybrid.provider.env;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.util.SerialInfo;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.host.util.common.DeviceUtil;
import com.ximalaya.ting.android.host.util.constant.AppConstants;
import com.ximalaya.ting.android.host.util.server.NetworkUtils;
import com.ximalaya.ting.android.locationservice.LocationService;
import com.ximalaya.ting.android.opensdk.httputil.XimalayaException;

import java.net.URLEncoder;

public class DeviceEnv {

    /**
     * Filled by getDeviceId only while empty; getPlatformTag does not use this cache and reads the
     * token fresh each time.
     */
    private static String deviceToken;
    /**
     * Filled from the device first, then from the logged-in user's mobile number, and retried on
     * later calls while still empty.
     */
    private static String phoneNumber;
    private static String pixelRatio;
    /**
     * A value of 0 means not loaded yet; loadWindowSize writes width and height together.
     */
    private static int windowWidth;
    private static int windowHeight;

    /**
     * Filled by getVersion and reused by getPlatformTag.
     */
    private static String cachedVersion;

    public static String getBrand() {
        return Build.BRAND;
    }

    static public String getDeviceId() {
        if (TextUtils.isEmpty(deviceToken)) {
            deviceToken = DeviceUtil.getDeviceToken(BaseApplication.getMyApplicationContext());
        }
        return deviceToken;
    }

    /**
     * 品牌型号
     */
    public static String getModel() {
        // A manufacturer "Acme" with model "X1" gives "Acme X1".
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    /**
     * 手机号
     */
    public static String getPhoneNumber() {

        if (TextUtils.isEmpty(phoneNumber)) {
            phoneNumber = DeviceUtil.getDevicePhone(BaseApplication.getMyApplicationContext());
            // 如果系统为空，从用户信息中取
            if (TextUtils.isEmpty(phoneNumber) && UserInfoMannage.getInstance() != null) {
                if (UserInfoMannage.getInstance().getUser() != null) {
                    phoneNumber = UserInfoMannage.getInstance().getUser().getMobile();
                    if (TextUtils.isEmpty(phoneNumber)) {
                        phoneNumber = UserInfoMannage.getInstance().getUser().getMobile();
                    }
                }

            }
        }
        return phoneNumber;
    }


    /**
     * 当前像素比
     */
    public static String getPixelRatio() {
        if (TextUtils.isEmpty(pixelRatio)) {
            // density is a float, so a density of 3 is cached as the string "3.0".
            pixelRatio = "" + BaseApplication.getMyApplicationContext().getResources().getDisplayMetrics().density;

        }
        return pixelRatio;
    }

    /**
     * 客户端平台标识
     */
    public static String getPlatformTag() {
        // Builds "platform&token&version", for example "android&abc&1.0". The separators stay when
        // parts are missing, so a missing token and version give "android&&".
        StringBuilder macUrl = new StringBuilder();
        macUrl.append(AppConstants.isPad ? "androidpad" : "android");
        String deviceToken = DeviceUtil.getDeviceToken(BaseApplication.getMyApplicationContext());
        macUrl.append("&");
        if (!TextUtils.isEmpty(deviceToken)) {
            macUrl.append(deviceToken);
        }

        macUrl.append("&");
        String version = getVersion();
        if (!TextUtils.isEmpty(version)) {
            macUrl.append(version);
        }

        return macUrl.toString();
    }

    public static String getUmengChannel2() {
        String umengChannel = "";

        try {
            // On XimalayaException the stack trace is printed and the empty default is returned.
            umengChannel = CommonRequestM.getInstanse().getUmengChannel();
        } catch (XimalayaException e) {
            e.printStackTrace();
        }

        return umengChannel;
    }

    public static String getHexImei() {
        try {
            String imei = SerialInfo.getIMEI(BaseApplication.getMyApplicationContext());
            if (!TextUtils.isEmpty(imei)) {
                // The IMEI is parsed as a decimal long and rewritten in lower-case hex, e.g. "255"
                // gives "ff". A non-numeric or too-long IMEI throws NumberFormatException, which
                // is caught and yields "".
                String hexImei = String.valueOf(Long.toHexString(Long.valueOf(imei)));
                return hexImei;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    public static String getMacAddress() {
        return DeviceUtil.getFormatMacAddress(BaseApplication.getMyApplicationContext());
    }

    public static String getLocation() {
        try {
            String locationWithTime = LocationService.getInstance().getLocationWithTime(BaseApplication.getMyApplicationContext());
            if (!TextUtils.isEmpty(locationWithTime)) {
                // A non-empty location is URL-encoded as UTF-8; an empty one, or any exception,
                // gives "".
                return URLEncoder.encode(locationWithTime, "utf-8");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    public static String getMobileOperator() {
        try {
            // Encoding a null operator name throws, and the catch turns that into the empty-string
            // return.
            String mobileOperatorName = URLEncoder.encode(CommonRequestM.getInstanse().getMobileOperatorName(), "utf-8");
            if (!TextUtils.isEmpty(mobileOperatorName)) {
                return mobileOperatorName;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getPackageName2() {
        return BaseApplication.getMyApplicationContext().getPackageName();
    }

    public static String getNetworkType() {
        // The class name from NetworkUtils is upper-cased with the default locale.
        return NetworkUtils.getNetworkClass(BaseApplication.getMyApplicationContext()).toUpperCase();
    }

    /**
     * Android版本号
     */
    public static String getPlatformVersion() {
        int version = Build.VERSION.SDK_INT;
        // API level 33 gives "Android33" with no space, whereas getSdkVersion returns just "33".
        return "Android" + version;
    }

    /**
     * Android SDK 版本号
     */
    public static String getSdkVersion() {
        int version = Build.VERSION.SDK_INT;
        return "" + version;
    }

    @SuppressLint("NewApi")
    private static void loadWindowSize() {
        // Reloads when either dimension is still 0, overwriting both. Sizes are those of the
        // default display, in pixels.
        if (windowWidth == 0 || windowHeight == 0) {
            WindowManager wm = (WindowManager) BaseApplication.getMyApplicationContext().getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();

            // API 13 and later use Display.getSize; older releases fall back to getWidth and
            // getHeight.
            if (Build.VERSION.SDK_INT >= 13) {
                Point size = new Point();
                display.getSize(size);
                windowWidth = size.x;
                windowHeight = size.y;
            } else {
                windowWidth = display.getWidth();
                windowHeight = display.getHeight();
            }
        }
    }

    public static int getWindowHeight() {
        // A display that reports 0 sends every call back through loadWindowSize.
        if (windowHeight == 0) {
            loadWindowSize();
        }
        return windowHeight;
    }

    public static int getWindowWidth() {
        if (windowWidth == 0) {
            loadWindowSize();
        }
        return windowWidth;
    }

    public static String getVersion() {
        // A null or empty version is fetched again on the next call rather than cached.
        if (TextUtils.isEmpty(cachedVersion)) {
            cachedVersion = DeviceUtil.getVersion(BaseApplication.getMyApplicationContext());
        }
        return cachedVersion;
    }
}
