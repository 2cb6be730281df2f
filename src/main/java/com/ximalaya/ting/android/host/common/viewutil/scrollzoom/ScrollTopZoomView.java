/*
 * A ScrollView that enlarges one view while the user drags down from the very top, and animates it
 * back when the finger lifts. After inflation the zoom target is the first child of the first
 * child, unless setZoomView already set one. onTouchEvent anchors the drag, scales its length into
 * extra width and passes that to setZoom. On up or cancel, restoreZoom starts a ValueAnimator
 * whose ZoomUpdateListener feeds shrinking distances back into setZoom. Scroll changes are
 * forwarded to an optional OnScrollListener.
 */
package com.ximalaya.ting.android.host.common.viewutil.scrollzoom;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

public class ScrollTopZoomView extends ScrollView {

    /**
     * Y of the touch that the current zoom drag is measured from; it is re-set only while no zoom
     * is in progress.
     */
    private float startY = 0.0f;
    private View zoomView;
    /**
     * Unzoomed size of the zoom view, read lazily on a touch after measure. Zero means not yet
     * known, and all zoom sizes and limits are relative to it.
     */
    private int zoomViewWidth = 0;
    private int zoomViewHeight = 0;
    // 控制是否放大缩小
    private boolean isZooming = false;
    // 缩放比例
    private float scaleRatio = 0.4f;
    // 最大放大倍数
    private float maxScaleTimes = 2;
    // 缩放恢复时长比例
    private float replyRatio = 0.5f;
    private OnScrollListener scrollListener;

    public ScrollTopZoomView(Context context) {
        super(context);
    }

    public interface OnScrollListener {
        void onScroll(int x, int y, int oldx, int oldy);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setOverScrollMode(OVER_SCROLL_NEVER);
        // 获取被缩放的对象，默认为第一子View
        if (getChildAt(0) != null) {
            if (getChildAt(0) instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) (getChildAt(0));

                // A view given through setZoomView before inflation finishes is kept; otherwise
                // the first grandchild becomes the target.
                if (zoomView == null && viewGroup.getChildCount() > 0) {
                    zoomView = viewGroup.getChildAt(0);
                }
            }
        }

    }

    public ScrollTopZoomView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollTopZoomView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (null != scrollListener) {
            scrollListener.onScroll(l, t, oldl, oldt);
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // 宽高尚未获取时在此获取，getMeasuredWidth 需要在 measure 之后可用
        if (zoomView != null && (zoomViewWidth <= 0 || zoomViewHeight <= 0)) {
            zoomViewWidth = zoomView.getMeasuredWidth();
            zoomViewHeight = zoomView.getMeasuredHeight();
        }
        // Without a target or a measured size, zooming stays off and the touch is handled as a
        // plain scroll.
        if (zoomView == null || zoomViewWidth <= 0 || zoomViewHeight <= 0) {
            return super.onTouchEvent(event);
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isZooming = false;
                // 恢复原大小
                restoreZoom();
                break;
            case MotionEvent.ACTION_MOVE:

                // 若没有发生缩放，记录当前 Y
                if (!isZooming) {
                    // 未滚动到顶部时不缩放
                    if (getScrollY() != 0) return super.onTouchEvent(event);
                    // Each move before zooming starts re-anchors startY, so distance counts from
                    // the last move made at the top.
                    startY = event.getY();
                }
                // 下拉距离乘以缩放比例
                int distance = (int) ((event.getY() - startY) * scaleRatio);
                // Example: with scaleRatio 0.4, a finger 100 px below startY gives distance 40. An
                // upward drag gives a negative value and falls through to normal scrolling.
                if (distance >= 0) {
                    isZooming = true;
                    // 手动进行缩放
                    setZoom(distance);
                    // Consuming the move keeps the ScrollView from scrolling while the view grows.
                    return true;
                }
                break;
            default:
                break;
        }

        return super.onTouchEvent(event);
    }

    // 放大，超过最大倍数时不再放大
    final void setZoom(float distance) {
        // Example: width 500 with maxScaleTimes 2 allows distance up to 500. Distance 600 gives a
        // ratio of 2.2, so the layout is left unchanged.
        if ((float) ((zoomViewWidth + distance) / (zoomViewWidth * 1.0)) > maxScaleTimes)
            return;

        ViewGroup.LayoutParams layoutParams = zoomView.getLayoutParams();
        layoutParams.width = (int) (zoomViewWidth + distance);
        // Height grows by the same ratio as width, so 500x300 with distance 100 becomes 600x360.
        layoutParams.height = (int) (zoomViewHeight * ((zoomViewWidth + distance) / zoomViewWidth));
        ((MarginLayoutParams) layoutParams).setMargins(-(layoutParams.width - zoomViewWidth) / 2, 0, 0, 0);
        zoomView.setLayoutParams(layoutParams);
    }

    public void setOnScrollListener(OnScrollListener listener) {
        this.scrollListener = listener;
    }

    public void setZoomView(View v) {
        zoomView = v;
    }

    public void setmReplyRatio(float mReplyRatio) {
        this.replyRatio = mReplyRatio;
    }

    public void setmScaleRatio(float mScaleRatio) {
        this.scaleRatio = mScaleRatio;
    }

    public void setmScaleTimes(int maxScaleTimes) {
        this.maxScaleTimes = maxScaleTimes;
    }

    private void restoreZoom() {
        int finalWidth = zoomViewWidth;
        // While zoomed, the measured width is the enlarged one, so diff is the extra width to
        // animate down to 0.
        int startWidth = zoomView.getMeasuredWidth();
        int diff = (int) (startWidth - finalWidth);

        // 设置动画
        ValueAnimator valueAnimator = ObjectAnimator.ofFloat(diff, 0.0f).setDuration((long) (diff * replyRatio));
        // Duration scales with the extra width, so 100 px with replyRatio 0.5 lasts 50 ms. Each
        // frame calls setZoom with the shrinking value.
        valueAnimator.addUpdateListener(new ZoomUpdateListener(this));
        valueAnimator.start();
    }

}
