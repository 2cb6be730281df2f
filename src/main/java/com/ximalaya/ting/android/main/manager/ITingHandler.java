/*
 * Turns a Uri or a ready PushModel into an in-app action. handleUri stores the Uri in pendingUri,
 * parses it through ItingManager and passes the model to dispatchPushModel. dispatchPushModel
 * first lets handleComponentUrl claim component links, then switches on messageType to open login,
 * web pages, live fragments or bundle-install handlers. Most branches need a MainActivity; under
 * any other activity they re-send pendingUri as an ACTION_VIEW intent through openPendingUri and
 * return false. Exceptions are printed, passed to LogAspect and also end in false.
 */
package com.ximalaya.ting.android.main.manager;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.framework.manager.XDCSCollectUtil;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.activity.MainActivity;
import com.ximalaya.ting.android.host.activity.web.WebActivity;
import com.ximalaya.ting.android.host.fragment.web.nativeweb.NativeHybridFragment;
import com.ximalaya.ting.android.host.hybrid.utils.NonceCounter;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.manager.ad.WelcomeAdManager;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;
import com.ximalaya.ting.android.host.manager.iting.ItingManager;
import com.ximalaya.ting.android.host.model.push.PushModel;
import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.host.util.constant.UrlConstants;
import com.ximalaya.ting.android.host.util.server.NetworkUtils;
import com.ximalaya.ting.android.host.xdcs.usertracker.UserTracking;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.remotelog.LogAspect;
import com.ximalaya.ting.android.xmutil.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.aspectj.lang.JoinPoint;

public class ITingHandler {

    /**
     * Each static part describes one printStackTrace call in a catch block below; that catch
     * builds a JoinPoint from it, so LogAspect.afterPrintStackTrace can tell which call fired.
     */
    private static JoinPoint.StaticPart intParsePoint = null;
    private static JoinPoint.StaticPart longParsePoint = null;
    private static JoinPoint.StaticPart mainRouterPoint = null;
    private static JoinPoint.StaticPart doubleParsePoint = null;
    private static JoinPoint.StaticPart liveFragmentPoint = null;
    private static JoinPoint.StaticPart liveChannelFragmentPoint = null;
    private static JoinPoint.StaticPart dialogWebViewPoint = null;
    private static JoinPoint.StaticPart liveActionPoint = null;
    private static JoinPoint.StaticPart handleITingPoint = null;
    private static JoinPoint.StaticPart hybridViewPoint = null;
    private static JoinPoint.StaticPart debugComponentPoint = null;

    /**
     * Contract for an object that acts on a PushModel inside an activity and reports whether it
     * did so.
     */
    interface ITing {
        boolean handleITing(Activity activity, PushModel pushModel);
    }

    private static final String TAG;
    /**
     * Holds the Uri last given to handleUri, or the signed component Uri built by
     * handleComponentUrl. It is never cleared, so a direct dispatchPushModel call may re-send an
     * earlier Uri.
     */
    private Uri pendingUri;
    private long pendingTime;
    /**
     * Gates the statIting calls in message types 0, 9, 14 and 19; it is false unless a caller in
     * this package sets it.
     */
    boolean statEnabled = false;

    static {
        initJoinPoints();
        TAG = ITingHandler.class.getSimpleName();
    }

    private static void initJoinPoints() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("ITingHandler.java", ITingHandler.class);
        intParsePoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.NumberFormatException", "", "", "", "void"), 86);
        longParsePoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.NumberFormatException", "", "", "", "void"), 98);
        mainRouterPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 728);
        doubleParsePoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.NumberFormatException", "", "", "", "void"), 110);
        liveFragmentPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 362);
        liveChannelFragmentPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 386);
        dialogWebViewPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 401);
        liveActionPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 571);
        handleITingPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 611);
        hybridViewPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 680);
        debugComponentPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 690);
    }

    /**
     * Empty or null input gives 0, and malformed input gives 0 after the exception is printed and
     * logged; e.g. "1.5" gives 1.5 and "abc" gives 0.
     */
    private static double parseDouble(String value) {
        if (TextUtils.isEmpty(value)) return 0;
        try {
            return Double.parseDouble(value);
        } catch (NumberFormatException e2) {
            JoinPoint point = org.aspectj.runtime.reflect.Factory.makeJP(doubleParsePoint, null, e2);
            // The finally block makes sure the LogAspect hook runs even if printing the trace
            // throws.
            try {
                e2.printStackTrace();
            } finally {
                LogAspect.getInstance().afterPrintStackTrace(point);
            }
            return 0;
        }
    }

    /**
     * Same contract as parseDouble, for int: "42" gives 42, while "" or "4.2" give 0. Values
     * beyond int range also fail to parse and give 0.
     */
    private static int parseInt(String value) {
        if (TextUtils.isEmpty(value)) return 0;
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e2) {
            JoinPoint point = org.aspectj.runtime.reflect.Factory.makeJP(intParsePoint, null, e2);
            try {
                e2.printStackTrace();
            } finally {
                LogAspect.getInstance().afterPrintStackTrace(point);
            }
            return 0;
        }
    }

    /**
     * Long variant of the same contract: "9000000000" parses here, where parseInt would give 0.
     */
    private static long parseLong(String value) {
        if (TextUtils.isEmpty(value)) return 0;
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e2) {
            JoinPoint point = org.aspectj.runtime.reflect.Factory.makeJP(longParsePoint, null, e2);
            try {
                e2.printStackTrace();
            } finally {
                LogAspect.getInstance().afterPrintStackTrace(point);
            }
            return 0;
        }
    }

    /**
     * Turns text like "[11,22]" into Tracks. Brackets are removed wherever they appear, the rest
     * is split on commas, and each piece becomes a Track with that data id and play source 21.
     * Empty input gives null, not an empty list. A piece that is not a plain long, such as " 22"
     * with a space, makes Long.valueOf throw NumberFormatException to the caller.
     */
    private static List<Track> parseTrackList(String value) {
        if (TextUtils.isEmpty(value)) return null;
        if (value.contains("[")) value = value.replace("[", "");
        if (value.contains("]")) value = value.replace("]", "");
        String[] trackStr = value.split(",");
        List<Track> tracks = new ArrayList<>();
        for (int i = 0; i < trackStr.length; i++) {
            Track track = new Track();
            track.setDataId(Long.valueOf(trackStr[i]));
            track.setPlaySource(21);
            tracks.add(track);
        }
        return tracks;
    }

    /**
     * Empty or null gives false; otherwise Boolean.parseBoolean applies, so only "true" in any
     * letter case gives true.
     */
    private static boolean parseBoolean(String value) {
        if (TextUtils.isEmpty(value)) {
            return false;
        }
        return Boolean.parseBoolean(value);
    }

    /**
     * The Uri is stored before dispatch so that branches needing MainActivity can re-send it
     * through openPendingUri.
     */
    public boolean handleUri(Activity activity, Uri uri) {
        pendingUri = uri;
        return dispatchPushModel(activity, parsePushModel(uri));
    }

    /**
     * Returns true when the model was handled here, and false when it was sent back out as an
     * intent or stopped by an exception. pushModel must be non-null, since messageType, xdcsParams
     * and keepWeb are read before any null test.
     */
    public boolean dispatchPushModel(Activity activity, PushModel pushModel){
        Logger.d("MainActivity", "handleITing messageType " + pushModel.messageType);
        HashMap<String, String> xdcsParams = pushModel.xdcsParams;

        // Null when the host is some other activity; most cases test this before calling
        // MainActivity-only methods.
        MainActivity mainActivity = activity instanceof MainActivity ? (MainActivity) activity : null;
        // Unless the model sets keepWeb, an open web fragment is closed before the new target is
        // shown.
        if (!pushModel.keepWeb && mainActivity != null) {
            mainActivity.closeWebFragment();
        }

        // Component links are handled first and skip the messageType switch entirely, including
        // the ad flag below.
        if (handleComponentUrl(activity, pushModel.schema)) return true;

        WelcomeAdManager.resumeAdAllowed = pushModel.isDisplay;

        try {
            switch (pushModel.messageType) {
                case 21:
                    // A type of "1" selects the login call with argument 2; any other type,
                    // including null, uses the default login.
                    if (pushModel !=null && "1".equals(pushModel.type)) {
                        UserInfoMannage.gotoLogin(activity, 2);
                    } else {
                        UserInfoMannage.gotoLogin(activity);
                    }
                    break;
                case 9:
                case 0:
                    // Shared guard: with no MainActivity the stored Uri is re-sent through
                    // openPendingUri and dispatch reports false.
                    if (mainActivity == null) {
                        openPendingUri(activity);
                        return false;
                    }
                    if (statEnabled) {
                        XDCSCollectUtil.getInstanse().statIting("iting", "iting", xdcsParams);
                    }
                    break;
                case 14: /*跳转到web*/
                    if (statEnabled) {
                        XDCSCollectUtil.getInstanse().statIting("iting", "iting", xdcsParams);
                    }
                    // Inside MainActivity the url opens as a NativeHybridFragment unless
                    // inWebActivity is set. Outside MainActivity, WebActivity is always used.
                    if (!pushModel.inWebActivity && mainActivity != null) {
                        mainActivity.startFragment(NativeHybridFragment.newInstanceByUrl(pushModel.url, true));
                    } else {
                        Intent intent = new Intent(activity, WebActivity.class);
                        intent.putExtra("extra_url", pushModel.url);
                        activity.startActivity(intent);
                    }
                    break;
                case 19: /*跳转到活动*/ {
                    if (mainActivity == null) {
                        openPendingUri(activity);
                        return false;
                    }
                    if (statEnabled) {
                        XDCSCollectUtil.getInstanse().statIting("iting", "iting", xdcsParams);
                    }
                    // Builds host + "activity-web/activity/" + activityId and appends "/detail/" +
                    // trackId only for a positive trackId. For example, activityId 7 with trackId
                    // 42 ends in "activity/7/detail/42", while trackId 0 ends in "activity/7".
                    String androidRedirectUrl =
                            UrlConstants.getInstanse().getActivitiesHost() + "activity-web/activity/" + pushModel.activityId;
                    if (pushModel.trackId > 0) {
                        androidRedirectUrl += ("/detail/" + pushModel.trackId);
                    }
                    Intent intent = new Intent(mainActivity, WebActivity.class);
                    intent.putExtra("extra_url", androidRedirectUrl);
                    mainActivity.startActivity(intent);
                    break;
                }
                // These types, like -11 below, need no action here and still return true.
                case 24:
                case 25:
                case 26:
                    break;
                case 28: /*置后app*/
                    // Passing true moves the whole task back even when this activity is not the
                    // task's root.
                    activity.moveTaskToBack(true);
                    break;
                case -11:
                    break;
                case 35:
                    ToolUtil.gotoFlowActivityPage(activity);
                    break;
                case 55:
                    if (mainActivity == null) {
                        openPendingUri(activity);
                        return false;
                    }
                    break;
                case 69:
                    if (mainActivity == null) {
                        openPendingUri(activity);
                        return false;
                    }
                    try {
                        // A throw from the live router is caught here, so a failure only skips the
                        // fragment and dispatch still returns true. A null fragment is simply not
                        // started.
                        BaseFragment fragment = Router.getLiveActionRouter().getFragmentAction().newLiveChannelFragment(pushModel.channelId, pushModel.title);
                        if (fragment != null)
                            mainActivity.startFragment(fragment);
                    } catch (Exception e) {
                        JoinPoint point = org.aspectj.runtime.reflect.Factory.makeJP(liveChannelFragmentPoint, this, e);
                        try {
                            e.printStackTrace();
                        } finally {
                            LogAspect.getInstance().afterPrintStackTrace(point);
                        }
                    }
                    break;
                case 65:
                    if (mainActivity == null) {
                        openPendingUri(activity);
                        return false;
                    }
                    try {
                        BaseFragment fragment = Router.getLiveActionRouter().getFragmentAction().newCategoryListFragment(pushModel.categoryId);
                        if (fragment != null)
                            mainActivity.startFragment(fragment);
                    } catch (Exception e) {
                        JoinPoint point = org.aspectj.runtime.reflect.Factory.makeJP(liveFragmentPoint, this, e);
                        try {
                            e.printStackTrace();
                        } finally {
                            LogAspect.getInstance().afterPrintStackTrace(point);
                        }
                    }
                    break;
                case 115:
                    // The toast comes before the MainActivity check, so it shows on both paths.
                    CustomToast.showDebugFailToast("弹窗打开 url");
                    if (mainActivity == null) {
                        openPendingUri(activity);
                        return false;
                    }
                    try {
                        Router.getLiveActionRouter().getFragmentAction().startDialogWebViewFragment(mainActivity, pushModel.url);
                    } catch (Exception e) {
                        JoinPoint point = org.aspectj.runtime.reflect.Factory.makeJP(dialogWebViewPoint, this, e);
                        try {
                            e.printStackTrace();
                        } finally {
                            LogAspect.getInstance().afterPrintStackTrace(point);
                        }
                    }
                    break;
                case 53:
                    if (mainActivity == null) {
                        openPendingUri(activity);
                        return false;
                    }
                    // An open_type of 0 stops after the guard; any other value registers a
                    // live-bundle install handler through routeToLiveAction.
                    if (pushModel.open_type != 0)
                        routeToLiveAction(mainActivity);
                    break;
                case 52:
                    // A pushed notice logs a banner-button click. A non-negative adPosition also
                    // logs a live click with liveRoomId, so adPosition 0 is logged and -1 is not.
                    // Both happen before the guard, so they are logged even when the Uri is
                    // re-sent.
                    if (pushModel != null && pushModel.isPush) {
                        new UserTracking().setSrcModule("noticeBanner").setItem("button").setItemId("直播通知").statIting("event", "pageClick");
                    }
                    if (pushModel.adPosition >= 0){
                        new UserTracking().setSrcModule("noticeBanner").setItem("live").setItemId(pushModel.liveRoomId).setAdPosition(String.valueOf(pushModel.adPosition)).statIting("event", "pageClick");
                    }     
                    if (mainActivity == null) {
                        openPendingUri(activity);
                        return false;
                    }
                    // Registers PlayLiveAudioByRoomIdHandler with the live router; its
                    // onInstallSuccess plays the room.
                    Router.getLiveActionRouter(new PlayLiveAudioByRoomIdHandler(this, pushModel, mainActivity));
                    break;
                case 40:
                    if (mainActivity == null) {
                        openPendingUri(activity);
                        return false;
                    }
                    // Unlike type 52, the ad click is logged only after the guard, and it uses
                    // liveId.
                    if (pushModel.adPosition >= 0){
                        new UserTracking().setSrcModule("noticeBanner").setItem("live").setItemId(pushModel.liveId).setAdPosition(String.valueOf(pushModel.adPosition)).statIting("event", "pageClick");
                    }
                    // Registers PlayLiveAudioByIdHandler, which plays by liveId when the live
                    // bundle install is reported.
                    Router.getLiveActionRouter(new PlayLiveAudioByIdHandler(this, pushModel, mainActivity));
                    break;
                case 63:
                    // The nested url is dispatched as a fresh Uri, which also replaces pendingUri.
                    // Its result is ignored and this call returns true.
                    if (!TextUtils.isEmpty(pushModel.url)) {
                        handleUri(activity, Uri.parse(pushModel.url));
                    }
                    break;
                case 102:
                    if (mainActivity == null) {
                        openPendingUri(activity);
                        return false;
                    }
                    // When not logged in, the user is sent to login. When logged in but offline, a
                    // failure toast is shown. When logged in and online, nothing more happens.
                    if (!UserInfoMannage.hasLogined()) {
                        UserInfoMannage.gotoLogin(mainActivity);
                    } else {
                        if (!NetworkUtils.isNetworkAvaliable(mainActivity.getApplicationContext())) {
                            CustomToast.showFailToast("网络不可用，请检查网络设置");
                        }
                    }
                    break;
                case 131:
                    if (mainActivity == null) {
                        openPendingUri(activity);
                        return false;
                    }
                    // AuthVoiceTabHandler acts on voice_tab_id once the main router reports an
                    // install.
                    Router.getMainActionRouter(new AuthVoiceTabHandler(this, pushModel));
                    break;
                // These cases, and the similar ones below, only enforce the MainActivity guard and
                // otherwise return true.
                case 82:
                case 81:
                case 85:
                    if (mainActivity == null) {
                        openPendingUri(activity);
                        return false;
                    }
                    break;
                case 105:
                    if (mainActivity == null) {
                        openPendingUri(activity);
                        return false;
                    }
                    break;
                case 79:
                case 86:
                case 84:
                case 90:
                    if (mainActivity == null) {
                        openPendingUri(activity);
                        return false;
                    }
                    break;
                case 92:
                    if (mainActivity == null) {
                        openPendingUri(activity);
                        return false;
                    }
                    break;
                case 100:
                    if (mainActivity == null) {
                        openPendingUri(activity);
                        return false;
                    }
                    break;
                case 104:
                    if (mainActivity == null) {
                        openPendingUri(activity);
                        return false;
                    }
                    break;
                case 108:
                    if (mainActivity == null) {
                        openPendingUri(activity);
                        return false;
                    }
                    break;
                case 114:
                    if (mainActivity == null) {
                        openPendingUri(activity);
                        return false;
                    }
                    break;
                case 110:
                    if (mainActivity == null) {
                        openPendingUri(activity);
                        return false;
                    }
                    break;
                case 116:
                    if (mainActivity == null) {
                        openPendingUri(activity);
                        return false;
                    }
                    break;
                case 117:
                    if (mainActivity == null) {
                        openPendingUri(activity);
                        return false;
                    }
                    break;
                default:
                    // Unknown types open url in WebActivity when one is given; with no url nothing
                    // happens and true is still returned.
                    if (!TextUtils.isEmpty(pushModel.url)) {
                        Intent intent = new Intent(activity, WebActivity.class);
                        intent.putExtra("extra_url", pushModel.url);
                        activity.startActivity(intent);
                    }
                    break;
            }
            return true;
        } catch (Exception e) {
            JoinPoint point = org.aspectj.runtime.reflect.Factory.makeJP(handleITingPoint, this, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.getInstance().afterPrintStackTrace(point);
            }
            if (mainActivity == null) {
                openPendingUri(activity);
            }
        }
        return false;
    }

    /**
     * Does nothing when no Uri is pending; otherwise it fires a plain ACTION_VIEW intent through
     * ToolUtil's checked start. Any Activity may be passed despite the parameter name.
     */
    private void openPendingUri(Activity mainActivity) {
        if (pendingUri != null) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(pendingUri);
            ToolUtil.checkIntentAndStartActivity(mainActivity, intent);
        }
    }

    public PushModel parsePushModel(Uri uri) {
        return ItingManager.parsePushModel(uri, "");
    }

    /**
     * Returns true when schema was taken as a component link. Outside MainActivity, any host
     * containing "component.xm" gets a fresh __signcheck value and is re-sent through
     * openPendingUri. Inside MainActivity only the exact hosts "component.xm" and
     * "component.xm.debug" are handled. A null activity always gives false.
     */
    private boolean handleComponentUrl(Activity activity, String schema) {
        if (activity != null && !(activity instanceof MainActivity)) {
            boolean needRoute = false;
            if (!TextUtils.isEmpty(schema)) {
                Uri uri = Uri.parse(schema);
                String host = uri == null ? "" : uri.getHost();
                // This uses contains, so "component.xm.debug" is routed this way too when outside
                // MainActivity.
                if (uri != null && !TextUtils.isEmpty(host) && host.contains("component.xm")) {
                    String query = uri.getQuery();
                    // The counter is incremented and then read, so each routed link carries a new
                    // value.
                    NonceCounter.getInstance().increment();
                    int counter = NonceCounter.getInstance().getValue();
                    String url2 = !TextUtils.isEmpty(query) ? (schema.endsWith("&") ? schema + "__signcheck=" + counter : schema + "&__signcheck=" + counter) : (schema.endsWith("?") ? schema + "__signcheck=" + counter : schema + "?__signcheck=" + counter);
                    pendingUri = Uri.parse(url2);
                    needRoute = true;
                }
            }
            if (needRoute) {
                openPendingUri(activity);
                return true;
            }
            return false;
        }
        if (!TextUtils.isEmpty(schema)) {
            Uri uri = Uri.parse(schema);
            // Opaque Uris have no hierarchical host to check, so they are refused.
            if (activity == null || uri == null || uri.isOpaque())
                return false;
            String host = uri.getHost();
            if ("component.xm".equals(host)) {
                if (activity instanceof MainActivity) {
                    MainActivity mainActivity = (MainActivity) activity;
                    try {
                        Intent intent = new Intent();
                        intent.setData(uri);
                        // On success the fragment takes the link. If the hybrid router throws, the
                        // error is logged and the method falls through to false, so dispatch goes
                        // on to the switch.
                        mainActivity.startFragment(Router.getHybridViewActionRouter().getFragmentAction().newHybridViewFragment(intent));
                        return true;
                    } catch (Exception e) {
                        JoinPoint point = org.aspectj.runtime.reflect.Factory.makeJP(hybridViewPoint, this, e);
                        try {
                            e.printStackTrace();
                        } finally {
                            LogAspect.getInstance().afterPrintStackTrace(point);
                        }
                    }
                }
            } else if ("component.xm.debug".equals(host)) {
                // Debug hosts return true even when this call throws, so the switch never runs for
                // them.
                try {
                    String compId = uri.getQueryParameter("compId");
                    String downloadUrl = uri.getQueryParameter("downloadUrl");
                    Router.getHybridViewActionRouter().getFunctionAction().toDebugComponent(compId, downloadUrl);
                } catch (Exception e) {
                    JoinPoint point = org.aspectj.runtime.reflect.Factory.makeJP(debugComponentPoint, this, e);
                    try {
                        e.printStackTrace();
                    } finally {
                        LogAspect.getInstance().afterPrintStackTrace(point);
                    }
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Registers LiveBundleInstallHandler with the live router; a failure here is printed and
     * logged rather than thrown.
     */
    private void routeToLiveAction(MainActivity mainActivity) {
        try {
            Router.getLiveActionRouter(new LiveBundleInstallHandler(this, mainActivity));
        } catch (Exception e) {
            JoinPoint point = org.aspectj.runtime.reflect.Factory.makeJP(mainRouterPoint, this, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.getInstance().afterPrintStackTrace(point);
            }
        }
    }
}
