/*
 * Returns the host part of a URL, an empty string for null or empty input, and the input unchanged
 * when no host parses, as with "path/page".
 */
package com.ximalaya.ting.android.hybridview.utils;

import android.net.Uri;
import android.text.TextUtils;

public class UrlHostParser {
    public static String parseHost(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        Uri uri = Uri.parse(url);
        if (uri != null) {
            String domain = uri.getHost();
            if (domain != null) {
                return domain;
            }
        }
        return url;
    }

}
