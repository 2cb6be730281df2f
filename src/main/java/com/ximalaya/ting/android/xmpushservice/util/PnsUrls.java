/*
 * Builds the push server's endpoint urls: host picks a base address by environment, each getter
 * appends a fixed path to it, and appendParams adds query parameters to any of these urls.
 */
package com.ximalaya.ting.android.xmpushservice.util;

import android.net.Uri;

import java.util.Map;

/**
 * The push server's urls by environment (1 release, 6 uat, others test).
 */
public class PnsUrls {
    /**
     * Any environment other than 1 or 6 falls through to the test host, so an unexpected value
     * never yields null.
     */
    private static String host(int environment) {
        switch (environment) {
            case 1:
                return "http://pns.example/";
            case 6:
                return "http://pns.uat.example/";
            default:
                return "http://pns.test.example/";
        }
    }

    public static String getBindUrl(int environment) {
        return host(environment) + "pns-portal/push/bindApp";
    }

    public static String getReceiveUrl(int environment) {
        return host(environment) + "pns-portal/push/receive";
    }

    public static String getClickUrl(int environment) {
        return host(environment) + "pns-portal/push/click";
    }

    /**
     * The url with the parameters added to its query.
     */
    public static String appendParams(String url, Map<String, String> params) {
        // With nothing to add, the url comes back as given, without being parsed again.
        if (params == null || params.isEmpty()) {
            return url;
        }
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // Null values are skipped so appendQueryParameter never receives one; parameters are
            // added in the map's iteration order.
            if (entry.getValue() != null) {
                builder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        return builder.build().toString();
    }
}
