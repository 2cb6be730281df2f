/*
 * A StickZoomLayout that finds its header, tab indicator and pager after inflation and adds
 * pull-to-zoom on the background image. When the content is scrolled to the top, a downward drag
 * widens bgView by 0.4 times the finger travel and scales its height by the same ratio. A negative
 * left margin of half the growth keeps the image centered. On release an animator drives setZoom
 * back toward zero through ZoomAnimatorListener, which shares the zooming flag and zoomCallback
 * with this class.
 */
package com.ximalaya.friend.zone.home.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.ximalaya.ting.android.dynamic.R;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.host.common.viewutil.scrollzoom.ScrollTopZoomView;
import com.ximalaya.ting.android.host.view.StickZoomLayout;
import com.ximalaya.ting.android.xmutil.XmLogger2;

public class CommunityZoomLayout extends StickZoomLayout {

    private static final String TAG2 = "CommunityZoomLayout";

    private ViewGroup content;

    private View bgView;

    /**
     * Package-visible so ZoomAnimatorListener can call onZoomEnd.
     */
    ZoomCallback zoomCallback;

    /**
     * Y position of the first move event of a drag; zoom distance is measured from here.
     */
    private float downY2 = 0;

    /**
     * Unzoomed size of bgView, captured on the first touch; setZoom scales against it.
     */
    private int baseWidth = 0;

    private int baseHeight = 0;

    private boolean dragging = false;


    /**
     * Fraction of finger travel that becomes extra width; a 300px pull adds 120px.
     */
    private float dampingFactor = 0.4f;

    /**
     * Upper bound on zoomed width as a multiple of baseWidth.
     */
    private float maxZoomRatio = 2.0f;

    private float durationFactor = 0.5f;

    public CommunityZoomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void startRestoreAnimation() {
        // Extra width still applied, animated from this value down to zero.
        float diff = bgView.getMeasuredWidth() - baseWidth;
        ValueAnimator animator = ObjectAnimator.ofFloat(diff, 0);
        animator.setDuration((long) (diff * durationFactor));
        animator.addUpdateListener(new ZoomAnimatorListener(this));
        animator.setDuration(400);
        animator.start();
    }

    /**
     * True between onZoomStart and onZoomEnd; shared with ZoomAnimatorListener.
     */
    public boolean zooming;

    /**
     * With baseWidth 1000 and baseHeight 600, s = 500 gives width 1500, height 900 and left margin
     * -250; s = 1200 gives ratio 2.2 and is ignored.
     */
    final void setZoom(float s) {
        XmLogger2.log("xm_conch", "setZoom s = " + s);
        if ((float) ((baseWidth + s) / (baseWidth * 1.0)) > maxZoomRatio) {
            return;
        }
        if (zoomCallback != null && !zooming) {
            zoomCallback.onZoomStart();
            zooming = true;
        }
        ViewGroup.LayoutParams headerParams = bgView.getLayoutParams();
        headerParams.width = (int) (baseWidth + s);
        headerParams.height = (int) (baseHeight * ((baseWidth + s) / baseWidth));
        XmLogger2.log("xm_conch", "w " + headerParams.width + " h " + headerParams.height);
        // The cast needs bgView's parent to give it margin-capable LayoutParams, or it throws
        // ClassCastException.
        ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) headerParams;
        marginParams.setMargins(-(int) (headerParams.width - baseWidth) / 2, 0, 0, 0);
        bgView.setLayoutParams(headerParams);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        setTop(findViewById(R.id.zone_rl_header_info));

        setNav(findViewById(R.id.zone_tab_indicator));

        content = (ViewGroup) findViewById(R.id.zone_vp_content);

        setContent(content);

        // Passes the status bar height plus 50dp, for example 72 + 150 = 222px at density 3.
        setTopOffset(BaseUtil.getStatusBarHeight(getContext()) + BaseUtil.dp2px(getContext(), 50));

        bgView = findViewById(R.id.zone_iv_bg_view);
    }

    private ScrollTopZoomView.OnScrollListener scrollListener2;


    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        ScrollTopZoomView.OnScrollListener scrollListener = scrollListener2;
        if (scrollListener != null) {
            scrollListener.onScroll(l, t, oldl, oldt);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Captured before any zoom, so it is bgView's natural size; once set it is never read
        // again.
        if (baseWidth <= 0 || baseHeight <= 0) {
            baseWidth = bgView.getMeasuredWidth();
            baseHeight = bgView.getMeasuredHeight();
        }

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:

                if (!dragging) {
                    // Zoom only starts when the content is scrolled to the very top.
                    if (getScrollY() != 0) {
                        return super.onTouchEvent(ev);
                    }
                    // The first move event of a drag sets the anchor, so that event gives distance
                    // 0, starts the drag and triggers onZoomStart.
                    downY2 = ev.getY();
                }
                int distance = (int) ((ev.getY() - downY2) * dampingFactor);
                // Moving above the anchor leaves the zoom where it is but keeps the drag active.
                if (distance < 0) {
                    break;
                }
                dragging = true;
                setZoom(distance);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // Runs on every up or cancel, even with no zoom, in which case it animates from 0
                // to 0.
                startRestoreAnimation();
                break;
        }
        // Every event still reaches StickZoomLayout, so scrolling keeps working while zooming.
        return super.onTouchEvent(ev);
    }

    public void setOnScrollListener(ScrollTopZoomView.OnScrollListener listener) {
        this.scrollListener2 = listener;
    }

    public void setOnZoomListener(ZoomCallback listener) {
        this.zoomCallback = listener;
    }

    public interface ZoomCallback {
        void onZoomStart();

        void onZoomEnd();
    }
}
