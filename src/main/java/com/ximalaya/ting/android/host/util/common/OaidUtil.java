/*
 * Loads the device OAID into the static oaid field and passes it to the player manager. loadOaid
 * needs the privacy-agreement flag and first takes the cached value from encrypted MMKV storage.
 * Unless onlyUseSp is set, a remote config switch and a one-day throttle decide whether the MDID
 * SDK is started with an OaidListener. An exception from that call is printed and also reported to
 * LogAspect.
 */
package com.ximalaya.ting.android.host.util.common;

import android.content.Context;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.ximalaya.ting.android.configure.ConfigureCenter;
import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.arouter.utils.TextUtils;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;
import com.ximalaya.ting.android.opensdk.util.MmkvCommonUtil;
import com.ximalaya.ting.android.opensdk.util.SharedPreferencesUtil;
import com.ximalaya.ting.android.remotelog.LogAspect;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import org.aspectj.lang.JoinPoint;

import org.aspectj.runtime.reflect.Factory;

/**
 * OAID
 *
 */
public class OaidUtil {

    /**
     * Built once in the static initializer and reused for every LogAspect report from loadOaid.
     */
    private static JoinPoint.StaticPart printStackTracePoint;

    public static String oaid;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints(){
        Factory factory = new Factory("OAIDUtil.java",OaidUtil.class);
        printStackTracePoint = factory.makeSJP(JoinPoint.METHOD_CALL, factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 85);

    }

    static boolean initialized = false;

    public static void loadOaid(Context context, boolean onlyUseSp){
        // Returns early only when initialized is true and a non-empty OAID is already held;
        // otherwise the whole load runs again.
        if (initialized && !TextUtils.isEmpty(oaid)) {
            //已经初始化
            return;
        }
        if (!MmkvCommonUtil.getInstance(BaseApplication.getMyApplicationContext()).getBooleanCompat("key_privacy_policy_agreed_new")) {
            return;
        }

        //先从sp中取
        oaid = MmkvCommonUtil.getInstance(context).getStringFromEncryptStr("key_ad_oaid_value");
        // The cached value, which may be empty, goes to the player before any SDK lookup.
        XmPlayerManager.getInstance(context).setOAID(oaid);

        XmLogger2.log("OAIDUtil : onlyUseSp = " + onlyUseSp);

        if (onlyUseSp) {
            return;
        }

        //从sdk中取
        boolean userSdk = ConfigureCenter.getInstance().getBool("android", "use_miit_mdid_sdk", false);

        XmLogger2.log("OAIDUtil : userSdk = " + userSdk);

        if (!userSdk) {
            return;
        }

        long currentTime =System.currentTimeMillis();
        long lastGetTime = SharedPreferencesUtil.getInstance(context).getLong("key_ad_oaid_time");
        // 24*60*60*1000 = 86,400,000 ms. For example, a last attempt 10 hours ago gives a
        // difference of 36,000,000, which is below the limit, so the SDK is skipped.
        if ((currentTime -lastGetTime) < 24*60*60 *1000) {
            XmLogger2.log("OAIDUtil : timeOver");
            return;
        }

        // Stored before the SDK call, so an attempt that throws still starts a new one-day window.
        SharedPreferencesUtil.getInstance(context).saveLong("key_ad_oaid_time",currentTime);

        try {
                int errorCode = MdidSdkHelper.InitSdk(context, false,new OaidListener(context));
                XmLogger2.log("OAIDUtil : initCallback = "+  errorCode + "  耗时 = " + (System.currentTimeMillis() - currentTime));
        } catch (Exception e) {
            JoinPoint joinPoint = Factory.makeJP(printStackTracePoint, null, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.getInstance().afterPrintStackTrace(joinPoint);
            }
        }
    }

}
