/*
 * Callbacks through which a HybridView reports page loading, each with the view and the URL. HTTP
 * errors come with the request and the error response, and other errors with a code and a
 * description.
 */
package com.ximalaya.ting.android.hybridview.monitor;

import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.ximalaya.ting.android.hybridview.HybridView;

/**
 * Told when a hybrid view starts, reloads, finishes or fails loading a page.
 */
public interface IPageLoadMonitor {
    void onPageStart(HybridView view, String url);

    void onPageReload(HybridView view, String url);

    void onPageLoadFinished(HybridView view, String url);

    void onReceivedHttpError(HybridView view, String url, WebResourceRequest request, WebResourceResponse errorResponse);

    void onReceivedError(HybridView view, String url, int errorCode, String description);
}
