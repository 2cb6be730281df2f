/*
 * Counts crashes that happen within ten seconds of BaseApplication.startTime and uses that count
 * to decide how much local state to wipe on a later start. The count lives only in shared
 * preferences under "crash_times_in_ten"; the class itself holds no state beyond its instance.
 * crash() raises the count, resetCrashTimes() sets it back to 0 once the app has run past ten
 * seconds, and clearCache() reads it through level(). Level 1 drops ad, push, image, skin and feed
 * caches, level 2 drops login data and play history, level 3 wipes all preferences and the plugin
 * and dex directories, and any higher count runs all three.
 */
package com.ximalaya.ting.android.framework;

import android.content.Context;

import com.tencent.bugly.crashreport.CrashReport;
import com.ximalaya.ting.android.apm.XmApm;
import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.framework.util.FileUtil;
import com.ximalaya.ting.android.opensdk.util.BaseSharedPreferencesUtil;
import com.ximalaya.ting.android.opensdk.util.OtherSharedPreferencesUtil;
import com.ximalaya.ting.android.opensdk.util.SharedPreferencesUtil;
import com.ximalaya.ting.android.player.MD5;
import com.ximalaya.ting.android.router.RouterServiceManager;
import com.ximalaya.ting.android.routeservice.service.history.IHistoryManagerForMain;
import com.ximalaya.ting.android.xmlymmkv.base.MmkvUtil;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.io.File;
import java.lang.reflect.InvocationTargetException;

public class SafeStartManager {
    private static SafeStartManager instance = null;

    /**
     * Lazily creates the shared instance; callers share state only through the preferences the
     * methods read and write.
     */
    public static SafeStartManager newInstance() {
        if (instance == null) {
            synchronized (SafeStartManager.class) {
                instance = new SafeStartManager();
            }
        }
        return instance;
    }

    public void resetCrashTimes(Context context) {
        // Runs only once the app has been up more than 10000 ms, so a crash inside the first ten
        // seconds still sees the old count. Example: called 12 s after start stores 0; called at 5
        // s leaves the count as it was.
        if ((System.currentTimeMillis() - BaseApplication.startTime) > 10000) {
            XmLogger2.log("SafeStartManager___resetCrashTimes");
            SharedPreferencesUtil.getInstance(context).saveInt("crash_times_in_ten", 0);
        }
    }

    public void clearCache(Context context) {
        XmLogger2.log("SafeStartManager___clear cache level" + level(context));
        // The count picks the tier. Example: three quick crashes give 3, so only clearLevelThree
        // runs; a fourth quick crash gives 4 and falls to default.
        switch (level(context)) {
            case 1:
                clearLevelOne(context);
                break;
            case 2:
                clearLevelTwo(context);
                break;
            case 3:
                clearLevelThree(context);
                break;
            case 0:
                //正常启动，不清理缓存
                break;
            default:
                // Order matters: clearLevelThree wipes the whole preferences file, then writes the
                // count back, so the escalation survives the wipe.
                clearLevelOne(context);
                clearLevelTwo(context);
                clearLevelThree(context);
                break;
        }
    }

    /**
     * 清理普通缓存
     */
    private void clearLevelOne(Context context) {
        // A null context means nothing is cleared; clearLevelTwo and clearLevelThree return early
        // the same way.
        if (context == null) {
            return;
        }
        BaseSharedPreferencesUtil sharePreferencesUtil;
        sharePreferencesUtil = SharedPreferencesUtil.getInstance(context);
        FileUtil.deleteDir(new File(context.getFilesDir(), "loading_request_file"));
        sharePreferencesUtil.removeByKey("loadingAd_list");
        sharePreferencesUtil.removeByKey("home_bottom_ad");
        sharePreferencesUtil.removeByKey("home_pop");
        sharePreferencesUtil.removeByKey("jingpin_pop");
        XmLogger2.log("SafeStartManager___广告缓存");

        sharePreferencesUtil.removeByKey("is_push_all_v2");
        sharePreferencesUtil.removeByKey("isPush");
        sharePreferencesUtil.removeByKey("editorPush");
        sharePreferencesUtil.removeByKey("pushSubscribe");
        sharePreferencesUtil.removeByKey("pushQura");
        sharePreferencesUtil.removeByKey("pushLive");
        sharePreferencesUtil.removeByKey("pushComment");
        XmLogger2.log("SafeStartManager___推送设置");

        SharedPreferencesUtil.getInstance(context).removeByKey("will_post_dynamic_list");
        SharedPreferencesUtil.getInstance(context).removeByKey("sina_access_token");
        XmLogger2.log("SafeStartManager___清除听友圈发布动态的缓存");
        new OtherSharedPreferencesUtil(context, "recommend_flow_data").clear();
        XmLogger2.log("SafeStartManager___推荐流缓存清除");
        ImageManager.clearSDCardCache();
        XmLogger2.log("SafeStartManager___图片缓存");
        // Skin classes are reached by reflection, so failures there are reported and do not stop
        // the deletions below.
        clearSkin(context);

        //发现
        FileUtil.deleteDir(new File(context.getCacheDir(), MD5.md5("http://mobile.ximalaya.com/mobile/discovery/v4/recommend")));
        //推荐
        FileUtil.deleteDir(new File(context.getCacheDir(), MD5.md5("http://mobile.ximalaya.com/discovery-feed/v3/mix")));
        XmApm.getInstance().clearConfigCache(context);
    }

    /**
     * 数据相关缓存
     */
    private void clearLevelTwo(Context context) {
        if (context == null) {
            return;
        }
        BaseSharedPreferencesUtil sharedPreferencesUtil = SharedPreferencesUtil.getInstance(context);
        sharedPreferencesUtil.removeByKey("loginforesult");
        // Login data is stored both in shared preferences and in MMKV, so both copies are removed.
        MmkvUtil.getDefault().remove("loginforesult_new");
        sharedPreferencesUtil.removeByKey("account");
        sharedPreferencesUtil.removeByKey("password");
        sharedPreferencesUtil.removeByKey("timeline");
        XmLogger2.log("SafeStartManager___用户信息");

        IHistoryManagerForMain mHistoryManager = RouterServiceManager.getInstance().getService(IHistoryManagerForMain.class);

        // History is cleared only when the router returns a history service.
        if (mHistoryManager != null) {
            mHistoryManager.clearAllLocalHistory();
        }
        XmLogger2.log("SafeStartManager___清除声音的播放记录");

        sharedPreferencesUtil.removeByKey("history_radio_track_data");
        sharedPreferencesUtil.removeByKey("history_listener_data");
        XmLogger2.log("SafeStartManager___清除播放历史");
    }

    /**
     * dex和插件相关
     */
    private void clearLevelThree(Context context) {
        if (context == null) {
            return;
        }
        // Read before clear() below, because clear() also erases "crash_times_in_ten"; the saved
        // value is written back at the end.
        int level = level(context);
        SharedPreferencesUtil.getInstance(context).clear();
        context.getSharedPreferences("plugin_share_file", Context.MODE_MULTI_PROCESS | Context.MODE_PRIVATE).edit().clear().apply();
        // dex相关
        try {
            // Each directory is deleted in its own try block, so a failure on one still lets the
            // others be removed. Errors are swallowed.
            File dir = context.getDir("bundle_download", Context.MODE_PRIVATE);
            if (dir.exists()) {
                FileUtil.deleteFileDir(dir);
            }
        } catch (Throwable e) {
        }

        try {
            File dir = context.getDir("dex", Context.MODE_PRIVATE);
            if (dir.exists()) {
                FileUtil.deleteFileDir(dir);
            }
        } catch (Throwable e) {
        }

        try {
            File dir = context.getDir("outdex", Context.MODE_PRIVATE);
            if (dir.exists()) {
                FileUtil.deleteFileDir(dir);
            }
        } catch (Throwable e) {
        }

        try {
            File dir = context.getDir("bundle_dir", Context.MODE_PRIVATE);
            if (dir.exists()) {
                FileUtil.deleteFileDir(dir);
            }
        } catch (Throwable e) {
        }
        SharedPreferencesUtil.getInstance(context).saveInt("crash_times_in_ten", level);
        XmLogger2.log("SafeStartManager___剩下的所有缓存");
    }

    public int level(Context context) {
        // Returns 0 when the key is absent, so a fresh install takes the normal-start branch of
        // clearCache.
        return SharedPreferencesUtil.getInstance(context).getInt("crash_times_in_ten", 0);
    }

    public void crash(Context context) {
        long diff = System.currentTimeMillis() - BaseApplication.startTime;
        XmLogger2.log("SafeStartManager___crash diff" + diff / 1000 + "s");
        // Crashes after the first ten seconds are not counted. Example: a count of 2 and a crash
        // at 4 s stores 3, so the next clearCache runs clearLevelThree.
        if (diff > 10000) {
            return;
        }

        int oldCrashTimes = level(context);
        int crashTimes = oldCrashTimes + 1;

        XmLogger2.log("SafeStartManager___crash 第" + crashTimes + "次");
        XmLogger2.log("SafeStartManager_________________________________________________");
        SharedPreferencesUtil.getInstance(context).saveInt("crash_times_in_ten", crashTimes);
    }

    private void clearSkin(Context context) {
        try {
            Class<?> skinManagerCls = Class.forName("cn.feng.skin.manager.loader.SkinManager");
            Object skinManager = skinManagerCls.getMethod("getInstance").invoke(null);
            skinManagerCls.getMethod("clearSkin", Context.class).invoke(skinManager, context);

            Class<?> skinInfoCls = Class.forName("com.ximalaya.ting.android.host.data.model.setting.SkinInfo");
            skinInfoCls.getMethod("clear", Context.class).invoke(null, context);
        } catch (ClassNotFoundException e) {
            // Each reflective failure is sent to the crash-reporting library and otherwise
            // ignored.
            CrashReport.postCatchedException(e);
        } catch (NoSuchMethodException e) {
            CrashReport.postCatchedException(e);
        } catch (IllegalAccessException e) {
            CrashReport.postCatchedException(e);
        } catch (InvocationTargetException e) {
            CrashReport.postCatchedException(e);
        }
    }
}
