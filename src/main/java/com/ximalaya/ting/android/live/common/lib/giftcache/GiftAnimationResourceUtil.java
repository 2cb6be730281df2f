/*
 * Static helpers for gift animation files and stored super gift data. The gift directory is placed
 * under external app storage when it is mounted and under internal app storage otherwise.
 * Animation paths are built beneath that directory, and the super gift sync info is kept as JSON
 * in shared preferences. Failures in the storage state query and in saving are printed and passed
 * to LogAspect through static join point parts that are built once in the static block. Neither
 * failure is rethrown.
 */
package com.ximalaya.ting.android.live.common.lib.giftcache;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.manager.XDCSCollectUtil;
import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.live.common.lib.gift.download.model.SuperGiftSyncInfo;
import com.ximalaya.ting.android.opensdk.util.SharedPreferencesUtil;
import com.ximalaya.ting.android.remotelog.LogAspect;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.io.File;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class GiftAnimationResourceUtil {


    /**
     * The read in getSuperGiftInfo finds what saveSuperGiftInfo wrote only because both use this
     * key.
     */
    private static final String PACKS_INFO_KEY = "live_super_gift_packs_info";

    public static final String SOURCE_CACHE_NAME = "GiftAnimationSourceCache";

    private static JoinPoint.StaticPart storageStateErrorPoint = null;

    private static JoinPoint.StaticPart saveInfoErrorPoint = null;

    static {
        initJoinPoints();
    }

    /**
     * 上报并记录错误
     */
    public static void reportError(Context context, String tag, String errorMsg) {
        // Reporting needs a non-null context and a non-empty tag. For example, tag "download" and
        // message "timeout" send "download, errorMsg = timeout" to both XDCS and XmLogger2.
        if (context == null) {
            return;
        }
        if (!TextUtils.isEmpty(tag)) {
            String errorLog = tag + ", errorMsg = " + errorMsg;
            XDCSCollectUtil.statErrorToXDCS(tag, errorLog);
            XmLogger2.log(tag, errorLog);
        }
    }

    public static String getGiftDir() {
        // If the state query throws, status never matches MEDIA_MOUNTED and the internal files
        // directory is used.
        String status = "";
        try {
            status = Environment.getExternalStorageState();
        } catch (Exception e) {
            JoinPoint point = Factory.makeJP(storageStateErrorPoint, null, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.getInstance().afterPrintStackTrace(point);
            }
        }
        Context myApplicationContext = BaseApplication.getMyApplicationContext();
        String dirPath = "";
        // Mounted storage gives the external files directory plus /gift; any other state gives the
        // internal files directory plus /gift.
        if (TextUtils.equals(status, Environment.MEDIA_MOUNTED)) {
            dirPath = myApplicationContext.getExternalFilesDir("") + File.separator + "gift";
        } else {
            dirPath = myApplicationContext.getFilesDir().getAbsolutePath() + File.separator + "gift";
        }
        return dirPath;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("GiftAnimationResourceUtil.java", GiftAnimationResourceUtil.class);
        storageStateErrorPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 76);
        saveInfoErrorPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 103);
    }

    /**
     * fileName is appended as given; for example, "heart.json" gives the gift directory plus
     * /animation/heart.json. The storage state is checked again on each call.
     */
    public static String getAnimationFilePath(String fileName) {
        return getGiftDir() + File.separator + "animation" + File.separator + fileName;
    }

    public static String getAnimationDir(){
        return getGiftDir() + File.separator + "animation";
    }

    /**
     * Null info, or info whose animates collection ToolUtil.isEmptyCollects treats as empty, is
     * skipped. An empty sync therefore never replaces what is stored.
     */
    public static void saveSuperGiftInfo(SuperGiftSyncInfo superGiftSyncInfo, Context context) {
        if (superGiftSyncInfo == null || ToolUtil.isEmptyCollects(superGiftSyncInfo.animates)) {
            return;
        }
        try {
            Gson gson = new Gson();
            String s = gson.toJson(superGiftSyncInfo);
            // The whole object is serialized and replaces the previous value under the key.
            SharedPreferencesUtil.getInstance(context).saveString(PACKS_INFO_KEY, s);
        } catch (Exception e) {
            JoinPoint point = Factory.makeJP(saveInfoErrorPoint, null, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.getInstance().afterPrintStackTrace(point);
            }
        }
    }

    /**
     * Returns the raw JSON text and leaves decoding to the caller. A null context gives an empty
     * string without touching preferences.
     */
    public static String getSuperGiftInfo(Context context) {
        if (context == null) {
            return "";
        }
        return SharedPreferencesUtil.getInstance(context).getString(PACKS_INFO_KEY);
    }
}
