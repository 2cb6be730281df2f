/*
 * Builds the service URLs used by the request methods. Every getter starts from getImServerHost,
 * which adjusts the fixed base address for the current development environment, and then appends a
 * path. getRequestImCsInfoUrl can instead use a path set earlier through setIMLoginReqCsInfoUrl.
 */
package com.ximalaya.ting.android.im.dramero.net.auth.http;

import android.net.Uri;
import android.text.TextUtils;

import com.ximalaya.ting.android.im.base.constants.IMDevelopeEnviromentConstants;

public class DrameRoUrlConstants {
    private final static String LIVE_SERVER_ADDRESS = "https://im.service.example/";
    /**
     * A path relative to the host, appended directly after it; since the host already ends with a
     * slash, this path should not begin with one. Null selects the default login path.
     */
    private static String mSettingReqCsInfoUrl = null;

    private static String chooseEnvironmentUrl(String url) {
        String newUrl;

        // Environment 1 keeps the address unchanged.
        if (1 == IMDevelopeEnviromentConstants.getDevelopEnvironment()) {
            return url;
        }

        if (TextUtils.isEmpty(url))
            return url;

        newUrl = url;
        String ipOrHost = null;
        String[] temp = null;
        try {
            ipOrHost = Uri.parse(url).getHost();
            temp = ipOrHost.split("\\.");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A host parsing failure leaves temp null and the URL unchanged, and so does a one-label
        // host. With environment 4, the two-label host example.com becomes test.example.com. For
        // im.service.example, the second-to-last label gets the prefix, giving
        // im.test.service.example.
        if (temp != null) {
            if (temp.length == 2) {
                newUrl = url.replaceFirst(ipOrHost, getCurrEnvironName() + "." + ipOrHost);
            } else if (temp.length >= 3) {
                String nameRegex = temp[temp.length - 2];
                // String.replace substitutes every occurrence of that label inside the host, not
                // only the second-to-last one.
                String replaceStr = ipOrHost.replace(nameRegex, getCurrEnvironName() + "." + nameRegex);
                newUrl = url.replaceFirst(ipOrHost, replaceStr);
            }
        }
        return newUrl;
    }

    /**
     * Maps environment 4 to test and 6 to uat; 1 and any other value give an empty name.
     */
    private static String getCurrEnvironName() {
        if (1 == IMDevelopeEnviromentConstants.getDevelopEnvironment())
            return "";
        else if (4 == IMDevelopeEnviromentConstants.getDevelopEnvironment())
            return "test";
        else if (6 == IMDevelopeEnviromentConstants.getDevelopEnvironment())
            return "uat";
        else
            return "";
    }

    public static String getImServerHost() {
        return chooseEnvironmentUrl(LIVE_SERVER_ADDRESS);
    }

    public static String getRequestImCsInfoUrl() {
        if (mSettingReqCsInfoUrl != null) {
            return getImServerHost() + mSettingReqCsInfoUrl;
        } else {
            return getImServerHost() + "imc-login-web/login";
        }
    }

    public static void setIMLoginReqCsInfoUrl(String mIMLoginReqCsInfoUrl) {
        mSettingReqCsInfoUrl = mIMLoginReqCsInfoUrl;
    }

    public static String getRequestImStatusUrl() {
        return getImServerHost() + "status-server-proxy-web/";
    }

    public static String getMultiCheckUserOnlineUrl() {
        return getRequestImStatusUrl() + "v1/multiCheckUserOnline";
    }

    public static String getSingleCheckUserOnlineUrl() {
        return getRequestImStatusUrl() + "v1/checkUserOnline";
    }

    public static String getMultiCheckUserOnlineStatusInfoUrl() {
        return getRequestImStatusUrl() + "v1/multiGetUserOnlineStatusInfo";
    }

    public static String getSingleCheckUserOnlineStatusInfoUrl() {
        return getRequestImStatusUrl() + "v1/getUserOnlineStatusInfo";
    }


    public static String getRequestUploadTokenUrl() {
        return getImServerHost() + "imc-proxy-web/v1/proxy/getUploadToken";
    }
}
