/*
 * Tracks the logged-in user's onboarding state and gates actions behind login. Per-uid in-memory
 * caches sit in front of per-user SharedPreferences entries that hold the voice-auth and info-fill
 * JSON, while the pre-flow and label flags live only in preferences. The requireLogin methods
 * either pass or store one pending task and send the user to login, and releasePendingTask later
 * runs that task on the main thread if login succeeded. checkAndFillInfo asks the server for the
 * fill status and leaves routing to InfoFillCallback.
 */
package com.ximalaya.ting.android.host.manager.loginflow;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.data.auth.VoiceAuth;
import com.ximalaya.ting.android.host.manager.ActivityStarter;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.manager.login.model.LoginInfoModelNew;
import com.ximalaya.ting.android.host.manager.threadutil.ThreadUtil;
import com.ximalaya.ting.android.host.model.InfoFillStatus;
import com.ximalaya.ting.android.host.request.NewCommonRequest;
import com.ximalaya.ting.android.host.util.database.SharedPreferencesUserUtil;
import com.ximalaya.ting.android.host.view.SmallProgressDialog;
import com.ximalaya.ting.android.host.view.debug.DebugUtil;
import com.ximalaya.ting.android.opensdk.constants.ConstantsOpenSdk;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.lang.ref.SoftReference;
import java.util.HashMap;

public class UserStateManager {

    /**
     * Held softly, so it may be collected before login finishes. At most one task is kept, and
     * each setPendingTask call replaces the previous one.
     */
    private                    SoftReference<Runnable>             pendingTask;
    /**
     * Keyed by uid. loadVoiceAuth fills it after a preferences read, and saveVoiceAuth fills it
     * for positive uids.
     */
    private                    ArrayMap<Long, VoiceAuth>           voiceAuthCache = new ArrayMap<>(2);
    /**
     * Package-private so InfoFillCallback can write server results into it. Keyed by uid.
     */
    ArrayMap<Long, InfoFillStatus> fillStatusCache        = new ArrayMap<>(2);
    private static volatile    UserStateManager                    instance = null;

    private UserStateManager() {}

    private void setPendingTask(Runnable task) {
        pendingTask = new SoftReference<>(task);
    }

    public static InfoFillStatus loadInfoFillStatus() {
        // Reads and parses the stored JSON on every call; fillStatusCache is not consulted.
        return InfoFillStatus.parse(SharedPreferencesUserUtil.forCurrentUser(BaseApplication.getMyApplicationContext()).getString("key_info_fill"));
    }

    /**
     * Returns null when logged out. A cache hit for the current uid leaves the persisted copy, so
     * it is read again after a process restart.
     */
    public static VoiceAuth loadVoiceAuth() {
        if (!UserInfoMannage.hasLogined()) {
            return null;
        }

        VoiceAuth va = getInstance().voiceAuthCache.get(UserInfoMannage.getUid());
        // The uid check rejects an entry whose own uid differs from its key, which forces a fresh
        // read.
        if (va != null && va.uid == UserInfoMannage.getUid()) {
            return va;
        }

        va = VoiceAuth.parse(SharedPreferencesUserUtil.forCurrentUser(BaseApplication.getMyApplicationContext()).getString("key_voice_auth"));
        if (va != null) {
            // A null parse leaves the cache untouched, so the next call reads preferences again.
            getInstance().voiceAuthCache.put(UserInfoMannage.getUid(), va);
        }
        return va;
    }

    public static boolean isLoggedIn() {
        LoginInfoModelNew loginInfo = UserInfoMannage.getInstance().getUser();
        // debug
        if (ConstantsOpenSdk.isDebug) {
            if (loginInfo == null) {
                XmLogger2.log("xm_conch", "test:未登录");
            } else if (TextUtils.isEmpty(loginInfo.getToken())) {
                CustomToast.showToast("test:token null");
            }
        }

        // A user model with an empty token counts as logged out.
        return loginInfo != null && !TextUtils.isEmpty(loginInfo.getToken());
    }

    // 校验是否完成前置流程
    public static boolean isPreposeCompleted() {
        return SharedPreferencesUserUtil.forCurrentUser(BaseApplication.getMyApplicationContext()).getBooleanOrDefault("key_prepose_status_bool", false);
    }

    public static boolean isLabelFilled() {
        return SharedPreferencesUserUtil.forCurrentUser(BaseApplication.getMyApplicationContext()).getBooleanOrDefault("key_label_fill_bool", false);
    }

    public static void logOut() {
        UserInfoMannage.logOut(BaseApplication.getMyApplicationContext());
    }

    public static void gotoLogin() {
        // Type 1 is the default login entry; reLogin uses type 2.
        gotoLoginWithType(1);
    }

    private static boolean hasVoiceUpload() {
        VoiceAuth va = loadVoiceAuth();
        return va != null && va.uploadVoice;
    }

    public static UserStateManager getInstance() {
        // Double-checked locking. Because instance is volatile, the second check sees a fully
        // built object.
        if (instance == null) {
            synchronized (UserStateManager.class) {
                if (instance == null) {
                    instance = new UserStateManager();
                }
            }
        }
        return instance;
    }

    public InfoFillStatus getCachedFillStatus() {
        return fillStatusCache.get(UserInfoMannage.getUid());
    }

    public void clearPendingTask() {
        this.pendingTask = null;
    }

    public void releasePendingTask() {
        // A live reference with a cleared referent means the task was collected. It is only
        // logged, and the reference stays in place.
        if (pendingTask != null && pendingTask.get() == null) {
            DebugUtil.logDebug("padding task release");
        }

        if (pendingTask != null && pendingTask.get() != null) {
            if (UserStateManager.isLoggedIn()) {
                ThreadUtil.runOrPostToMain(pendingTask.get());
            }
            // The task is dropped even when the user is still logged out, so a cancelled login
            // never runs it later.
            pendingTask = null;
        }
    }

    public static boolean ensureLogin() {
        if (isLoggedIn()) {
            return true;
        }

        gotoLogin();
        return false;
    }

    public static void gotoLoginWithType(int type) {
        UserInfoMannage.gotoLogin(BaseApplication.getMyApplicationContext(), type);
    }

    /**
     * Unlike requireLogin, this runs the task right away when the user is already logged in.
     * Otherwise the task is stored for releasePendingTask.
     */
    public static boolean requireLoginAndRun(Runnable onLogin) {
        if (isLoggedIn()) {
            if (onLogin != null) {
                onLogin.run();
            }
            return true;
        }

        UserStateManager.getInstance().setPendingTask(onLogin);
        gotoLogin();
        return false;
    }

    /**
     * When the user is logged in, the task is not run here; the caller proceeds on the true
     * result.
     */
    public static boolean requireLogin(Runnable pendingTask) {
        if (isLoggedIn()) {
            return true;
        }

        UserStateManager.getInstance().setPendingTask(pendingTask);
        gotoLogin();
        return false;
    }

    public static boolean requireLoginWithType(int fromId) {
        if (isLoggedIn()) {
            return true;
        }
        gotoLoginWithType(fromId);
        return false;
    }

    public static void saveInfoFillStatus(InfoFillStatus status) {
        // Only the JSON text is persisted; fillStatusCache is not updated.
        if (status == null || TextUtils.isEmpty(status.json)) {
            DebugUtil.logDebug("test:savePrePosInput json null");
            return;
        }
        String json = status.json;
        SharedPreferencesUserUtil.forCurrentUser(BaseApplication.getMyApplicationContext()).putString("key_info_fill", json);
    }

    public static boolean requireLoginThen(Runnable onLogin, int fromId) {
        if (isLoggedIn()) {
            return true;
        }
        UserStateManager.getInstance().setPendingTask(onLogin);
        gotoLoginWithType(fromId);
        return false;
    }

    // 完成个性化标签补充
    public static void setLabelFilled(boolean status) {
        SharedPreferencesUserUtil.forCurrentUser(BaseApplication.getMyApplicationContext()).putBoolean("key_label_fill_bool", status);
    }

    public static void reLogin(Activity context) {
        UserInfoMannage.logOut(context);
        UserInfoMannage.gotoLogin(context, 2);
    }

    public static void enterApp(Activity activity) {
        if (!UserStateManager.isLoggedIn()) {
            XmLogger2.log("xm_conch", "startAppEnterFlow 未登录");
            UserStateManager.gotoLogin();
            return;
        }

        // A logged-in user who never finished the pre-flow is logged out and sent back to login
        // instead of the main screen.
        if (!UserStateManager.isPreposeCompleted()) {
            UserStateManager.logOut();
            UserStateManager.gotoLogin();
            return;
        }

        ActivityStarter.startMainIfLoggedIn(activity);
    }

    public static void saveVoiceAuth(VoiceAuth voiceAuth) {
        if (voiceAuth == null || TextUtils.isEmpty(voiceAuth.json)) {
            DebugUtil.logDebug("test:saveVoiceAuth json null");
            return;
        }
        String json = voiceAuth.json;
        SharedPreferencesUserUtil.forCurrentUser(BaseApplication.getMyApplicationContext()).putString("key_voice_auth", json);
        // Preferences are written regardless; only positive uids are cached in memory.
        if (voiceAuth.uid > 0) {
            UserStateManager.getInstance().voiceAuthCache.put(voiceAuth.uid, voiceAuth);
        }
    }

    public static void setPreposeStatus(boolean status) {
        SharedPreferencesUserUtil.forCurrentUser(BaseApplication.getMyApplicationContext()).putBoolean("key_prepose_status_bool", status);
    }

    public void cacheInfoFillStatus(InfoFillStatus res) {
        fillStatusCache.put(UserInfoMannage.getUid(), res);
    }

    /**
     * Process-wide. Once InfoFillCallback sets it after a null result or an error,
     * checkAndFillInfo returns true, and nothing here resets it.
     */
    public static boolean fillBypassed = false;

    public static boolean checkAndFillInfo(Context context) {
        boolean prepose = isPreposeCompleted();
        boolean fillLabel = isLabelFilled();

        // Example: with the pre-flow done, labels not filled and no bypass, this is false. The
        // server is then asked, and false is returned while InfoFillCallback routes the user.
        if ((prepose && fillLabel) || fillBypassed) {
            return true;
        }

        SmallProgressDialog dialog = null;

        // The dialog needs a top activity. Without one, a null dialog is passed and the callback
        // skips dismissing it.
        if (BaseApplication.getTopActivity() != null) {
            dialog = new SmallProgressDialog(BaseApplication.getTopActivity());
            dialog.setMessage("稍等一会");
        }

        NewCommonRequest.getInfoFillStatus(new HashMap<>(), new InfoFillCallback(dialog, context));

        return false;
    }
}
