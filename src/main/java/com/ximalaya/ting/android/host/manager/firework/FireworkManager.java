/*
 * Connects the popup library behind FireworkApi to the host app by implementing IFireworkManager.
 * The implementation decides when a popup may appear, builds its fragment, and reports shows,
 * clicks and logs. The constructor reads two config switches and registers a config-fetch callback
 * and a login listener, both of which receive this instance. The static init creates one manager,
 * hands it and a request factory to FireworkApi, and adds a player listener. Popup records go to
 * an IFireworkPage handler chosen by content type; createPopPage, download and delete all find
 * that handler through getPage, which caches it in pagesByType. preToShow, onClose and
 * onBackPressed switch ViewUtil's shared dialog flag; static helpers choose animations, remove
 * popup fragments, detect preview links and open notification settings.
 */
package com.ximalaya.ting.android.host.manager.firework;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.SparseArray;
import android.view.animation.Animation;

import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.ximalaya.ting.android.configure.ConfigureCenter;
import com.ximalaya.ting.android.firework.FireworkApi;
import com.ximalaya.ting.android.firework.base.IFireworkManager;
import com.ximalaya.ting.android.firework.base.IFireworkPopPage;
import com.ximalaya.ting.android.firework.base.PopActionCallback;
import com.ximalaya.ting.android.firework.model.AdModel;
import com.ximalaya.ting.android.firework.model.Firework;
import com.ximalaya.ting.android.firework.model.FireworkButton;
import com.ximalaya.ting.android.firework.model.FireworkShowInfo;
import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.arouter.utils.TextUtils;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.framework.util.ViewUtil;
import com.ximalaya.ting.android.host.R;
import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.manager.ad.AdManager;
import com.ximalaya.ting.android.host.manager.iting.ItingManager;
import com.ximalaya.ting.android.host.model.push.PushModel;
import com.ximalaya.ting.android.opensdk.model.advertis.Advertis;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;
import com.ximalaya.ting.android.remotelog.LogAspect;
import com.ximalaya.ting.android.xmlog.XmLogger;
import com.ximalaya.ting.android.xmtrace.XMTraceApi;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class FireworkManager implements IFireworkManager {

    private static final String TAG = "FireworkManager";
    /**
     * Holds one handler per content type and is filled lazily by getPage. A type with no handler
     * stores null, so createPage runs again on every lookup of that type.
     */
    private SparseArray<IFireworkPage> pagesByType = new SparseArray<>();
    private Context context;
    /**
     * Read once in the constructor and defaults to true when the config key is absent.
     */
    boolean fireworkEnabled;
    /**
     * Written only by loadNativeDialogConfig and returned as-is by openNativeDialog.
     */
    private boolean nativeDialogEnabled;

    static {
        // The join-point descriptors must exist before any catch block below builds a join point
        // from them. fclsBtnAb starts as null so that onLog fetches its value on first use.
        initJoinPoints();
        fclsBtnAb = null;
    }

    public FireworkManager(Context context) {
        this.context = context;
        fireworkEnabled = ConfigureCenter.getInstance().getBool("android", "firework", true);

        // The constructor reads the native dialog switch once here; calling loadNativeDialogConfig
        // again re-reads it into the same field.
        loadNativeDialogConfig();

        // The callback receives this manager and the context and is run by ConfigureCenter when a
        // config fetch completes.
        FireworkConfigCallback configCallback = new FireworkConfigCallback(this, context);
        ConfigureCenter.getInstance().registerConfigFetchCallback(configCallback);
        //登录监听
        FireworkLoginListener loginListener = new FireworkLoginListener(this);
        UserInfoMannage.getInstance().addLoginStatusChangeListener(loginListener);
    }

    // join points for the printStackTrace calls reported to the remote log
    private static void initJoinPoints() {
        // The five descriptors share one printStackTrace signature and differ only in their final
        // argument. Each descriptor is used by exactly one catch block: onShow, the ad or popup
        // branch of onJump, getTopPageId, or openNotificationSettings.
        Factory factory = new Factory("FireworkManager.java", FireworkManager.class);
        onShowPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 337);
        onJumpAdPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 369);
        onJumpFireworkPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 393);
        topPageIdPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 496);
        notificationPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 727);
    }

    final void loadNativeDialogConfig() {
        // Defaults to false when the key is missing, so the native dialog stays off unless it is
        // configured.
        nativeDialogEnabled = ConfigureCenter.getInstance().getBool("android", "nativeDlgCntr", false);
    }

    @Override
    public boolean openNativeDialog() {
        return nativeDialogEnabled;
    }


    @Override
    public boolean preToShow() {
        // Marks a dialog as showing before the popup appears, and always allows the show. onClose
        // and onBackPressed clear the mark again.
        ViewUtil.setHasDialogShow(true);
        return true;
    }

    @Override
    public boolean tryToShow(FragmentActivity mainActivity) {
        // Returns true only when ViewUtil reports no dialog showing for the given activity.
        return !ViewUtil.haveDialogIsShowing(mainActivity);
    }

    /**
     * Returns null for null input, for a record that is neither a Firework nor an AdModel, or when
     * no handler exists for its content type. Both branches do the same lookup through getPage.
     */
    private Fragment createFragment(FireworkShowInfo firework) {
        if (firework == null) {
            return null;
        }

        if (firework instanceof Firework) {
            IFireworkPage page = getPage((Firework) firework);
            if (page != null) {
                return page.createFragmentByFirework(firework);
            }
        } else if (firework instanceof AdModel) {
            IFireworkPage page = getPage(firework);
            if (page != null) {
                return page.createFragmentByFirework(firework);
            }
        }

        return null;
    }

    @Override
    @Deprecated
    public Fragment createPopPage(Firework firework) {
        // Kept for callers using the older Firework type; it only widens the argument and
        // delegates.
        return createPopPage((FireworkShowInfo) firework);
    }

    @Override
    public Fragment createPopPage(FireworkShowInfo firework) {
        Fragment fragment = createFragment(firework);
        // A fragment that does not implement IFireworkPopPage is dropped, so callers get either a
        // pop page or null.
        if (fragment instanceof IFireworkPopPage) {
            return fragment;
        }
        return null;
    }

    /**
     * Maps content types to handlers: 1, 2, 4 and 5 go to FireworkPageHandler, 3 to
     * NativeFireworkPage, and 30 to 33 plus 39 to AdFireworkPage. Any other type, such as 34,
     * yields null. There is no null check on the argument, so callers must pass a non-null record,
     * as getPage does.
     */
    private IFireworkPage createPage(FireworkShowInfo firework) {
        IFireworkPage targetPage = null;
        if (firework.getContentType() == 1
                || firework.getContentType() == 2
                || firework.getContentType() == 4
                || firework.getContentType() == 5) {
            targetPage = new FireworkPageHandler();
        } else if (firework.getContentType() == 3) {
            targetPage = new NativeFireworkPage();
        } else if (firework.getContentType() == 30
                || firework.getContentType() == 31
                || firework.getContentType() == 32
                || firework.getContentType() == 33
                || firework.getContentType() == 39) {
            targetPage = new AdFireworkPage();
        }

        return targetPage;

    }

    @Override
    public void onTraceData(long metaId, String serviceId, Map<String, String> trace) {
        // metaId is narrowed to int, so a value above the int range wraps; for example, 4294967301
        // becomes 5.
        new XMTraceApi.EventBuilder().setMetaId((int) metaId).setServiceId(serviceId).put(trace).upload();
    }


    private static JoinPoint.StaticPart onShowPoint;
    private static JoinPoint.StaticPart onJumpAdPoint;
    private static JoinPoint.StaticPart onJumpFireworkPoint;

    @Override
    public void onShow(FireworkShowInfo info) {
        // Only ad popups report a show here; a plain Firework show does nothing in this method.
        if (info instanceof AdModel) {
            Advertis advertis = FireworkHelper.toAdvertis((AdModel) info);
            PushModel pushModel = null;
            try {
                // Parses the ad's real link as an iting URI to detect live-room pushes. On any
                // exception pushModel stays null, the trace is printed and passed to LogAspect,
                // and the show record below still runs.
                pushModel = ItingManager.parsePushModel(Uri.parse(advertis.getRealLink()), "");
            } catch (Exception e) {
                JoinPoint joinPoint = Factory.makeJP(onShowPoint, this, e);
                try {
                    e.printStackTrace();
                } finally {
                    LogAspect.getInstance().afterPrintStackTrace(joinPoint);
                }
            }
            // Uploads event 15744 with the parsed live room id and live type.
            if (pushModel != null && pushModel.messageType == 52) {
                //直播消息
                new XMTraceApi.EventBuilder().setMetaId(15744).setServiceId("dialogView")
                        .put("currPage", "liveAudio")
                        .put("roomId", String.valueOf(pushModel.liveRoomId))
                        .put("liveRoomType", String.valueOf(pushModel.liveType))
                        .put("currModule", "onLivePush").upload();
            }

            // The ad show is recorded whether or not the link parsed.
            AdManager.adRecord(context, advertis, "tingShow", "popup_new");
        }
    }

    @Override
    public void onJump(FireworkShowInfo info, FireworkButton fireworkButton) {
        if (info instanceof AdModel) {
            Advertis advertis = FireworkHelper.toAdvertis((AdModel) info);
            // Ad click handling runs only with a non-null link, but the live-push parse below is
            // attempted either way.
            if (advertis.getRealLink() != null) {
                AdManager.handlerAdClick(context, advertis, "popup_new");
            }
            PushModel pushModel = null;
            try {
                pushModel = ItingManager.parsePushModel(Uri.parse(advertis.getRealLink()), "");
            } catch (Exception e) {
                JoinPoint joinPoint = Factory.makeJP(onJumpAdPoint, this, e);
                try {
                    e.printStackTrace();
                } finally {
                    LogAspect.getInstance().afterPrintStackTrace(joinPoint);
                }
            }
            if (pushModel != null && pushModel.messageType == 52) {
                //直播消息
                new XMTraceApi.EventBuilder().setMetaId(15745).setServiceId("dialogClick")
                        .put("currPage", "liveAudio")
                        .put("roomId", String.valueOf(pushModel.liveRoomId))
                        .put("liveRoomType", String.valueOf(pushModel.liveType)).put("currModule", "onLivePush").upload();
            }
            // The unified popup click for ads is uploaded every time, with isAd set to true and
            // the raw link as itingUrl.
            new XMTraceApi.EventBuilder().click(11459, "unifyPopup").put("isAd", "true")
                    .put("itingUrl", advertis.getRealLink()).upload();
        } else if (info instanceof Firework) {
            //点击触点上报
            PushModel pushModel = null;
            // For plain popups, live-push detection needs a button with a non-empty jumpUrl;
            // otherwise only the generic click below is sent.
            if (fireworkButton != null && !TextUtils.isEmpty(fireworkButton.jumpUrl)) {
                try {
                    pushModel = ItingManager.parsePushModel(Uri.parse(fireworkButton.jumpUrl), "");
                } catch (Exception e) {
                    JoinPoint joinPoint = Factory.makeJP(onJumpFireworkPoint, this, e);
                    try {
                        e.printStackTrace();
                    } finally {
                        LogAspect.getInstance().afterPrintStackTrace(joinPoint);
                    }
                }
                if (pushModel != null && pushModel.messageType == 52) {
                    //直播消息
                    new XMTraceApi.EventBuilder().setMetaId(15745).setServiceId("dialogClick")
                            .put("currPage", "liveAudio")
                            .put("roomId", String.valueOf(pushModel.liveRoomId))
                            .put("liveRoomType",String.valueOf(pushModel.liveType))
                            .put("currModule", "onLivePush").upload();
                }
            }

            // This click event is uploaded even when fireworkButton is null; in that case it
            // carries no itingUrl.
            XMTraceApi.EventBuilder eventBuilder = new XMTraceApi.EventBuilder(11459, "click");
            eventBuilder.put("currModule", "unifyPopup").put("isAd", "false");
            if (fireworkButton != null) {
                // jumpUrl takes priority; when it is empty, the button's action string is reported
                // in the same field.
                if (!TextUtils.isEmpty(fireworkButton.jumpUrl)) {
                    eventBuilder.put("itingUrl", fireworkButton.jumpUrl);
                } else {
                    eventBuilder.put("itingUrl", fireworkButton.action);
                }
            }
            eventBuilder.upload();
        }
    }

    @Override
    public void onLog(Map<String, Object> map, String module, String event) {
        XmLogger.log(XmLogger.Builder.buildLog(module, event).putObject(map));
    }

    /**
     * Caches the AB value for onLog. Because a missing key also returns null, an absent value is
     * fetched again on every popupEnd or popJump event.
     */
    static String fclsBtnAb = null;

    @Override
    public void onLog(String module, String event, Map<String, String> map) {
        // If any argument is null, the entry is dropped entirely instead of being logged with
        // missing parts.
        if (module != null && event != null && map != null) {
            if ("popupEnd".equals(event) || "popJump".equals(event)) {
                if (fclsBtnAb == null) {
                    fclsBtnAb = ConfigureCenter.getInstance().getString("abtest", "fcls_btn", null);
                }
                // Writes into the caller's map, so the added clsBtnAb key, possibly with a null
                // value, is visible to the caller afterwards.
                map.put("clsBtnAb", fclsBtnAb);
            }

            XmLogger.log(XmLogger.Builder.buildLog(module, event).put(map));
        }
    }

    public static void init(Context context) {
        // Each call builds a new manager, with its own config and login registrations, and adds a
        // new player listener.
        FireworkApi.getInstance().init(context, new FireworkManager(context), new FireworkRequestFactory(context),
                520);
        XmPlayerManager.getInstance(BaseApplication.getMyApplicationContext()).addPlayerStatusListener(new FireworkPlayerListener());
    }

    @Override
    public void download(FireworkShowInfo firework) {
        if (firework == null) {
            return;
        }
        // getPage may create and cache the handler here; download passes null as its second
        // argument.
        IFireworkPage page = getPage(firework);
        if (page != null) {
            page.download(firework, null);
        }
    }

    /**
     * Worked case: the first AdModel of type 30 creates an AdFireworkPage stored under key 30, and
     * later type-30 lookups reuse it. Firework and AdModel share one key space, so a Firework of
     * type 30 would get that same handler. Other FireworkShowInfo subclasses get null and nothing
     * is cached.
     */
    public IFireworkPage getPage(FireworkShowInfo firework) {
        if (firework == null) {
            return null;
        }

        SparseArray<IFireworkPage> pages = pagesByType;
        IFireworkPage result = null;
        if (firework instanceof Firework) {
            result = pages.get(firework.getContentType());
            if (result == null) {
                result = createPage(firework);
                pages.put(firework.getContentType(), result);
            }
        } else if (firework instanceof AdModel) {
            result = pages.get(firework.getContentType());
            if (result == null) {
                result = createPage(firework);
                pages.put(firework.getContentType(), result);
            }

        }

        return result;
    }

    @Override
    public boolean ignorePages(String className) {
        if (className == null) {
            return false;
        }
        // Uses prefix matching, so any class name that starts with one of these three names is
        // ignored too.
        return className.startsWith("com.ximalaya.ting.android.host.fragment.play.PlayBarFragment")
                || className.startsWith("com.ximalaya.ting.android.framework.fragment.ManageFragment")
                || className.startsWith("com.ximalaya.ting.android.main.fragment.find.HomePageFragment");
    }

    @Override
    public void delete(FireworkShowInfo data) {
        // Null data is safe here because getPage returns null and nothing is deleted.
        IFireworkPage page = getPage(data);
        if (page != null) {
            page.delete(data);
        }
    }

    @Override
    public boolean hasOffLineRes(Firework firework) {
        return false;
    }

    @Override
    public boolean isOpen() {
        return true;
    }

    @Override
    public boolean ignoreFq() {
        return false;
    }

    @Override
    public void onBackPressed() {
        // Clears the flag set in preToShow; onClose does the same.
        ViewUtil.setHasDialogShow(false);
    }

    @Override
    public void onClose(FireworkShowInfo info) {
        ViewUtil.setHasDialogShow(false);
    }

    /**
     * Index 0 holds the enter animation and index 1 the exit animation. A null type sets only the
     * default enter and leaves exit as 0, which means no exit animation in setCustomAnimations. An
     * unknown type, such as "fade", gets the default enter and dismiss pair.
     */
    static int[] getAnimRes(String type) {
        int[] result = new int[2];
        if (type == null) {
            result[0] = R.anim.firework_in_default_anim;
            return result;
        }

        switch (type) {
            case "inBottom":
                result[0] = R.anim.firework_in_bottom_anim;
                result[1] = R.anim.firework_out_bottom_anim;
                break;
            case "inTop":
                result[0] = R.anim.firework_in_top_anim;
                result[1] = R.anim.firework_out_top_anim;
                break;
            default:
                result[0] = R.anim.firework_in_default_anim;
                result[1] = R.anim.firework_dismiss_default_anim;
                break;
        }
        return result;
    }

    public static void registerFragmentCallback(String localBeforeAction, BaseFragment2 fragment) {
        // A null or empty action registers nothing.
        if (TextUtils.isEmpty(localBeforeAction)) {
            return;
        }
        FireworkApi.getInstance().previewFirework(localBeforeAction, new FireworkPreviewListener(fragment));
    }

    static void removeFragment(Activity activity, Fragment fragment, int[] anims) {
        // Clears the library's pop action callback before removing the fragment. The activity must
        // be a FragmentActivity, or the cast throws, and anims needs at least two entries.
        FireworkApi.getInstance().setPopActionCallback((PopActionCallback) null);
        FragmentTransaction transaction = ((FragmentActivity) activity).getSupportFragmentManager()
                .beginTransaction();
        transaction.setCustomAnimations(anims[0], anims[1]);
        transaction.remove(fragment);
        // Allows the removal after the activity's state is saved, at the cost that the removal is
        // not kept if that state is restored.
        transaction.commitAllowingStateLoss();
    }

    public static boolean isPreviewUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        // Matches the marker anywhere in the string, not only in the path.
        if (url.contains("firework-portal/preview?planId=")) {
            return true;
        }
        return false;
    }

    @Override
    public Animation createInAnim() {
        return null;
    }

    @Override
    public Animation createOutAnim() {
        return null;
    }


    @Override
    public List<String> getDefaultEndPage() {
        // Builds a new list on each call, so the caller may modify it freely.
        List<String> defPages = new ArrayList<>();

        defPages.add("com.ximalaya.ting.android.main.fragment.find.child.RecommendFragmentNew:recommendNew");

        return defPages;
    }

    private static JoinPoint.StaticPart topPageIdPoint;

    @Override
    public String getTopPageId(Context activity) {
        try {
            // Any exception from the page-name lookup is logged and turned into a null page id.
            return FireworkHelper.getCurrentPageName(activity);
        } catch (Exception e) {
            JoinPoint joinPoint = Factory.makeJP(topPageIdPoint, this, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.getInstance().afterPrintStackTrace(joinPoint);
            }
            return null;
        }
    }

    private static JoinPoint.StaticPart notificationPoint;

    public static void openNotificationSettings() {
        Context context = BaseApplication.getMyApplicationContext();
        // When notifications are already enabled, only a success toast is shown and no settings
        // screen opens.
        if (NotificationManagerCompat.from(context).areNotificationsEnabled()) {
            //通知已经打开
            CustomToast.showSuccessToast("恭喜你，通知已经打开！");
            return;
        }
        try {
            // On API 21 and up this opens the app notification screen. Both the framework extra
            // names and the app_package and app_uid extras are set. API 19 opens the app details
            // screen instead, and API 20 or below 19 opens nothing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // android 5.0 以上
                Intent intent = new Intent();
                intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                intent.putExtra("android.provider.extra.APP_PACKAGE", context.getPackageName());
                intent.putExtra("android.provider.extra.CHANNEL_ID", context.getApplicationInfo().uid);
                intent.putExtra("app_package", context.getPackageName());
                intent.putExtra("app_uid", context.getApplicationInfo().uid);
                // The context is the application context rather than an activity, so a new task
                // flag is needed to start an activity from it.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } else if (Build.VERSION.SDK_INT == 19) {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setData(Uri.fromParts("package", context.getPackageName(), null));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        } catch (Exception e) {
            // There is no instance in this static method, so the join point is built with null as
            // its target.
            JoinPoint joinPoint = Factory.makeJP(notificationPoint, null, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.getInstance().afterPrintStackTrace(joinPoint);
            }
            // 出现异常则跳转到应用设置界面
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
