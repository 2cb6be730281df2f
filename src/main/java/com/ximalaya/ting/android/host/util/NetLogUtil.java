/*
 * Turns on packet capture of this app's own network traffic through PacketCaptureHelper and turns
 * it off again. Both start methods first make sure the capture package is the host package. They
 * then store a blocklist and a save directory in VpnConfig before calling startCapture, so those
 * settings are in place before capture begins. The Fragment variant also sets the capturable file
 * suffixes and shows a failure toast when capture is already running. The Context variant returns
 * silently in that case and shows a success toast after starting.
 */
package com.ximalaya.ting.android.host.util;

import android.content.Context;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.opensdk.constants.ConstantsOpenSdk;
import com.ximalaya.ting.android.packetcapture.vpn.VpnConfig;
import com.ximalaya.ting.android.packetcapture.vpn.utils.PacketCaptureHelper;

import java.io.File;

/**
 * 用于网络日志抓取
 */

public class NetLogUtil {

    private static final String HOST_PACKAGE = ConstantsOpenSdk.HOST_PACKAGE_NAME;
    // 黑名单（不抓取的域名）
    private static final String[] BLOCKED_DOMAINS = new String[]{"8.8.8.8", "114.114.114.114",
            "umeng.com", "bugly.qq.com", "appsflyer.com", "admaster.com", "collector/xl/v1", "collector/xls/v1"};

    // 可抓取文件类型的后缀名
    private static final String[] CAPTURE_SUFFIXES = new String[]{".mp4", ".m4a"};

    /**
     * 在Fragment中启动网络日志
     *
     * @param baseFragment2 调用方法的Fragment
     */
    public static void startNetLog(BaseFragment2 baseFragment2) {
        if (baseFragment2 == null) {
            return;
        }
        if (PacketCaptureHelper.isCapturing()) {
            CustomToast.showFailToast("网络日志已打开，请勿重复开启");
        } else {
            // The package is written only when it differs, so repeated starts do not rewrite the
            // same value.
            if (!HOST_PACKAGE.equals(PacketCaptureHelper.getCapturePackage(baseFragment2.getContext()))) {
                PacketCaptureHelper.setCapturePackage(baseFragment2.getContext(), HOST_PACKAGE);
            }
            VpnConfig.setBlackList(BLOCKED_DOMAINS);
            VpnConfig.setCaptureSuffixes(CAPTURE_SUFFIXES);
            // Logs go to a "netLog" folder under the app's external files directory, with a
            // trailing separator so file names can be appended directly.
            VpnConfig.setSaveDir(baseFragment2.getContext().getExternalFilesDir("") + File.separator + "netLog" + File.separator);
            PacketCaptureHelper.startCapture(baseFragment2);
        }
    }

    /**
     * 关闭Fragment中启动的网络日志
     *
     * @param baseFragment2 调用方法的Fragment
     */
    public static void stopNetLog(BaseFragment2 baseFragment2) {
        if (baseFragment2 == null) {
            return;
        }
        // Stopping while nothing is capturing does nothing.
        if (PacketCaptureHelper.isCapturing()) {
            PacketCaptureHelper.stopCapture(baseFragment2);
        }
    }

    /**
     * 启动网络日志
     *
     * @param context 调用方法的上下文
     */
    public static void startNetLog(Context context) {
        if (context == null) {
            return;
        }
        if (PacketCaptureHelper.isCapturing()) {
            return;
        }
        if (!HOST_PACKAGE.equals(PacketCaptureHelper.getCapturePackage(context))) {
            PacketCaptureHelper.setCapturePackage(context, HOST_PACKAGE);
        }
        VpnConfig.setBlackList(BLOCKED_DOMAINS);
        VpnConfig.setSaveDir(context.getExternalFilesDir("") + File.separator + "netLog" + File.separator);
        PacketCaptureHelper.startCapture(context);
        CustomToast.showSuccessToast("网络日志已经开启！");
    }
}
