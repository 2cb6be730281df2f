/*
 * Static helpers that link this module to other bundles and host screens. They wait for the live
 * or chat router, check the user's identity status, send a hello message through the chat router
 * and open web pages in the main activity. Each caught exception is printed and then reported to
 * LogAspect with a join point built from one of three descriptors prepared when the class loads.
 * Apart from those descriptors, the class keeps no state.
 */
package com.ximalaya.ting.android.sea.util;

import android.content.Context;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.commoninterface.IHandleOk;
import com.ximalaya.ting.android.host.activity.MainActivity;
import com.ximalaya.ting.android.host.data.auth.VoiceAuth;
import com.ximalaya.ting.android.host.fragment.web.nativeweb.NativeHybridFragment;
import com.ximalaya.ting.android.host.manager.bundleframework.model.BundleModel;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;
import com.ximalaya.ting.android.host.manager.loginflow.UserStateManager;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;
import com.ximalaya.ting.android.remotelog.LogAspect;
import com.ximalaya.ting.android.sea.http.SeaCommonRequest;

import java.util.HashMap;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class SeaRouterUtil {

    public static final boolean DEBUG_FLAG = false;
    /**
     * Each catch block below uses its own descriptor, and all three describe an
     * Exception.printStackTrace call.
     */
    private static JoinPoint.StaticPart sensorTjpLive;
    private static JoinPoint.StaticPart sensorTjpChat;
    private static JoinPoint.StaticPart sensorTjpSendVoiceHelloMsg;

    static {
        initSensorBuriedPoints();
    }

    private static void initSensorBuriedPoints() {
        Factory joinPointFactory = new Factory("SeaRouterUtil.java", SeaRouterUtil.class);

        sensorTjpLive = joinPointFactory.makeSJP("method-call", joinPointFactory.makeMethodSig(
                "1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 54);

        sensorTjpChat = joinPointFactory.makeSJP("method-call", joinPointFactory.makeMethodSig(
                "1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 74);

        sensorTjpSendVoiceHelloMsg = joinPointFactory.makeSJP("method-call", joinPointFactory.makeMethodSig(
                "1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 87);
    }

    /**
     * 为不同的bundle加载不同的router
     */
    public static void loadRouterForBundle(BundleModel bundle, IHandleOk callback) {
        // A null bundle, or a bundle name other than live or chat, returns without ever calling
        // callback.
        if (bundle == null) return;

        if ("live".equals(bundle.bundleName)) {
            try {
                // If the router is already available, callback runs synchronously on this thread,
                // so callback must be non-null. Otherwise callback is wrapped in a handler passed
                // to the router lookup and is not invoked here.
                if (Router.getLiveActionRouter() != null) {
                    callback.onReady();
                } else {
                    Router.getLiveActionRouter(new RouterInstallReadyHandler(callback));
                }
            } catch (Exception e) {
                // The report sits in finally, so LogAspect is notified even if printing the stack
                // trace throws.
                JoinPoint joinPoint = Factory.makeJP(sensorTjpLive, null, e);
                try {
                    e.printStackTrace();
                } finally {
                    LogAspect.getInstance().afterPrintStackTrace(joinPoint);
                }
            }
        } else if ("chat".equals(bundle.bundleName)) {
            try {
                if (Router.getChatActionRouter() != null) {
                    callback.onReady();
                } else {
                    Router.getChatActionRouter(new BundleInstallReadyHandler(callback));
                }
            } catch (Exception e) {
                JoinPoint joinPoint = Factory.makeJP(sensorTjpChat, null, e);
                try {
                    e.printStackTrace();
                } finally {
                    LogAspect.getInstance().afterPrintStackTrace(joinPoint);
                }
            }
        }
    }

    public static void checkHasIdentify() {
        // Continues only when requireLogin returns true and the main activity exists. The identity
        // query is sent with an empty parameter map.
        if (UserStateManager.requireLogin(new RouterInitTask())) {
            MainActivity mainActivity = (MainActivity) BaseApplication.getMainActivity();
            if (mainActivity == null) return;
            SeaCommonRequest.queryHasIdentify(new HashMap<>(), new UploadVoiceAuthCallback());
        }
    }

    /**
     * 到身份认证页
     */
    public static void startAuthJump() {
        openAuthJumpPage();
    }

    public static void sendVoiceHelloMsg(Context context, long uid, String message) {
        try {
            // A null chat router shows up as a NullPointerException, which the catch below prints
            // and reports like any other failure.
            Router.getChatActionRouter().getFunctionAction().sendVoiceFriendHelloMsg(context, uid, message);
        } catch (Exception e) {
            JoinPoint joinPoint = Factory.makeJP(sensorTjpSendVoiceHelloMsg, null, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.getInstance().afterPrintStackTrace(joinPoint);
            }
        }
    }

    public static void openUrlInMain(String url) {
        MainActivity mainActivity = (MainActivity) BaseApplication.getMainActivity();
        // A missing main activity or a null url makes this call do nothing.
        if (null != mainActivity && null != url) {
            NativeHybridFragment.startUrl(mainActivity, url, true);
        }
    }

    /**
     * Does nothing when there is no stored voice auth, no main activity or no manage fragment.
     * Playback is paused first, only if something is playing, and then the jumpUrl page opens.
     */
    public static void openAuthJumpPage() {
        VoiceAuth voiceAuth = UserStateManager.loadVoiceAuth();
        if (null == voiceAuth) {
            return;
        }
        MainActivity mainActivity = (MainActivity) BaseApplication.getMainActivity();
        if (null != mainActivity && mainActivity.getManageFragment() != null) {
            XmPlayerManager playerManager = XmPlayerManager.getInstance(mainActivity.getApplicationContext());
            if (playerManager.isPlaying()) {
                playerManager.pause();
            }
            NativeHybridFragment.startUrl(mainActivity, voiceAuth.jumpUrl, true);
        }
    }

    // 空实现
    public static void release() {
    }
}
