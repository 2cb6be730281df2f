/*
 * Forwards the web view's scroll and over-scroll events to a single listener once the base class
 * has handled them. Setting a new listener replaces the old one, and null stops the reports.
 */
package com.ximalaya.ting.android.hybridview;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;

/**
 * A web view that reports its scrolling to one listener.
 */
public class ScrollWebView extends WebView {

    public interface OnScrollListener {
        void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY);

        void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY);
    }

    /**
     * Null means nobody is told of scrolling.
     */
    private OnScrollListener onScrollListener;

    public ScrollWebView(Context context) {
        super(context);
    }

    public ScrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The base handling runs first, so the web view's own scroll work is done before the
        // listener hears of it.
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollListener != null) {
            onScrollListener.onScrollChanged(l, t, oldl, oldt);
        }
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        // clampedX and clampedY are true on an axis where the scroll was stopped at the content's
        // edge.
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        if (onScrollListener != null) {
            onScrollListener.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        }
    }
}
