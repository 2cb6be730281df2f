package com.ximalaya.ting.android.live.ad.view.operation;

import com.ximalaya.ting.android.framework.fragment.BaseFragment;

/**
 * An operation slot that shows either a web page or an image that opens a page.
 */
public interface ImageH5Loader {

    void loadH5(BaseFragment baseFragment, String targetUrl);

    /**
     * Shows the image at targetUrl; a tap opens webViewUrl.
     */
    void loadImage(String targetUrl, String webViewUrl);

    void onPause();

    void onResume();
}
