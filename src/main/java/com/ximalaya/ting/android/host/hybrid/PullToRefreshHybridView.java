/*
 * Pull-to-refresh container whose refreshable view is a vertically pulled HybridView. The base
 * class gets the HybridView from createRefreshableView and the header and footer from
 * createLoadingLayout, which tints XmLoadingLayout instances. Pulling is allowed by comparing the
 * view's scroll offset with the top, or with the web content's scaled height. Saved and restored
 * state also includes the inner web view's state.
 */
package com.ximalaya.ting.android.host.hybrid;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.internal.LoadingLayout;
import com.handmark.pulltorefresh.library.internal.XmLoadingLayout;
import com.ximalaya.ting.android.host.R;
import com.ximalaya.ting.android.hybridview.HybridView;

public class PullToRefreshHybridView extends PullToRefreshBase<HybridView> {

    /**
     * createLoadingLayout treats 0 as unset and replaces it with black.
     */
    private int headerColor;

    public PullToRefreshHybridView(Context context) {
        super(context);
    }

    public PullToRefreshHybridView(
            Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public LoadingLayout createLoadingLayout(Context context, Mode mode,
                                             TypedArray attrs) {
        LoadingLayout layout = super.createLoadingLayout(context, mode, attrs);

        if (layout instanceof XmLoadingLayout) {
            XmLoadingLayout xmlayout = ((XmLoadingLayout) layout);
            if (headerColor == 0) {
                headerColor = Color.BLACK;
            }
            xmlayout.setAllViewColor(headerColor);
            xmlayout.setLoadingDrawable(null);

        }
        return layout;
    }

    @Override
    public final Orientation getPullToRefreshScrollDirection() {
        return Orientation.VERTICAL;
    }

    @Override
    protected HybridView createRefreshableView(Context context, AttributeSet attrs) {
        HybridView webView = new HybridView(context, attrs);
        // The fixed id gives the view a stable identity, which view state saving relies on.
        webView.setId(R.id.web_view);
        return webView;
    }

    @Override
    protected boolean isReadyForPullEnd() {
        // The content height is scaled to view pixels. For example, a content height of 2000 at
        // scale 1.5 gives 3000, so in a 1200px view the end is reached at scrollY 1800.
        float actualContentHeight = (float) Math.floor(mRefreshableView.getWebView().getContentHeight() * mRefreshableView.getWebView().getScale());

        return mRefreshableView.getScrollY() >= (actualContentHeight - mRefreshableView.getHeight());
    }

    @Override
    protected boolean isReadyForPullStart() {
        // Pulling from the top is allowed only at a scroll offset of exactly zero.
        return mRefreshableView.getScrollY() == 0;
    }

    @Override
    protected void onPtrRestoreInstanceState(Bundle savedInstanceState) {
        super.onPtrRestoreInstanceState(savedInstanceState);
        mRefreshableView.getWebView().restoreState(savedInstanceState);
    }

    @Override
    protected void onPtrSaveInstanceState(Bundle saveState) {
        super.onPtrSaveInstanceState(saveState);
        mRefreshableView.getWebView().saveState(saveState);
    }

    @Override
    protected void onRefreshing(boolean doScroll) {
        // doScroll is ignored and false is always passed on, so starting a refresh never triggers
        // the base class's refresh scroll.
        super.onRefreshing(false);
    }

    public void setAllHeaderViewColor(int headerFontcolor) {
        // Does nothing before the header exists; only XmLoadingLayout headers are recolored.
        if (getHeaderLayout() == null) {
            return;
        }
        if (getHeaderLayout() instanceof XmLoadingLayout) {
            getHeaderLayout().setAllViewColor(headerFontcolor);
        }
    }

    @Override
    public void setOverScrollMode(int mode) {
        // Any throwable from the base call is swallowed, so setting the mode never crashes the
        // caller.
        try {
            super.setOverScrollMode(mode);
        } catch (Throwable e) {
            //ignore
        }
    }

    public PullToRefreshHybridView(Context context, Mode mode) {
        super(context, mode);
    }

    public PullToRefreshHybridView(Context context, Mode mode, AnimationStyle style) {
        super(context, mode, style);
    }
}
