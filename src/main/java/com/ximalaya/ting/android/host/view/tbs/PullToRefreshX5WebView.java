/*
 * Wraps a ScrollWebView in the pull-to-refresh framework so that pulling down reloads the page.
 * Each constructor lets the base class build the web view through createRefreshableView. It then
 * installs a shared reload listener and a chrome client that completes the refresh when progress
 * reaches 100. The base class calls isReadyForPullStart and isReadyForPullEnd to decide whether a
 * pull may begin. On API 9 and later, the inner web view also forwards its overscroll to
 * OverscrollHelper, so flings past an edge drive the header.
 */
package com.ximalaya.ting.android.host.view.tbs;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.AttributeSet;

import com.handmark.pulltorefresh.library.OverscrollHelper;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.R;
import com.tencent.smtt.sdk.WebChromeClient;
import com.ximalaya.ting.android.hybridview.ScrollWebView;

public class PullToRefreshX5WebView extends PullToRefreshBase<ScrollWebView> {

    /**
     * This is static because the reload listener keeps no state, so one instance serves every
     * view.
     */
    private static final OnRefreshListener<ScrollWebView> refreshListener = new ReloadRefreshListener();

    private final WebChromeClient chromeClient = new ProgressWebChromeClient(this);

    public PullToRefreshX5WebView(Context context) {
        super(context);
        setOnRefreshListener(refreshListener);
        // mRefreshableView already exists here because the super constructor built it through
        // createRefreshableView. Only this chrome client calls onRefreshComplete, so replacing it
        // would leave page progress unable to end a refresh.
        mRefreshableView.setWebChromeClient(chromeClient);
    }

    public PullToRefreshX5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnRefreshListener(refreshListener);
        mRefreshableView.setWebChromeClient(chromeClient);
    }

    public PullToRefreshX5WebView(Context context, Mode mode) {
        super(context, mode);
        setOnRefreshListener(refreshListener);
        mRefreshableView.setWebChromeClient(chromeClient);
    }

    public PullToRefreshX5WebView(Context context, Mode mode, AnimationStyle style) {
        super(context, mode, style);
        setOnRefreshListener(refreshListener);
        mRefreshableView.setWebChromeClient(chromeClient);
    }

    @Override
    public final Orientation getPullToRefreshScrollDirection() {
        return Orientation.VERTICAL;
    }

    @Override
    protected boolean isReadyForPullEnd() {
        // Content height is in CSS pixels, and scaling converts it to on-screen pixels. For
        // example, 1000 × 1.5 = 1500, so with a view 800 tall the end counts as reached at scrollY
        // 700 or more.
        float exactContentHeight = (float) Math.floor(mRefreshableView.getContentHeight()
                * mRefreshableView.getScale());

        return mRefreshableView.getScrollY() >= (exactContentHeight - mRefreshableView.getHeight());
    }

    @Override
    protected boolean isReadyForPullStart() {
        // A pull from the start may begin only while the page sits exactly at its top.
        return mRefreshableView.getScrollY() == 0;
    }

    @Override
    protected void onPtrRestoreInstanceState(Bundle savedInstanceState) {
        super.onPtrRestoreInstanceState(savedInstanceState);
        mRefreshableView.restoreState(savedInstanceState);
    }

    @Override
    protected void onPtrSaveInstanceState(Bundle saveState) {
        super.onPtrSaveInstanceState(saveState);
        mRefreshableView.saveState(saveState);
    }

    @Override
    public void setOverScrollMode(int overScrollMode) {
        try {
            // Any Throwable from the base implementation, errors included, is swallowed here.
            super.setOverScrollMode(overScrollMode);
        } catch (Throwable tr) {
            // Failures from the superclass are ignored
        }
    }

    @Override
    protected ScrollWebView createRefreshableView(Context context, AttributeSet attrs) {
        ScrollWebView webView;

        // Overscroll callbacks exist from API 9 (GINGERBREAD), so older devices get a plain web
        // view that cannot drive the header by overscrolling.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            webView = new OverscrollWebView(context, attrs);
        } else {
            webView = new ScrollWebView(context, attrs);
        }

        webView.setId(R.id.webview);
        return webView;
    }

    @TargetApi(9)
    final class OverscrollWebView extends ScrollWebView {

        static final int FUZZY_THRESHOLD = 2;
        static final float SCALE_FACTOR = 1.5f;

        public OverscrollWebView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        /**
         * Returns how far the content can scroll vertically: the scaled content height minus the
         * view's inner height, floored at 0. For example, content 1500, height 800 and padding 10
         * + 10 gives 1500 − 780 = 720.
         */
        private int getScrollRange() {
            double exactContentHeight = Math.floor(mRefreshableView.getContentHeight()
                    * mRefreshableView.getScale());

            return (int) Math.max(0.0, exactContentHeight - (getHeight() - getPaddingBottom() - getPaddingTop()));
        }

        @Override
        protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX,
                int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {

            // The web view's own scroll result is returned unchanged; the helper call below only
            // moves the pull-to-refresh header, using the fuzzy threshold and the scale factor.
            final boolean returnValue = super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY,
                    maxOverScrollX, maxOverScrollY, isTouchEvent);

            // Does all of the hard work...
            OverscrollHelper.overScrollBy(PullToRefreshX5WebView.this, deltaX, scrollX, deltaY, scrollY, getScrollRange(),
                    FUZZY_THRESHOLD, SCALE_FACTOR, isTouchEvent);

            return returnValue;
        }

    }
}
