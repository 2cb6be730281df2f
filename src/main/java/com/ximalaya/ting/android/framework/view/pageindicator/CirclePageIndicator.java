/*
 * Draws one dot per ViewPager page, centred in the view, with a filled dot over the current page.
 * setViewPager registers this view as the pager's page-change listener. onPageScrolled and
 * onPageSelected then update currentPage and pageOffset, redraw, and pass each event on to the
 * listener given to setOnPageChangeListener. onMeasure and onDraw both take the dot count from
 * getCount, so setters that change the count or the dot size request a layout as well as a redraw.
 */
package com.ximalaya.ting.android.framework.view.pageindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A row of dots under a ViewPager, the current page's dot filled. A pager that loops over its
 * pages (its adapter counts more than it holds) gives the real count with setPagerRealCount.
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {
    private final Paint pagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Pixel sizes that the constructor scales from 3 and 6 dp by the screen density: the dot's
     * half-width, and the space between neighbouring dots' edges.
     */
    private float radius;
    private float gap;
    private boolean circle = true;
    private boolean snap;
    /**
     * Replaces the adapter's count when above 0; see getCount.
     */
    private int realCount;
    /**
     * The raw pager position, which can exceed the dot count in a looping pager; onDraw reduces it
     * modulo the count.
     */
    private int currentPage;
    /**
     * How far (0 to 1) the pager has scrolled from currentPage toward the next page;
     * onPageSelected resets it to 0.
     */
    private float pageOffset;
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener listener;

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        radius = 3 * density;
        gap = 6 * density;
        pagePaint.setColor(0x66FFFFFF);
        fillPaint.setColor(Color.WHITE);
    }

    public void setViewPager(ViewPager pager) {
        // Re-attaching the same pager returns early, so the listener is never added twice.
        if (viewPager == pager) {
            return;
        }
        // Detach from the old pager first so it stops driving this view.
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
        viewPager = pager;
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(this);
            // Start from the pager's current page so the fill is right before any scroll event
            // arrives.
            currentPage = viewPager.getCurrentItem();
        }
        requestLayout();
        invalidate();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }

    /**
     * The number of dots when the pager's adapter counts more pages than it holds (a looping
     * pager); 0 takes the adapter's count.
     */
    public void setPagerRealCount(int realCount) {
        this.realCount = realCount;
        requestLayout();
        invalidate();
    }

    /**
     * Round dots (true) or square ones.
     */
    public void setCircle(boolean circle) {
        this.circle = circle;
        invalidate();
    }

    /**
     * Whether the filled dot jumps page by page rather than following the finger.
     */
    public void setSnap(boolean snap) {
        this.snap = snap;
        invalidate();
    }

    public void setFillColor(int color) {
        fillPaint.setColor(color);
        invalidate();
    }

    public void setPageColor(int color) {
        pagePaint.setColor(color);
        invalidate();
    }

    public void setRadius(float radius) {
        this.radius = radius;
        requestLayout();
        invalidate();
    }

    private int getCount() {
        // A positive real count wins; otherwise the adapter's count, or 0 with no pager or no
        // adapter.
        if (realCount > 0) {
            return realCount;
        }
        PagerAdapter adapter = viewPager != null ? viewPager.getAdapter() : null;
        return adapter != null ? adapter.getCount() : 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getCount();
        // Wanted width is padding, count diameters, count-1 gaps and 1 to cover truncation; e.g. 3
        // dots with radius 3 and gap 6 give 18 + 12 + 1 = 31 px before padding. resolveSize then
        // fits this to the parent's constraints.
        int width = (int) (getPaddingLeft() + getPaddingRight() + count * 2 * radius + Math.max(0, count - 1) * gap + 1);
        int height = (int) (getPaddingTop() + getPaddingBottom() + 2 * radius + 1);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getCount();
        // With one page or none, no dots are drawn at all.
        if (count <= 1) {
            return;
        }
        // Centre-to-centre distance between neighbouring dots.
        float step = 2 * radius + gap;
        float rowWidth = count * 2 * radius + (count - 1) * gap;
        // x of the first dot's centre: the row is centred inside the padding, then moved right by
        // one radius.
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - rowWidth) / 2f + radius;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < count; i++) {
            drawDot(canvas, left + i * step, cy, pagePaint);
        }
        // Maps a looping pager's position onto the dots; e.g. with 5 real pages, position 12 fills
        // dot 2.
        int page = currentPage % count;
        float offset = snap ? 0 : pageOffset;
        // Without snap, the fill slides in proportion to the scroll; an offset of 0.5 puts it
        // halfway to the next dot.
        float fillX = left + page * step + offset * step;
        // On the last dot there is no next dot to slide toward, so the fill stays on the last dot.
        if (page == count - 1 && offset > 0) {
            fillX = left + page * step;
        }
        drawDot(canvas, fillX, cy, fillPaint);
    }

    private void drawDot(Canvas canvas, float cx, float cy, Paint paint) {
        if (circle) {
            canvas.drawCircle(cx, cy, radius, paint);
        } else {
            canvas.drawRect(cx - radius, cy - radius, cx + radius, cy + radius, paint);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        currentPage = position;
        pageOffset = positionOffset;
        invalidate();
        if (listener != null) {
            listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        currentPage = position;
        pageOffset = 0;
        invalidate();
        if (listener != null) {
            listener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Scroll state only matters to the forwarded listener.
        if (listener != null) {
            listener.onPageScrollStateChanged(state);
        }
    }
}
