/*
 * Builds the request URLs for the config sync and diff, A/B test and features endpoints, on a host
 * chosen from ConfigureCenter's current environment. Each builder appends a fixed path to
 * getBaseUrl(). The A/B sync and features URLs also append the current time in milliseconds, so
 * each call gives a new path.
 */
package com.ximalaya.ting.android.configure;

import java.util.Map;

class ApiUrls {
    private static final String PROD_HOST = "http://mobile.example/";
    private static final String TEST_HOST = "http://mobile.test.example/";
    private static final String UAT_HOST = "http://mobile.uat.example/";

    static String getSyncBatchUrl() {
        return getBaseUrl() + "football-portal/sync2/batch";
    }

    /**
     * Appends each entry as key=value joined by '&', in the map's iteration order, then drops the
     * trailing '&'. For example, {a=1, b=2} gives ".../diff3/batch?a=1&b=2". A null or empty map
     * adds no '?'.
     */
    static String getDiff3BatchUrl(Map<String, String> params) {
        String url = getBaseUrl() + "football-portal/diff3/batch";
        if (params != null && params.size() > 0) {
            url = url + "?";

            for (Map.Entry<String, String> entry : params.entrySet()) {
                url = url + entry.getKey() + "=" + entry.getValue() + "&";
            }

            if (url.endsWith("&")) {
                url = url.substring(0, url.length() - 1);
            }
        }

        return url;
    }

    /**
     * Same query building as getDiff3BatchUrl, placed after the timestamped path.
     */
    static String getAbtestSyncUrl(Map<String, String> params) {
        String url = getBaseUrl() + "abtest-portal/sync/" + System.currentTimeMillis();
        if (params != null && params.size() > 0) {
            url = url + "?";

            for (Map.Entry<String, String> entry : params.entrySet()) {
                url = url + entry.getKey() + "=" + entry.getValue() + "&";
            }

            if (url.endsWith("&")) {
                url = url.substring(0, url.length() - 1);
            }
        }

        return url;
    }

    static String getAbtestDiffUrl() {
        return getBaseUrl() + "abtest-portal/diff";
    }

    static String getPickOffUrl() {
        return getBaseUrl() + "abtest-portal/pickOff";
    }

    static String getFeaturesUrl() {
        return getBaseUrl() + "facemask-portal/profile/features/" + System.currentTimeMillis();
    }

    /**
     * Environment 4 gives the same host as TEST_HOST, 6 the same as UAT_HOST, and any other value
     * PROD_HOST's. The environment is read on every call.
     */
    private static String getBaseUrl() {
        return ConfigureCenter.getInstance().getEnvironment() == 4 ? "http://mobile.test.example/" : (ConfigureCenter.getInstance().getEnvironment() == 6 ? "http://mobile.uat.example/" : "http://mobile.example/");
    }
}
