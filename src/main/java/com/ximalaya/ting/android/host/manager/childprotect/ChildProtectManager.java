/*
 * Tracks whether the minor-protection (child) mode is on and which age groups are chosen, and uses
 * that state to decide whether albums, tracks and live rooms may play. State lives in static
 * fields plus a shared-preferences flag: saveProtectOpen writes both, and isChildModeOn reads the
 * flag or, in the player process, the value synced across processes. Restriction checks go through
 * isRestrictedAnnouncer and, on a hit, open a reminder fragment on MainActivity unless a
 * protect-flow fragment is already on top. Server calls go through ChildProtectRequest, with
 * callback wrappers that take the caller's callback.
 */
package com.ximalaya.ting.android.host.manager.childprotect;

import android.app.Activity;
import android.content.Context;
import android.util.SparseArray;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.arouter.utils.TextUtils;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.activity.MainActivity;
import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.host.hybrid.utils.Md5Util;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.main.IMainFragmentAction;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.MainActionRouter;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;
import com.ximalaya.ting.android.host.model.SimpleResponse;
import com.ximalaya.ting.android.host.model.childprotect.ChildProtectInfo;
import com.ximalaya.ting.android.host.model.childprotect.ChildProtectRsp;
import com.ximalaya.ting.android.host.privacy2.PrivacyUtil;
import com.ximalaya.ting.android.host.util.server.NetworkUtils;
import com.ximalaya.ting.android.host.util.server.PlayTools;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.opensdk.model.PlayableModel;
import com.ximalaya.ting.android.opensdk.model.album.Album;
import com.ximalaya.ting.android.opensdk.model.album.Announcer;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;
import com.ximalaya.ting.android.opensdk.player.manager.CrossProcessTransferValueManager;
import com.ximalaya.ting.android.opensdk.util.BaseUtil;
import com.ximalaya.ting.android.opensdk.util.SharedPreferencesUtil;
import com.ximalaya.ting.android.remotelog.LogAspect;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 未成年保护模式管理
 */
public class ChildProtectManager {

    /**
     * Package-visible, so other classes in this package can change it; refreshStatus returns early
     * while it is true, and clearRequesting sets it back to false.
     */
    static boolean requesting = false;
    /**
     * In-memory switch returned by isProtectOpen; only saveProtectOpen sets it, and it starts
     * false in each process, unlike the preference that isChildModeOn reads.
     */
    private static boolean protectOpen;
    /*** 已选年龄段 */
    private static String ageGroupCache;
    private static boolean ageGroupCached;
    /**
     * Nullable cache of the player-side mode: null means not known yet, which
     * getChildModeForPlayer treats as off; saveProtectOpen and isChildModeOn in the player process
     * overwrite it.
     */
    static Boolean childModeForPlayer = null;
    public static final int ERROR_CODE_DENIED = -100;

    /**
     * 已选择的年龄段对应的标志位
     */
    private final static int FLAG_LEVEL_ONE = 1;
    /**
     * The flags are 1, 16 and 256 (hex 0x1, 0x10, 0x100), distinct bits, so OR-ing any mix of
     * levels gives a unique key; for example levels one and three give 257.
     */
    private final static int FLAG_LEVEL_TWO = 16;
    private final static int FLAG_LEVEL_THREE = 256;
    private final static int FLAG_LEVEL_DEFAULT = FLAG_LEVEL_ONE;
    /**
     * Maps each combined flag value to the label that getAgeLabel and parseAgeLabel return; a
     * combination missing from it yields an empty label.
     */
    private static final SparseArray<String> ageLabels = new AgeLabelMap();

    public static boolean isRequesting(){
        return requesting;
    }

    @Nullable
    public static String getStoredAgeGroup(Context context) {
        // Returns the value last given to saveAgeGroup, or null before any call; the context is
        // not used.
        return ageGroupCache;
    }

    public static boolean isProtectOpen(Context context) {
        // The context only gates the result; the answer comes from the in-memory protectOpen
        // field, not from preferences.
        if (context == null) {
            context = BaseApplication.getMyApplicationContext();
        }
        if (context == null) {
            return false;
        }

        return protectOpen;
    }

    public static boolean getChildModeForPlayer(Context context) {
        // Boolean.TRUE.equals turns the null "unknown" state into false without unboxing a null.
        return Boolean.TRUE.equals(childModeForPlayer);
    }


    /**
     * Builds a bit mask from the comma-separated stored age group and looks it up in ageLabels;
     * e.g. "2,1" sets 16|1 = 17, and order or repeats do not change the mask. Tokens other than
     * exactly "1", "2" or "3" (such as " 2" with a space) add nothing. Null or empty storage, or a
     * mask with no label, returns "".
     */
    public static String getAgeLabel(Context context) {
        String ageGroup = getStoredAgeGroup(context);
        if (!TextUtils.isEmpty(ageGroup)) {
            String[] split = ageGroup.split(",");
            if (split.length > 0) {
                int ageLabelFlag = 0;
                for (String s : split) {
                    switch (s) {
                        case "1":
                            ageLabelFlag = ageLabelFlag | FLAG_LEVEL_ONE;
                            break;
                        case "2":
                            ageLabelFlag = ageLabelFlag | FLAG_LEVEL_TWO;
                            break;
                        case "3":
                            ageLabelFlag = ageLabelFlag | FLAG_LEVEL_THREE;
                            break;
                    }
                }
                String label = ageLabels.get(ageLabelFlag);
                if (label != null) {
                    return label;
                }
            }
        }
        return "";
    }

    /**
     * Same mapping as getAgeLabel but for a passed string instead of the stored one; e.g. "3"
     * gives mask 256 and its label, while "" gives "".
     */
    public static String parseAgeLabel(String ageGroup) {
        if (!TextUtils.isEmpty(ageGroup)) {
            String[] split = ageGroup.split(",");
            if (split.length > 0) {
                int ageLabelFlag = 0;
                for (String s : split) {
                    switch (s) {
                        case "1":
                            ageLabelFlag = ageLabelFlag | FLAG_LEVEL_ONE;
                            break;
                        case "2":
                            ageLabelFlag = ageLabelFlag | FLAG_LEVEL_TWO;
                            break;
                        case "3":
                            ageLabelFlag = ageLabelFlag | FLAG_LEVEL_THREE;
                            break;
                    }
                }
                String label = ageLabels.get(ageLabelFlag);
                if (label != null) {
                    return label;
                }
            }
        }
        return "";
    }


    public static void reset() {
    }

    /**
     * Keeps the age group only in a static field; nothing here persists it, so it is gone when the
     * process ends.
     */
    static void saveAgeGroup(Context context, String age) {
        ageGroupCached = true;
        ageGroupCache = age;
    }

    /**
     * Sets the in-memory flag and the player-side cache first, so they change even when no context
     * exists; the preference that isChildModeOn reads is written only when a context is found.
     */
    static void saveProtectOpen(Context context, boolean open) {
        protectOpen = open;
        childModeForPlayer = open;
        if (context == null) {
            context = BaseApplication.getMyApplicationContext();
        }
        if (context != null) {
            SharedPreferencesUtil.getInstance(context).saveBoolean("key_sp_child_protect_is_open", open);
        }
    }

    public static void clearRequesting() {
        requesting = false;
    }

    /**
     * Asks the main bundle's function action whether the top fragment of MainActivity's managed
     * stack belongs to the protect flow; any other activity type, a missing fragment or any
     * exception counts as not in the flow.
     */
    public static boolean isInProtectFlow(Activity activity) {
        try {
            if (activity != null && activity instanceof MainActivity) {
                MainActivity mainActivity = (MainActivity) activity;
                Fragment fragment = mainActivity.getCurrentFragmentInManage();
                if (fragment != null) {
                    return MainActionRouter.getInstanse().getFunctionAction().isInChildProtectFragmentFlow(fragment);
                }
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    public static void popChildProtectFragments(Activity activity) {
        try {
            if (activity != null && activity instanceof MainActivity) {
                MainActivity mainActivity = (MainActivity) activity;
                int size = mainActivity.getMangeFragmentSize();
                // The loop is bounded by the stack size read before popping, so it runs at most
                // that many times; it removes top fragments while they are in the protect flow and
                // stops at the first one that is not.
                for (int i = 0; i < size; i++) {
                    if (isInProtectFlow(activity)) {
                        mainActivity.removeTopFramentFromManageFragment();
                    } else {
                        return;
                    }
                }
            }
        } catch (Exception e) {
            //ignore
        }
    }

    /**
     * Content counts as restricted only when all hold: a context is given, the age level is 1,
     * child mode is on, and it is not the signed-in user's own content. Example: level 1, mode on,
     * user 42 signed in and announcer 42 gives false; the same with nobody signed in, or with no
     * announcer, gives true.
     */
    private static boolean isRestrictedAnnouncer(Context context, int ageLevel, Announcer announcer) {
        return context != null && isAgeTypeOne(ageLevel)
                && isChildModeOn(context)
                && (announcer == null || !UserInfoMannage.hasLogined() || announcer.getAnnouncerId() != UserInfoMannage.getUid());
    }

    public static boolean isAgeTypeOne(int ageLevel) {
        return ageLevel == 1;
    }

    public static boolean isRestrictedAlbum(Context context, Album album) {
        return album != null && isRestrictedAnnouncer(context, album.getAgeLevel(), album.getAnnouncer());

    }

    public static boolean isRestrictedTrack(Context context, Track track) {
        return track != null && isRestrictedAnnouncer(context, track.getAgeLevel(), track.getAnnouncer());
    }

    public static boolean checkCurrentPlaying(Context context) {
        XmPlayerManager mPlayerManager = XmPlayerManager.getInstance(context);
        PlayableModel playableModel = mPlayerManager.getCurrSound(false);
        // Only a Track can be checked; other playable model types return false.
        if (playableModel != null && playableModel instanceof Track) {
            return checkPlayingTrack(context, (Track) playableModel);
        }
        return false;
    }

    public static boolean checkAlbumRestricted(Context context, Album album) {
        if (isRestrictedAlbum(context, album)) {
            showAlbumRemind(album);
            return true;
        }
        return false;
    }

    public static boolean checkPlayingTrack(Context context, Track track) {
        XmPlayerManager mPlayerManager = XmPlayerManager.getInstance(context);
        PlayableModel playableModel = mPlayerManager.getCurrSound(false);
        // Acts only when the given track is the one now playing, matched by data id; the
        // restriction check uses the player's own copy, while the live-room check uses the given
        // track.
        if (playableModel != null && playableModel instanceof Track && track.getDataId() == playableModel.getDataId()) {
            Track playingTrack = (Track) playableModel;
            if (isRestrictedTrack(context, playingTrack)) {
                showTrackRemind(playingTrack);
                return true;
            } else if (PlayTools.getLiveRoomId(track) > 0 && isChildModeOn(context)) {
                ChildProtectInfo info = new ChildProtectInfo();
                info.form = 3;
                showRemindFragment(info);
                return true;
            }
        }
        return false;
    }

    public static boolean checkTrackInList(Context context, List<Track> trackList, int currentIndex) {
        // Guards the index so a null or empty list, or an out-of-range index, returns false
        // instead of throwing.
        if (trackList != null && !trackList.isEmpty() && currentIndex >= 0 && currentIndex < trackList.size()) {
            Track track = trackList.get(currentIndex);
            if (track != null) {
                return checkPlayingTrack(context, track);
            }
        }
        return false;
    }

    public static boolean isChildModeOn(Context context) {
        if (context == null) {
            context = BaseApplication.getMyApplicationContext();
        }
        if (context == null) {
            return false;
        }
        // Whether this is the player process is computed once and cached for later calls.
        if (isPlayerProcess == null) {
            isPlayerProcess = BaseUtil.isPlayerProcess(context);
        }
        // 播放进程优先使用跨进程同步过来的状态
        if (isPlayerProcess) {
            // The synced value wins when present and also refreshes childModeForPlayer; while it
            // is still null the player process falls back to the shared preference like any other
            // process.
            Boolean isChildModeForPlayer = CrossProcessTransferValueManager.isChildModeForPlayer;
            if (isChildModeForPlayer != null) {
                childModeForPlayer = isChildModeForPlayer;
                return isChildModeForPlayer;
            }
        }

        // Same key that saveProtectOpen writes; the default is false when it was never saved.
        return SharedPreferencesUtil.getInstance(context).getBoolean("key_sp_child_protect_is_open", false);
    }

    private static void saveProtectFlag(Context context, boolean open) {
    }

    public static void showRemindForType(int from) {
        boolean isChildModeOn = isChildModeOn(BaseApplication.getMyApplicationContext());
        if (!isChildModeOn) {
            return;
        }
        // Form 1 and any unknown form take the track branch; form 2 takes the album branch with no
        // album, so its title is empty.
        switch (from) {
            case 1:
                showTrackRemind((Track) null);
                break;
            case 2:
                showAlbumRemind((Album) null);
                break;
            default:
                showTrackRemind((Track) null);
                break;
        }
    }

    public static void showTrackRemind(Track track) {
    }

    public static void showAlbumRemind(Album album) {
        Activity activity = BaseApplication.getMainActivity();
        if (activity == null) {
            return;
        }
        if (activity instanceof MainActivity) {
            // Skips when a protect-flow fragment is already on top, so repeated checks do not
            // stack reminders.
            if (isInProtectFlow(activity)) {
                return;
            }
            try {
                IMainFragmentAction fragmentAction = MainActionRouter.getInstanse().getFragmentAction();
                ChildProtectInfo info = new ChildProtectInfo();
                info.title = album == null ? "" : album.getAlbumTitle();
                // Form 2 marks an album reminder, matching case 2 of showRemindForType; the
                // live-room path in checkPlayingTrack uses 3.
                info.form = 2;
                BaseFragment2 fragment = fragmentAction.newChildProtectionRemindFragment(info);
                ((MainActivity) activity).startFragment(fragment);
            } catch (Exception e) {
                //ignore
            }
        }
    }


    public static void showRemindFragment(ChildProtectInfo childProtectInfo) {
        Activity activity = BaseApplication.getMainActivity();
        if (activity == null) {
            return;
        }
        // A null argument becomes a default info object, so the fragment factory always gets one.
        if (childProtectInfo == null) {
            childProtectInfo = new ChildProtectInfo();
        }
        if (activity instanceof MainActivity) {
            if (isInProtectFlow(activity)) {
                return;
            }
            try {
                IMainFragmentAction fragmentAction = MainActionRouter.getInstanse().getFragmentAction();
                BaseFragment2 fragment = fragmentAction.newChildProtectionRemindFragment(childProtectInfo);
                ((MainActivity) activity).startFragment(fragment);
            } catch (Exception e) {
                //ignore
            }
        }
    }

    public static void refreshStatus() {
        // Does nothing while a request is flagged, without a context, or offline; otherwise it
        // queries with no caller callback.
        if (isRequesting()) {
            return;
        }
        Context context = BaseApplication.getMyApplicationContext();
        if (context == null) {
            return;
        }
        boolean isConnected = NetworkUtils.isNetworkAvaliable(context);
        if (!isConnected) {
            //无网不发请求且不做后续处理
            return;
        }
        queryStatus(null);
    }

    public static void queryStatus(IDataCallBack<ChildProtectRsp> callBack) {
        // The caller's callback, null when called from refreshStatus, is wrapped before the
        // request is sent.
        ChildProtectRequest.queryStatus(new ChildProtectQueryCallback(callBack));
    }

    public static void openWithPassword(String password, final IDataCallBack<ChildProtectRsp> callBack) {
        requestStatus(new ChildProtectVerifyCallback(password, callBack));
    }

    private static void openStatus(final String password, final String age, final IDataCallBack<ChildProtectRsp> callBack) {
        // An empty password fails at once with code -1 through the callback, and nothing is sent.
        if (TextUtils.isEmpty(password)) {
            if (callBack != null) {
                callBack.onError(-1, "数据异常，请稍后再试。");
            }
            return;
        }
        Map<String, String> map = new HashMap<>();
        // Only the MD5 of the password bytes (platform default charset) is sent; age is added only
        // when non-empty, and the same age is handed to the open callback.
        map.put("password", Md5Util.md5(password.getBytes()));
        if (!TextUtils.isEmpty(age)) {
            map.put("age", age);
        }
        ChildProtectRequest.openStatus(map, new ChildProtectOpenCallback(age, callBack));
    }

    static void closeWithPassword(String password, IDataCallBack<ChildProtectRsp> callBack) {
        // Same empty-password check and hashing as openStatus, but with no age and against the
        // close endpoint.
        if (TextUtils.isEmpty(password)) {
            if (callBack != null) {
                callBack.onError(-1, "数据异常，请稍后再试。");
            }
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("password", Md5Util.md5(password.getBytes()));
        ChildProtectRequest.closeStatus(map, new ChildProtectCloseCallback(callBack));
    }

    public static void requestStatus(IDataCallBack<ChildProtectRsp> callBack) {
    }

    public static void verifyAge(String age, String name, IDataCallBack<ChildProtectRsp> callBack) {
    }

    public static void requestSimple(Context context, String name, IDataCallBack<SimpleResponse> callBack) {
    }

    public static void openAuthRouter() {
        // Works only when the top activity is MainActivity; any other activity returns silently.
        Activity activity = BaseApplication.getTopActivity();
        if (activity == null) {
            return;
        }
        if (!(activity instanceof MainActivity)) {
            return;
        }
        MainActivity mainActivity = (MainActivity) activity;
        // When channel info is present the user gets an upgrade toast and no auth route is opened.
        if (PrivacyUtil.hasChannelInfo(mainActivity)) {
            CustomToast.showFailToast("您的应用版本过低，请升级后重试");
            return;
        }
        try {
            Router.getAliAuthActionRouter(new AliAuthCallback(mainActivity));
        } catch (Exception e) {
            // The exception is printed and the logging aspect is notified in finally, so the
            // aspect is told even if printing throws.
            JoinPoint printStackTraceJoinPoint = Factory.makeJP(logJoinPoint, null, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.getInstance().afterPrintStackTrace(printStackTraceJoinPoint);
            }
        }
    }

    /**
     * Field initializers and static blocks run in source order, so this null is set before the
     * static block below fills the field; moving that block above this line would leave the field
     * null.
     */
    private static JoinPoint.StaticPart logJoinPoint = null;

    private static Boolean isPlayerProcess;
    private static boolean lastSyncDone = false;

    static {
        initJoinPoints();
    }

    /**
     * Builds the static join point that openAuthRouter passes to the log aspect when it prints an
     * exception.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("ChildProtectManager.java", ChildProtectManager.class);
        logJoinPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace",
                "java.lang.Exception", "", "", "", "void"), 788);
    }

}
