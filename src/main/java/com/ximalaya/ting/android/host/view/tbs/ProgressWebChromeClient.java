/*
 * Ends the pull-to-refresh animation of the owning PullToRefreshX5WebView once the page reports
 * full load progress, so a reload started by pulling stops spinning.
 */
package com.ximalaya.ting.android.host.view.tbs;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

class ProgressWebChromeClient extends WebChromeClient {
 final PullToRefreshX5WebView pullToRefreshView;

 ProgressWebChromeClient(PullToRefreshX5WebView pullToRefreshView) {
     this.pullToRefreshView = pullToRefreshView;
 }

 @Override
 public void onProgressChanged(WebView view, int newProgress) {
     if (newProgress == 100) {
         pullToRefreshView.onRefreshComplete();
     }
 }
}
