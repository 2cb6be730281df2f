package com.ximalaya.ting.android.host.util.server;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.NetworkInfo;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.host.manager.freeflow.card.FreeFlowCard;
import com.ximalaya.ting.android.host.util.common.DeviceUtil;
import com.ximalaya.ting.android.opensdk.model.PlayableModel;
import com.ximalaya.ting.android.opensdk.util.SharedPreferencesUtil;
import com.ximalaya.ting.android.xmutil.NetworkType;

import java.net.InetAddress;

/**
 * The network as playing and downloading see it: whether one is up, which kind, and whether the
 * user must first agree to use mobile data.
 */
public class NetworkUtils {
    /** The user allowed mobile data for this run of the app ("允许本次"). */
    public static boolean isAllowUse3G = false;
    /** This device's address as the last network change saw it. */
    public static String phoneIp;

    /**
     * The answer to the mobile-data question.
     */
    public interface ConfirmNetWorkClickCallBack {
        void onOkCallBack();

        void onCancleCallBack();
    }

    public static boolean isNetworkAvaliable(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * The active network's type and state, for error logs; "NoNetwork" when there is none.
     */
    public static String getNetWorkDetailStr(Context context) {
        ConnectivityManager cm = context == null ? null : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null) {
            return "NoNetwork";
        }
        return info.getTypeName() + "(" + info.getSubtypeName() + "), " + info.getState();
    }

    /**
     * The DNS servers of the active network, comma separated, for error logs; "" when unknown.
     */
    public static String getDnsStr() {
        Context context = BaseApplication.getMyApplicationContext();
        ConnectivityManager cm = context == null ? null : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        LinkProperties properties = cm == null ? null : cm.getLinkProperties(cm.getActiveNetwork());
        if (properties == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (InetAddress address : properties.getDnsServers()) {
            if (builder.length() > 0) {
                builder.append(",");
            }
            builder.append(address.getHostAddress());
        }
        return builder.toString();
    }

    /**
     * 1 on wifi, 0 on mobile data, -1 without a network.
     */
    public static int getNetType(Context context) {
        if (!isNetworkAvaliable(context)) {
            return -1;
        }
        return NetworkType.isWifi(context) ? 1 : 0;
    }

    /**
     * "wifi", "2g", "3g", "4g", "5g", "mobile" or "none".
     */
    public static String getNetworkClass(Context context) {
        return DeviceUtil.getNetworkMode(context);
    }

    public static String getNetworkType(Context context) {
        return getNetworkClass(context);
    }

    /**
     * The phone's own IP address (the first that is neither loopback nor link-local), or null.
     */
    public static String getPhoneIP(Context context) {
        return FreeFlowCard.getLocalIpAddress();
    }

    /**
     * Which question a sound (track or radio) asks before it goes over mobile data: the app's own sound
     * (DownloadTools.NORMAL_SOUND_TYPE); the tracks here carry no outside source.
     */
    public static int getPlayType(PlayableModel track) {
        return DownloadTools.NORMAL_SOUND_TYPE;
    }

    /**
     * The same question for a normal sound.
     */
    public static boolean isNetworkTypeNeedConfirm() {
        return isNetworkTypeNeedConfirm(DownloadTools.NORMAL_SOUND_TYPE);
    }

    /**
     * The same question for a live stream (the live rooms pass isLive true): a stream is never
     * downloaded, so it is asked as for any sound of playType.
     */
    public static boolean isNetworkTypeNeedConfirm(boolean isLive, int playType) {
        return isNetworkTypeNeedConfirm(playType);
    }

    /**
     * True when a sound of playType would go over mobile data and the user has not yet allowed
     * that.
     */
    public static boolean isNetworkTypeNeedConfirm(int playType) {
        Context context = BaseApplication.getMyApplicationContext();
        if (context == null || getNetType(context) != 0) {
            return false;
        }
        if (playType == DownloadTools.TAIHE_SOUND_TYPE) {
            return true;
        }
        return !isAllowUse3G
                && !SharedPreferencesUtil.getInstance(context).getBoolean("is_download_enabled_in_3g", false);
    }

    /**
     * Runs the callback's ok at once when no question is needed (downloaded sound, wifi, or mobile
     * data already allowed); otherwise asks the user.
     */
    public static void confirmNetwork(ConfirmNetWorkClickCallBack callBack, boolean downloaded, int playType) {
        if (callBack == null) {
            return;
        }
        if (downloaded || !isNetworkTypeNeedConfirm(playType)) {
            callBack.onOkCallBack();
            return;
        }
        DownloadTools.DownloadDialogOptions options = new DownloadTools.DownloadDialogOptions();
        options.showDialog = true;
        options.downloadType = playType;
        DownloadTools.confirmEnableNetworkWithoutWifi(new NetworkOkAdapter(callBack), new NetworkCancelAdapter(callBack), options);
    }

    /**
     * As confirmNetwork, with the question worded for a live broadcast.
     */
    public static void confirmNetworkForLivePlay(ConfirmNetWorkClickCallBack callBack, boolean downloaded) {
        if (callBack == null) {
            return;
        }
        if (downloaded || !isNetworkTypeNeedConfirm(DownloadTools.NORMAL_SOUND_TYPE)) {
            callBack.onOkCallBack();
            return;
        }
        DownloadTools.DownloadDialogOptions options = new DownloadTools.DownloadDialogOptions();
        options.showDialog = true;
        options.isLive = true;
        DownloadTools.confirmEnableNetworkWithoutWifi(new ConfirmOkAdapter(callBack), new ConfirmCancelAdapter(callBack), options);
    }
}
