package com.ximalaya.ting.android.hybridview;

/**
 * How the JS SDK keeps a page's verified api list: under which key, for how long, and what happens when a
 * verify starts and when it is reset.
 */
public interface IJsVerifyConfig {
    String getSavedKeyFromUrl(IJsSdkContainer container, String url);

    long getUrlVerifyCacheTime();

    void onConfigStart(IJsSdkContainer container);

    void onConfigReset(IJsSdkContainer container);
}
