/*
 * Builds a base URL from a request type: picks one of three fixed hosts, adds a trailing slash and
 * returns whatever checkHttpRequestUrl gives back.
 */
package com.mob.secverify.core;

import android.text.TextUtils;

import com.mob.mini.MiniSDK;

/**
 * 类描述：认证接口地址
 **/
public class ApiUrls {
    public static String getUrl(int type) {
        String url;
        // Any type other than 1 or 3 falls back to the identify host.
        if (type == 1) {
            url = MiniSDK.checkHttpRequestUrl(appendSlash("http://api.auth.example"));
        } else if (type == 3) {
            url = MiniSDK.checkHttpRequestUrl(appendSlash("http://cache.auth.example"));
        } else {
            url = MiniSDK.checkHttpRequestUrl(appendSlash("http://identify.auth.example"));
        }
        return url;
    }

    private static String appendSlash(String url) {
        if (TextUtils.isEmpty(url) || url.endsWith("/")) {
            return url;
        }
        return url + "/";
    }

}
