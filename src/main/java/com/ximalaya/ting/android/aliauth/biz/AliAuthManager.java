/*
 * Wraps the RPVerify identity SDK. It initializes the SDK, starts native or standard verification
 * flows with listeners that wrap the caller's IAliAuthCallback, and tracks per-user verified and
 * adult-verified flags. Reads check uid-keyed in-memory maps first and fall back to current-user
 * shared preferences. Setters write only to preferences.
 */
package com.ximalaya.ting.android.aliauth.biz;

import android.content.Context;
import android.os.Build;

import androidx.collection.ArrayMap;

import com.alibaba.security.realidentity.RPVerify;
import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.mainsupport.IAliAuthCallback;
import com.ximalaya.ting.android.host.util.database.SharedPreferencesUserUtil;
import com.ximalaya.ting.android.xmutil.XmLogger2;

/**
 * 阿里实人认证SDK管理类
 */
public class AliAuthManager {

    public static final String TAG = "AliAuthManager";

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed instance
     * to other threads.
     */
    protected static volatile AliAuthManager instance;

    /**
     * Only true values are ever put here, so a missing entry means the flag is re-read from
     * preferences.
     */
    protected ArrayMap<Long, Boolean> verifiedByUid = new ArrayMap<>(2);
    protected ArrayMap<Long, Boolean> adultVerifiedByUid = new ArrayMap<>(2);
    /**
     * Static and set from RPVerify.init's return value, so a failed init leaves it false and the
     * next init call retries.
     */
    private static boolean initialized;

    private AliAuthManager() {
    }

    public static AliAuthManager getInstance() {
        if (instance == null) {
            synchronized (AliAuthManager.class) {
                if (instance == null) {
                    instance = new AliAuthManager();
                    return instance;
                }
            }
        }

        return instance;
    }

    public boolean isInitialized() {
        return initialized;
    }


    public boolean isVerified() {
        Boolean flag = verifiedByUid.get(UserInfoMannage.getUid());
        if (flag != null && flag) {
            return true;
        }

        boolean isVerified = SharedPreferencesUserUtil.forCurrentUser(BaseApplication.getMyApplicationContext()).getBooleanOrDefault("zhe_verified", false);
        if (isVerified) {
            // Only a true result is cached; a false result is read from preferences again on every
            // call.
            verifiedByUid.put(UserInfoMannage.getUid(), (isVerified));
            return true;
        }
        return false;
    }

    public boolean isAdultVerified() {
        Boolean flag = adultVerifiedByUid.get(UserInfoMannage.getUid());
        if (flag != null && flag) {
            return true;
        }
        boolean adultVerified = SharedPreferencesUserUtil.forCurrentUser(BaseApplication.getMyApplicationContext()).getBooleanOrDefault("zhe_verified_adult", false);
        if (adultVerified) {
            adultVerifiedByUid.put(UserInfoMannage.getUid(), true);
            return true;
        }
        return false;
    }

    /**
     * 以Native方式调起阿里实人认证SDK
     */
    public void startNativeAuth(String certyfyId, Context context, IAliAuthCallback callback) {
        if (context == null) {
            CustomToast.showDebugFailToast("context == null");
            return;
        }
        XmLogger2.log(TAG, "startAliAuth");

        // Devices at API 19 or lower get a toast and return before the SDK is initialized.
        if (Build.VERSION.SDK_INT <= 19) {
            CustomToast.showFailToast("您的系统版本过低，请更换设备进行认证");
            return;
        }

        // Passing true makes repeated calls skip SDK initialization once it has succeeded.
        init(context, true);
        RPVerify.startByNative(context, certyfyId, new AuditListener(this, callback));
    }

    /**
     * 初始化阿里实人认证SDK
     * @param context
     * @param skipIfInitialized 为true时，如果已经初始化过，则不会重复初始化
     */
    public void init(Context context, boolean skipIfInitialized) {
        XmLogger2.log(TAG, "initAliAuth");
        // Initializes when forced (skipIfInitialized false) or not yet initialized; for example,
        // init(ctx, false) always re-runs RPVerify.init.
        if (!skipIfInitialized || !initialized) {
            XmLogger2.log(TAG, "real initAliAuth");
            initialized = RPVerify.init(context);
        }
    }

    /**
     * 设置是否认证
     */
    public void setVerified(boolean verified) {
        // The verifiedByUid map is not updated, so after setVerified(false) a cached true still
        // makes isVerified return true.
        SharedPreferencesUserUtil.forCurrentUser(BaseApplication.getMyApplicationContext()).putBoolean("zhe_verified", verified);
    }

    public void startAuth(String certyfyId, Context context, IAliAuthCallback callback) {
        if (Build.VERSION.SDK_INT <= 19) {
            CustomToast.showFailToast("您的系统版本过低，请更换设备进行认证");
            return;
        }
        // Unlike startNativeAuth, this path neither checks for a null context nor calls init
        // first.
        RPVerify.start(context, certyfyId, new AuditExListener(AliAuthManager.this, callback));
    }

    /**
     * 设置是否通过成年认证
     */
    public void setAdultVerified(boolean adultVerified) {
        SharedPreferencesUserUtil.forCurrentUser(BaseApplication.getMyApplicationContext()).putBoolean("zhe_verified_adult", adultVerified);
    }
}
