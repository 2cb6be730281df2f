/*
 * Reacts to component loading states for one page URL. On the ready state it loads the component
 * page into the HybridView, and on progress states it updates the tip view. On error states it
 * maps the state to an errno and reports it through handleLoadError. Callbacks are ignored once
 * the HybridView fails its lifecycle check or after the ready state has been handled.
 */
package com.ximalaya.ting.android.hybridview;

import android.widget.Toast;

import com.ximalaya.ting.android.hybridview.component.CompPage;
import com.ximalaya.ting.android.hybridview.component.Component;
import com.ximalaya.ting.android.hybridview.component.ComponentLoader;

class PageLoadCallback implements ComponentLoader.LoadingStateCallback {
    final HybridView hybridView;
    final String pageUrl;
    /**
     * Set only by state 1; from then on every callback returns early, so that state loads the page
     * at most once per instance.
     */
    boolean loading;

    PageLoadCallback(HybridView hybridView, String pageUrl) {
        this.hybridView = hybridView;
        this.pageUrl = pageUrl;
        this.loading = false;
    }

    @Override
    public void onCallback(Component component, CompPage page, @ComponentLoader.LoaderState int state, int respCode, long completedSize, long totalSize) {
        if (!hybridView.checkLifecycle()) {
            return;
        }
        if (loading) {
            // 不处理半路被回调的加载状态
            return;
        }
        boolean shouldHandleBackOrLoading = true;
        int errno = 0;
        // Every state other than 1, including the progress states 2, 4 and 512, marks the speed
        // monitor unsuccessful.
        if (state != 1) {
            hybridView.getPageSpeedMonitor().setSuccess(false);
        }
        switch (state) {
            case 1:
                if (hybridView.showLoadingTip) {
                    hybridView.getTipView().showLoading();
                }
                hybridView.loadComponentPage(component, page, pageUrl);
                loading = true;
                break;
            case 2:
                hybridView.getTipView().publishProcess(respCode, totalSize);
                break;
            case 4:
                hybridView.getTipView().publishProcess(respCode, totalSize);
                break;
            case 8:
                // Only this state passes no reload to handleLoadError; every other error code
                // passes true.
                errno = 404;
                shouldHandleBackOrLoading = false;
                break;
            case 32:
                errno = 410;
                break;
            case 64:
                errno = 409;
                break;
            case 128:
                errno = 405;
                break;
            case 256:
                errno = 411;
                break;
            case 512:
                // Offers an entry to the older component version through a ComponentClickListener
                // bound to this callback, while still showing progress.
                hybridView.getTipView().showOldCompEntrance(component, page, new ComponentClickListener(this, component, page));
                hybridView.getTipView().publishProcess(respCode, totalSize);
                break;
            case 1024:
                errno = 408;
                break;
            case 2048:
                errno = 413;
                break;
            case 4096:
                errno = 406;
                break;
            case 8192:
                errno = 407;
                break;
            // Loads the existing page after a short notice and sets no errno, so no error is
            // reported.
            case 32768: {
                Toast.makeText(hybridView.getContext(), "更新失败，进入旧版页面...", Toast.LENGTH_SHORT).show();
                hybridView.loadComponentPage(component, page, pageUrl);
                break;
            }
            // Any state not listed, for example 16, reports errno 412.
            default:
                errno = 412;
                break;
        }
        // Any nonzero errno sets pendingBack before the code is handed to handleLoadError.
        if (errno > 0) {
            hybridView.pendingBack = true;
            // For example, state 32 gives handleLoadError(410, message, 1, pageUrl), while state 8
            // gives handleLoadError(404, message, 0, pageUrl).
            hybridView.handleLoadError(errno, "页面有些问题，请稍后再试", shouldHandleBackOrLoading ? 1 : 0, pageUrl);
        }
    }
}
