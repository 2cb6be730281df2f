/*
 * Drives the fade title bar from the web view's scroll offset. Header alpha rises linearly from 0
 * to 1 over a distance based on screen width minus the title height. The status bar style switches
 * once each time the offset crosses that distance.
 */
package com.ximalaya.ting.android.host.hybrid;

import android.util.DisplayMetrics;

import com.ximalaya.ting.android.framework.manager.StatusBarManager;
import com.ximalaya.ting.android.hybridview.ScrollWebView;

class HybridScrollListener implements ScrollWebView.OnScrollListener {
    final HybridFragment fragment;
    HybridScrollListener(HybridFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void onScrollChanged(int dx, int dy, int scrollX, int scrollY) {
        if (fragment.getActivity() == null)
            return;
        DisplayMetrics defaultDisplay = fragment.getActivity().getResources().getDisplayMetrics();
        int screenWidth = defaultDisplay.widthPixels;
        // For example, a 1080px-wide screen with a 150px title gives (int)(1080 * 0.594) = 641,
        // minus 150, so 491px of scroll reaches full opacity.
        int alphaHeight = (int) (screenWidth * 0.594f) - fragment.fadeTitleView.getHeight();
        float headerAlpha;

        // Negative offsets are clamped to 0, so alpha never drops below 0.
        dy = dy < 0 ? 0 : dy;
        if (dy >= alphaHeight) {
            headerAlpha = 1;
            // hasLoadedCookies and isFullscreenOverride work as a pair, so each status bar change
            // happens once per crossing instead of on every scroll event.
            if (!fragment.hasLoadedCookies) {
                StatusBarManager.setStatusBarColor(fragment.getWindow(), true);
                fragment.hasLoadedCookies = true;
                fragment.isFullscreenOverride = false;
            }
        } else {
            // For example, dy 245 against 491 gives an alpha of about 0.5.
            headerAlpha = (float) dy / alphaHeight;
            if (!fragment.isFullscreenOverride) {
                StatusBarManager.setStatusBarColor(fragment.getWindow(), fragment.darkStatusBar);
                fragment.hasLoadedCookies = false;
                fragment.isFullscreenOverride = true;
            }
        }
        fragment.fadeTitleView.doUpdateAlpha(headerAlpha);
    }

    @Override
    public void onOverScrolled(int dx, int dy, boolean clampedX, boolean clampedY) {

    }

}
