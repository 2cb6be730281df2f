/*
 * Reacts to system connectivity broadcasts. It first notifies registered listeners and sends a
 * local "network_change_action" intent, then adjusts downloads, playback and the free-flow proxy
 * for the new network. Most of that later work runs only when the network category differs from
 * the one stored in the static lastNetworkType. On Wi-Fi it resumes downloads, starts
 * CheckDownAllThread and may close a recent cellular prompt. On cellular without permission it
 * pauses downloads and online playback and shows a HintFreeFlowDialog whose callbacks resume them.
 * With no connection it pauses downloads and resets the stored type.
 */
package com.ximalaya.ting.android.host.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.manager.app.ApplicationManager;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;
import com.ximalaya.ting.android.host.manager.play.PlayOffStatisticUploader;
import com.ximalaya.ting.android.host.privacy2.PrivacyUtil;
import com.ximalaya.ting.android.host.service.PlaybackEventService;
import com.ximalaya.ting.android.host.util.ServiceLocator;
import com.ximalaya.ting.android.host.util.common.DeviceUtil;
import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.host.util.server.DownloadTools;
import com.ximalaya.ting.android.host.util.server.NetworkUtils;
import com.ximalaya.ting.android.host.view.other.HintFreeFlowDialog;
import com.ximalaya.ting.android.opensdk.httputil.util.freeflow.FreeFlowServiceUtil;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;
import com.ximalaya.ting.android.opensdk.util.SharedPreferencesUtil;
import com.ximalaya.ting.android.remotelog.LogAspect;
import com.ximalaya.ting.android.routeservice.service.freeflow.IFreeFlowService;
import com.ximalaya.ting.android.xmutil.NetworkType;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.util.ArrayList;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class NetWorkChangeReceiver extends BroadcastReceiver {
    public static final String ACTION_NETWORK_CHANGE = "network_change_action";

    /**
     * Static parts for the printStackTrace calls reported to LogAspect; filled once by
     * ajc$preClinit in the static initializer.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    private static JoinPoint.StaticPart ajc$tjp_1 = null;
    private static JoinPoint.StaticPart ajc$tjp_2 = null;
    private static JoinPoint.StaticPart ajc$tjp_3 = null;
    private static JoinPoint.StaticPart ajc$tjp_4 = null;

    static {
        ajc$preClinit();
    }

    private final String logTag = "NetWorkChangeReceiver";

    /**
     * Starts as INVALID, so the first connected broadcast always counts as a change.
     */
    private volatile static NetworkType.NetworkCategory lastNetworkType = NetworkType.NetworkCategory.NETWORKTYPE_INVALID;
    /**
     * Package-visible so ClearDialogOnDismiss can null it; holds the current cellular prompt, or
     * null.
     */
    static HintFreeFlowDialog hintDialog;
    /**
     * Time in milliseconds of the last switch to cellular. Zero means no window is open. A Wi-Fi
     * switch less than 60 s later closes the prompt.
     */
    private static long lastConnectedTime = 0;
    /**
     * Whether online playback was paused when the last cellular prompt was raised, so closing it
     * on Wi-Fi knows whether to play again.
     */
    private static boolean wasPlaying = false;

    /**
     * Static, so registrations outlive any single receiver instance.
     */
    private static ArrayList<INetWorkChangeListener> listeners = new ArrayList<>();

    private static void ajc$preClinit() {
        Factory factory = new Factory("NetWorkChangeReceiver.java", NetWorkChangeReceiver.class);
        ajc$tjp_0 = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 102);
        ajc$tjp_1 = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Throwable", "", "", "", "void"), 166);
        ajc$tjp_2 = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 226);
        ajc$tjp_3 = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 239);
        ajc$tjp_4 = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Throwable", "", "", "", "void"), 312);
    }

    /**
     * Adds a listener only once; null and a listener already in the list (by equals) are ignored.
     */
    public static void addListener(INetWorkChangeListener listener) {
        if (listener == null) {
            return;
        }
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static void removeListener(INetWorkChangeListener listener) {
        if (listener == null) {
            return;
        }
        // Removing a listener that was never added leaves the list unchanged.
        listeners.remove(listener);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        XmLogger2.debug(logTag, "网络发送了变化");
        // Cleared on every broadcast, even ones filtered out below, so the cached IP is looked up
        // again for the new network.
        NetworkUtils.phoneIp = null;
        if (intent.getAction() == null) {
            return;
        }
        if (!intent.getAction().equals("android.net.conn.CONNECTIVITY_CHANGE")) {
            return;
        }

        // Listeners get every connectivity broadcast before the network-type check below, so they
        // also see repeats of the same type.
        for (INetWorkChangeListener listener : listeners) {
            listener.onReceive(context, intent);
        }
        sendNetworkChangeBroadcast(context);

        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info;
        try {
            // If the lookup throws, handling ends without touching downloads or the stored type.
            info = cm.getActiveNetworkInfo();
        } catch (Exception e) {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.getInstance().afterPrintStackTrace(joinPoint);
            }
            return;
        }
        if (info != null && info.isAvailable() && info.isConnected()) {
            UserInfoMannage accountInstance = UserInfoMannage.getInstance();
            // Runs on every connected broadcast, before the change check, to pass the logged-in
            // user's uid to the download service.
            if (accountInstance != null && UserInfoMannage.hasLogined()) {
                ServiceLocator.getDownloadService().userChange(accountInstance.getUser().getUid(), false);
            }
            //清除通知栏中的通知
            ToolUtil.cancelNotification(context.getApplicationContext(), 8);

            NetworkType.NetworkCategory networkType = NetworkType.getNetworkType4(context);
            // Example: two Wi-Fi broadcasts in a row. The second returns here, after the
            // listeners, the local broadcast and the notification cancel have already run.
            if (lastNetworkType == networkType) {
                return;
            } else {
                lastNetworkType = networkType;
            }
            XmLogger2.debug(logTag, "网络的状态是  " + networkType);
            //任何时候只要网络没变化，本次的网络状态跟上次相同，此段代码就不会执行
            if (networkType == NetworkType.NetworkCategory.NETWORKTYPE_3G
                    || networkType == NetworkType.NetworkCategory.NETWORKTYPE_WIFI) {
                // The offline statistics upload and the first-open check run only for the 3G and
                // Wi-Fi categories.
                PlayOffStatisticUploader.postOffLineStatistics(context, true);
                ApplicationManager.checkFirstOpen(context);
            }
            // On Wi-Fi no free-flow proxy is needed, so it is removed.
            if (networkType == NetworkType.NetworkCategory.NETWORKTYPE_WIFI) {
                IFreeFlowService freeFlowService = FreeFlowServiceUtil.getFreeFlowService();
                if (freeFlowService != null) {
                    freeFlowService.removeFreeFlow();
                }
                DeviceUtil.updateMacAddress(context);

                // Resumes tasks already known to the download service, then loads saved tasks on a
                // separate thread.
                ServiceLocator.getDownloadService().resumeAllTask(true);
                new CheckDownAllThread(this, "DownloadServiceManage-checkDownAll", context).start();

                //在WIFI环境下，如果当前时间距离上次连接不足一分钟，并且有弹框等待用户操作，自动取消弹框且继续下载和播放
                if (System.currentTimeMillis() - lastConnectedTime < 60 * 1000) {
                    // Reset so a later Wi-Fi switch does not reuse the same window. Example:
                    // cellular at t=0 and Wi-Fi at t=45 s gives 45000 < 60000, so the prompt
                    // closes. At t=70 s the prompt is left for the user.
                    lastConnectedTime = 0;
                    if (hintDialog != null) {
                        try {
                            hintDialog.dismiss();
                        } catch (Throwable throwable) {
                            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_1, this, throwable);
                            try {
                                throwable.printStackTrace();
                            } finally {
                                LogAspect.getInstance().afterPrintStackTrace(joinPoint);
                            }
                        }
                        // Playback restarts only inside the hintDialog check, so nothing plays
                        // again when no prompt was showing.
                        if (wasPlaying) {
                            XmPlayerManager.getInstance(context).play();
                        }
                    }
                }

                //取消播放或下载的等待
                cancelPendingTask(context);
            } else if (NetworkType.isCellularNetwork(context)) {
                // Below API 23 the MAC address is also refreshed on cellular; on M and later only
                // the Wi-Fi branch refreshes it.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    DeviceUtil.updateMacAddress(context);
                }
                // Set before the privacy check, so the 60-second Wi-Fi window opens even when the
                // rest of this branch is skipped.
                lastConnectedTime = System.currentTimeMillis();
                if (!PrivacyUtil.isPrivacyPolicyAgreed(context)) { //隐私协议未同意，则跳出
                    return;
                }
                IFreeFlowService freeFlowService = FreeFlowServiceUtil.getFreeFlowService();
                if (freeFlowService != null) {
                    freeFlowService.requestFreeFlowInfoAndSetProxy(true, 1);
                }
                // Defaults to false when the user never set the option.
                boolean isAllow3G = SharedPreferencesUtil.getInstance(context).getBoolean("is_download_enabled_in_3g", false);
                if (freeFlowService != null) {
                    XmLogger2.debug(logTag, "是否同意   " + isAllow3G + "     " + freeFlowService.isOrderFlowPackage());
                }
                //如果设置了允许3G下载, 或者订购了流量包, 或者临时允许3G使用, 则取消所有等待中的播放或者下载任务
                if (isAllow3G || (freeFlowService != null && freeFlowService.isOrderFlowPackage()) || NetworkUtils.isAllowUse3G) {
                    cancelPendingTask(context);
                    // Returning here leaves downloads and playback running on cellular with no
                    // prompt.
                    return;
                }

                final XmPlayerManager player = XmPlayerManager.getInstance(context);
                boolean isPlaying = false;
                // Read before pauseAllTask so it reflects downloads that were active when the
                // broadcast arrived.
                boolean isdownLoading = ServiceLocator.getDownloadService().hasUnFinishDownload();//正在下载

                ServiceLocator.getDownloadService().pauseAllTask(true, true);

                // Only online sources are paused; local playback keeps going on cellular.
                if (player.isPlaying() && player.isOnlineSource()) {//正在播放
                    //如果正在播放，就暂停
                    player.pause();
                    try {
                        Router.getMainActionRouter().getFunctionAction().playWifiDisconnectHint(context);
                    } catch (Exception e) {
                        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_2, this, e);
                        try {
                            e.printStackTrace();
                        } finally {
                            LogAspect.getInstance().afterPrintStackTrace(joinPoint);
                        }
                    }
                    isPlaying = true;
                }

                // When another app is in front and something was interrupted, a VIEW intent is
                // started before the prompt is built. FLAG_ACTIVITY_NEW_TASK is needed to start an
                // activity from a non-activity context.
                if (!BaseUtil.isForegroundIsMyApplication(context) && (isPlaying || isdownLoading)) {
                    Intent intentTmp = new Intent();
                    intentTmp.setAction(Intent.ACTION_VIEW);
                    intentTmp.setData(Uri.parse("iting://open"));
                    intentTmp.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        context.startActivity(intentTmp);
                    } catch (Exception e) {
                        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_3, this, e);
                        try {
                            e.printStackTrace();
                        } finally {
                            LogAspect.getInstance().afterPrintStackTrace(joinPoint);
                        }
                    }
                }

                // Kept for the Wi-Fi path, which restarts playback when it closes this prompt.
                wasPlaying = isPlaying;
                //如果当前正在下载或者播放才会弹窗
                //如果只是onLineSource 且没在playing 则不会弹窗
                if (isdownLoading) {
                    // The download prompt also restarts playback through
                    // ResumeDownloadDialogCallback when playback was paused. A playback-only
                    // prompt uses PlayDialogCallback.
                    hintDialog = DownloadTools.confirmEnableNetworkWithoutWifi(new ResumeDownloadDialogCallback(this, isPlaying, player),
                            null, isPlaying, false);
                } else if (isPlaying) {
                    hintDialog = DownloadTools.confirmEnableNetworkWithoutWifi(new PlayDialogCallback(this, player),
                            null, true, false);
                }

                // The listener clears the static reference however the dialog is closed.
                if (hintDialog != null) {
                    hintDialog.setOnDismissListener(new ClearDialogOnDismiss(this));
                }
            } else {
                // Connected networks that are neither Wi-Fi nor cellular only drop the free-flow
                // proxy.
                IFreeFlowService freeFlowService = FreeFlowServiceUtil.getFreeFlowService();
                if (freeFlowService != null) {
                    freeFlowService.removeFreeFlow();
                }
            }
        } else {
            IFreeFlowService freeFlowService = FreeFlowServiceUtil.getFreeFlowService();
            if (freeFlowService != null) {
                freeFlowService.removeFreeFlow();
            }
            XmLogger2.info(logTag, "MyAsyncTask 网络无效 ---------- 暂停所有下载---------");
            // Reset so the next connection of any type, including the same type as before, passes
            // the change check.
            lastNetworkType = NetworkType.NetworkCategory.NETWORKTYPE_INVALID;
            ServiceLocator.getDownloadService().pauseAllTask(true, true);
        }
    }

    /**
     * 取消播放或下载的等待
     */
    private void cancelPendingTask(Context context) {
        // Only an error dialog shown within the last 90 s (90000 ms) is cancelled. For example, a
        // lastErrorTime 100 s ago leaves it and notification 8 untouched.
        if (PlaybackEventService.isErrorDialogShowing
                && System.currentTimeMillis() - PlaybackEventService.lastErrorTime < 90000) {
            try {
                if (PlaybackEventService.errorDialog != null) {
                    PlaybackEventService.errorDialog.cancle();
                }
            } catch (Throwable throwable) {
                JoinPoint joinPoint = Factory.makeJP(ajc$tjp_4, this, throwable);
                try {
                    throwable.printStackTrace();
                } finally {
                    LogAspect.getInstance().afterPrintStackTrace(joinPoint);
                }
            }
            ToolUtil.cancelNotification(context.getApplicationContext(), 8);
        }
    }

    /**
     * Delivered only inside this process through LocalBroadcastManager. It is sent for every
     * connectivity broadcast, before the network-type check.
     */
    public void sendNetworkChangeBroadcast(Context context) {
        Intent intent = new Intent(ACTION_NETWORK_CHANGE);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Receives the same context and intent passed to onReceive, for every connectivity broadcast.
     */
    public interface INetWorkChangeListener {
        void onReceive(Context context, Intent intent);
    }
}
