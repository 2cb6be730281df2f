/*
 * Draws a row of page dots for a ViewPager, showing visibleCount dots from startPosition and
 * enlarging the one at currentPage. The owner sets totalPageCount before setVisibleRange, which
 * accepts only ranges inside it. When registered as a page change listener, this view gets
 * currentPage from onPageSelected. onMeasure sizes the view to fit the visible dots, and onDraw
 * centers them.
 */
package com.ximalaya.ting.android.host.view.keyboard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.host.R;

public class EmotionPagerIndicator extends View implements ViewPager.OnPageChangeListener {

    private Context context;
    private Paint normalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int normalRadius;
    private int selectedRadius;
    /**
     * Gap between dot slots; it equals the normal radius, 3dp.
     */
    private int dotSpacing;
    private int totalPageCount;
    private int currentPage;

    private int startPosition;
    private int visibleCount;


    public EmotionPagerIndicator(Context context) {
        this(context, null);
    }

    public EmotionPagerIndicator(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmotionPagerIndicator(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;
        normalRadius = BaseUtil.dp2px(context, 3.0f);
        selectedRadius = BaseUtil.dp2px(context, 4.0f);
        dotSpacing = normalRadius;
        normalPaint.setColor(ContextCompat.getColor(context, R.color.host_color_e8e8e8));
        selectedPaint.setColor(ContextCompat.getColor(context, R.color.host_color_cccccc));
    }

    public void setTotalPageCount(int count) {
        totalPageCount = count;
    }

    /**
     * Rejects a negative start or a range past totalPageCount, for example start 4 with count 3
     * when the total is 6; layout is requested because the desired width depends on visibleCount.
     */
    public void setVisibleRange(int start, int count) {
        if (start < 0 || (start + count) > totalPageCount) {
            return;
        }
        startPosition = start;
        visibleCount = count;
        invalidate();
        requestLayout();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float pivotX = getWidth() / 2.0f - getPaddingLeft();
        // Each dot takes a slot two selected radii wide, whatever its own radius, so the row keeps
        // its width as the selection moves. Example with radii 3 and 4 px, spacing 3 px and three
        // dots on a 100 px view without padding: the row is 30 px, startX is 35, and the centers
        // fall at 39, 50 and 61.
        float startX = pivotX - (visibleCount * 2 * selectedRadius + (visibleCount - 1) * dotSpacing)/2.0f;
        int position = startPosition;
        for (int i = 0; i < visibleCount; i++) {
            int radius = position == currentPage ? selectedRadius : normalRadius;
            canvas.drawCircle(startX + selectedRadius, getHeight() / 2, radius,
                    position == currentPage ? selectedPaint : normalPaint);
            startX += selectedRadius * 2 + dotSpacing;
            position ++;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int measuredWidth;
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
        // Desired width fits the visible slots plus padding; AT_MOST caps it at the offered size,
        // EXACTLY keeps the offered size, and UNSPECIFIED takes the desired size. Desired height
        // fits one selected dot.
        int desiredWidth = getPaddingLeft() + getPaddingRight() + visibleCount * 2 * selectedRadius + (visibleCount - 1) * dotSpacing;
        switch (widthMode) {
            case MeasureSpec.AT_MOST:
                measuredWidth = Math.min(desiredWidth, measuredWidth);
                break;
            case MeasureSpec.EXACTLY:
                break;
            default:
                measuredWidth = desiredWidth;
        }

        int measuredHeight;
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        measuredHeight = MeasureSpec.getSize(heightMeasureSpec);
        int desiredHeight = getPaddingTop() + getPaddingBottom() + 2 * selectedRadius;
        switch (heightMode) {
            case MeasureSpec.AT_MOST:
                measuredHeight = Math.min(desiredHeight, measuredHeight);
                break;
            case MeasureSpec.EXACTLY:
                break;
            default:
                measuredHeight = desiredHeight;
        }

        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Only records the page; the highlight uses it on the next onDraw.
        currentPage = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
