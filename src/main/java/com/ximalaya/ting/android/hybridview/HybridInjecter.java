package com.ximalaya.ting.android.hybridview;

import com.ximalaya.ting.android.hybridview.utils.JsSdkUtil;

/**
 * Puts the JS SDK script into a hybrid view's page once the page has started loading.
 */
public class HybridInjecter {
    /**
     * Whether new hybrid views inject the script by themselves.
     */
    public static boolean enabled = true;

    public static void injectScript(HybridView view) {
        if (view != null && view.getWebView() != null) {
            JsSdkUtil.injectScript(view.getWebView());
        }
    }
}
