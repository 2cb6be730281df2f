/*
 * Upgrades plain http URLs to https for hosts where both GatewaySwitchManager and DNSCache allow
 * it, through one lazily created shared instance whose switch can be turned off at runtime.
 */
package com.ximalaya.ting.android.opensdk.httputil;

import android.os.Build;
import android.text.TextUtils;

import com.sina.util.dnscache.DNSCache;

/**
 * 通过httpdns获取是否支持https
 */
public class ProtocolManager {

    private static String HTTPS_PROTOCOL = "https";
    private static String HTTP_PROTOCOL = "http";
    private boolean ifSwitchProtocol = true;

    public static ProtocolManager getInstanse() {
        return HolderClass.instance;
    }

    /**
     * Returns requestUrl unchanged below API 22, when any argument is empty, and for every URL
     * that is not plain http. The host argument is only checked for emptiness.
     */
    public String handlerUrl(String host, String containHost, String requestUrl) {
        if (Build.VERSION.SDK_INT < 22) {
            return requestUrl;
        }
        if (TextUtils.isEmpty(requestUrl) || TextUtils.isEmpty(containHost) || TextUtils.isEmpty(host)) {
            return requestUrl;
        }
        if (!requestUrl.startsWith(HTTPS_PROTOCOL) && !requestUrl.startsWith(HTTP_PROTOCOL)) {
            return requestUrl;
        } else if (requestUrl.startsWith(HTTPS_PROTOCOL)) {
            return requestUrl;
        } else {
            if (ifSwitchProtocol && GatewaySwitchManager.getIfProtocolSwitchForHost(containHost)) {
                //需要协议劫持
                if (DNSCache.getInstance().getProtocolSwitchForHost(containHost) == 1) {
                    return requestUrl.replaceFirst(HTTP_PROTOCOL, HTTPS_PROTOCOL);
                }
            }
        }
        return requestUrl;
    }

    public void setProtocolSwitch(boolean ifSwitchProtocol) {
        this.ifSwitchProtocol = ifSwitchProtocol;
    }

    /**
     * The JVM creates instance when HolderClass is first loaded, so it is built once and only on
     * first use.
     */
    private static class HolderClass {
        private static final ProtocolManager instance = new ProtocolManager();
    }
}
