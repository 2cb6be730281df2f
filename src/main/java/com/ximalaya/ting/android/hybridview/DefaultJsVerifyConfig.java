/*
 * Keys a page's verified api list by its URL's host, or by the whole URL when there is no host,
 * and keeps the list for a fixed time; starting and resetting a verify need no work here.
 */
package com.ximalaya.ting.android.hybridview;

import android.net.Uri;
import android.text.TextUtils;

/**
 * Keeps a verified api list per host for ten minutes.
 */
public class DefaultJsVerifyConfig implements IJsVerifyConfig {
    /**
     * 10 × 60 × 1000 = 600000 milliseconds.
     */
    private static final long URL_VERIFY_CACHE_TIME = 10 * 60 * 1000L;

    @Override
    public String getSavedKeyFromUrl(IJsSdkContainer container, String url) {
        // A null or empty URL is returned as it is.
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        String host = Uri.parse(url).getHost();
        return TextUtils.isEmpty(host) ? url : host;
    }

    @Override
    public long getUrlVerifyCacheTime() {
        return URL_VERIFY_CACHE_TIME;
    }

    @Override
    public void onConfigStart(IJsSdkContainer container) {
    }

    @Override
    public void onConfigReset(IJsSdkContainer container) {
    }
}
