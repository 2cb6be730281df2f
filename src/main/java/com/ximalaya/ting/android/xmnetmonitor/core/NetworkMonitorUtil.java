package com.ximalaya.ting.android.xmnetmonitor.core;

import android.text.TextUtils;

/**
 * How the network monitor sorts a request: CDN or API, the API path it is counted under, the CDN
 * provider, and whether its address is IPv6.
 */
public class NetworkMonitorUtil {

    /**
     * 1 for an IPv6 address (as HttpDNSInterceptor marks it), else 0.
     */
    public static int getIpType(String host) {
        if (TextUtils.isEmpty(host)) {
            return 0;
        }
        return NetworkMonitorInterceptor.isValidIpv6(host) ? 1 : 0;
    }

    /**
     * CDN and static files (see UrlHelper.isApiUrl) are counted by the CDN monitor.
     */
    public static boolean isCdnUrl(String url) {
        return UrlHelper.isApiUrl(url);
    }

    /**
     * The API path the request is counted under, "" when it has none.
     */
    public static String getApiPath(String url, String host) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(host)) {
            return "";
        }
        return UrlHelper.extractPathSegments(url, host);
    }

    /**
     * The provider's label in a CDN host: the one before the "xmcdn" label ("a.tx.xmcdn.com" gives
     * "tx"), "" when there is none.
     */
    public static String getCdnName(String host) {
        if (TextUtils.isEmpty(host)) {
            return "";
        }
        String[] labels = host.split("\\.");
        for (int i = 1; i < labels.length; i++) {
            if (labels[i].contains(NetworkMonitorInterceptor.cdnMarker)) {
                return labels[i - 1];
            }
        }
        return "";
    }
}
