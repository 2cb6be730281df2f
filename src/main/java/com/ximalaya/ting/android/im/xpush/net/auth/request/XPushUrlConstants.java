/*
 * Builds the push login URL for the current development environment. Environment 1 keeps the base
 * host unchanged. Environments 4 and 6 get the prefix `test` or `uat` inserted before the
 * second-level domain label by `applyEnvPrefix`.
 */
package com.ximalaya.ting.android.im.xpush.net.auth.request;

import android.net.Uri;
import android.text.TextUtils;

import com.ximalaya.ting.android.im.base.constants.IMDevelopeEnviromentConstants;

public class XPushUrlConstants {

    private final static String BASE_URL = "https://im.push.example/";

    public static String getBaseUrl() {
        return applyEnvPrefix(BASE_URL);
    }

    public static String getLoginUrl() {
        // With environment 1 this is the base URL followed by `imc-vistor-push-login-web/login`.
        return getBaseUrl() + "imc-vistor-push-login-web/login";
    }

    private static String getEnvPrefix() {
        // Maps environment codes to prefixes: 1 gives none, 4 gives `test`, 6 gives `uat`, and any
        // other code gives an empty string.
        if (1 == IMDevelopeEnviromentConstants.getDevelopEnvironment()) {
            return "";
        } else if (4 == IMDevelopeEnviromentConstants.getDevelopEnvironment()) {
            return "test";
        } else if (6 == IMDevelopeEnviromentConstants.getDevelopEnvironment()) {
            return "uat";
        }
        return "";
    }

    // 非线上环境时，在二级域名前插入环境前缀
    private static String applyEnvPrefix(String url) {
        if (1 == IMDevelopeEnviromentConstants.getDevelopEnvironment()) {
            return url;
        }
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        String host = null;
        String[] dotSplits = null;
        try {
            host = Uri.parse(url).getHost();
            // If parsing fails, `dotSplits` stays null and the URL is returned unchanged.
            dotSplits = host.split("\\.");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (dotSplits != null) {
            if (dotSplits.length == 2) {
                // A two-label host gets the prefix in front. For example, `push.example` with
                // environment 4 becomes `test.push.example`.
                return url.replaceFirst(host, getEnvPrefix() + "." + host);
            } else if (dotSplits.length >= 3) {
                String secondLevelHost = dotSplits[dotSplits.length - 2];
                // For `im.push.example` with environment 6, the second-level label is `push`, so
                // the host becomes `im.uat.push.example`.
                String newHost = host.replace(secondLevelHost, getEnvPrefix() + "." + secondLevelHost);
                return url.replaceFirst(host, newHost);
            }
        }
        return url;
    }
}
