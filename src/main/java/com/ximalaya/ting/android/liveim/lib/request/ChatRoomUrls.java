/*
 * Builds request URLs for the current development environment. getEnvironmentUrl reads a URL
 * registered beforehand by setEnvironmentUrls. applyEnvironmentHost adds a test or uat prefix to
 * the host outside code 1, and getBaseUrl and getRoomLoginUrl apply it to the fixed base URL.
 */
package com.ximalaya.ting.android.liveim.lib.request;

import android.net.Uri;
import android.text.TextUtils;
import android.util.SparseArray;

import com.ximalaya.ting.android.im.base.constants.IMDevelopeEnviromentConstants;

public class ChatRoomUrls {

    private static final String BASE_URL = "http://live.example/";

    /**
     * Keyed by environment code. Only codes 1 and 4 are ever filled, by setEnvironmentUrls.
     */
    private static final SparseArray<String> urlByEnvironment = new SparseArray<>();

    public static String getBaseUrl() {
        String baseRequestUrl = applyEnvironmentHost(BASE_URL);

        return baseRequestUrl;
    }

    // 切换测试和线上的根据host检测
    public static String applyEnvironmentHost(String url) {
        // 线上环境无需设置为test
        if (1 == IMDevelopeEnviromentConstants.getDevelopEnvironment()) {
            return url;
        }

        if (TextUtils.isEmpty(url)) {
            return url;
        }

        Uri uri;
        String host = null;
        String[] hostParts = null;
        try {
            uri = Uri.parse(url);
            host = uri.getHost();
            // A URL without a host gives null here, so the split throws, the exception is caught,
            // and the URL is returned unchanged.
            hostParts = host.split("\\.");
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (null == hostParts) {
            return url;
        }

        String newHost;
        // Example in environment 4: live.example has two parts and becomes test.live.example.
        if (2 == hostParts.length) {
            // 没有二级域名
            newHost = getEnvironmentPrefix() + "." + host;
            url = url.replaceFirst(host, newHost);
        } else if (hostParts.length >= 3) {
            String replaceMarks = hostParts[hostParts.length - 2];
            newHost = getEnvironmentPrefix() + "." + replaceMarks;
            url = url.replaceFirst(host, host.replace(replaceMarks, newHost));
        }
        return url;
    }

    public static String getRoomLoginUrl() {
        return getBaseUrl() + "room_login";
    }

    /**
     * Code 4 gives test and 6 gives uat; any other code, including 1, gives an empty prefix.
     */
    public static String getEnvironmentPrefix() {
        if (1 == IMDevelopeEnviromentConstants.getDevelopEnvironment()) {
            return "";
        } else if (4 == IMDevelopeEnviromentConstants.getDevelopEnvironment()) {
            return "test";
        } else if (6 == IMDevelopeEnviromentConstants.getDevelopEnvironment()){
            return "uat";
        }
        return "";
    }

    // 设置各个环境的url
    public static void setEnvironmentUrls(String formalUrl, String testUrl) {
        urlByEnvironment.put(1, formalUrl);
        urlByEnvironment.put(4, testUrl);
    }

    public static String getEnvironmentUrl() {
        // Codes other than 1 and 4 have no entry, so the call always throws for them.
        String environmentUrl = urlByEnvironment.get(IMDevelopeEnviromentConstants.getDevelopEnvironment());

        if (TextUtils.isEmpty(environmentUrl)) {
            throw new IllegalStateException("You must set login url by IChatMessageService.urlForLogin() !");
        }
        return environmentUrl;
    }
}
