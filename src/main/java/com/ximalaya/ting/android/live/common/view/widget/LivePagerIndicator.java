/*
 * A horizontal tab strip that shows one equal-width TextView per title and draws a sliding bar
 * beneath them that follows a ViewPager. setTitles stores the titles, sizes the bar to the widest
 * title when no width was configured, and rebuilds the tabs. onLayout splits the measured width
 * into equal slots, scroll callbacks move the bar across those slots, and page selection recolors
 * the tabs. setViewPager must be called before colors and the bar can track a pager. When an
 * external page change listener is set, scroll and selection events go only to it.
 */
package com.ximalaya.ting.android.live.common.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.live.common.R;
import com.ximalaya.ting.android.xmtrace.AutoTraceHelper;

public class LivePagerIndicator extends LinearLayout implements ViewPager.OnPageChangeListener{

    private static final int DEFAULT_UNSELECTED_TEXT_COLOR = 0xFFFC5832;
    private static final int DEFAULT_INDICATOR_COLOR = 0xFFFA593B;

    private String[] titles;
    ViewPager viewPager;
    ViewPager.OnPageChangeListener pageChangeListener;
    private Paint paint;
    private int tabCount;
    /**
     * The constructor overwrites this from the styled attributes; setIndicatorColor keeps it in
     * step with indicatorPaint.
     */
    int indicatorColor = 0xFFFA593B;
    private Paint indicatorPaint = new Paint();
    /**
     * Left edge of the current slot in pixels, equal to pageWidth times the fractional page
     * position.
     */
    private float indicatorOffset;
    /**
     * Width of one tab slot, recomputed in each onLayout from the measured width and tabCount.
     */
    private float pageWidth;
    private float indicatorHeight;
    private TextView[] tabViews;

    private int selectedTextColor;
    private int unSelectedTextColor;
    private float textSize;
    private float indicatorMarginToBottom;
    private boolean hideIndicator;
    /**
     * Zero means no width was configured, and setTitles then replaces it with the widest measured
     * title.
     */
    private int indicatorWidth;

    public LivePagerIndicator(Context context) {
        this(context, null);
    }

    public LivePagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Two tabs are assumed until setTitles supplies the real count, so onLayout has a divisor
        // before titles exist.
        tabCount = 2;

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TwoItemTab);
        indicatorColor = a.getColor(R.styleable.TwoItemTab_indicatorColor, DEFAULT_INDICATOR_COLOR);
        indicatorHeight = a.getDimension(R.styleable.TwoItemTab_indicatorHeight, BaseUtil.dp2px(getContext(), 5));
        selectedTextColor = a.getColor(R.styleable.TwoItemTab_selectedTextColor, DEFAULT_INDICATOR_COLOR);
        unSelectedTextColor = a.getColor(R.styleable.TwoItemTab_unSelectedTextColor, DEFAULT_UNSELECTED_TEXT_COLOR);
        // Read as a plain number and applied later as sp in rebuildTabs, with a default of 16.
        textSize = a.getInt(R.styleable.TwoItemTab_titleTextSize, 16);
        indicatorMarginToBottom = a.getDimension(R.styleable.TwoItemTab_indicatorMarginToBottom, BaseUtil
                .dp2px(getContext(), 3));
        indicatorWidth = (int) a.getDimension(R.styleable.TwoItemTab_indicatorWidth, 0);
        a.recycle();
        indicatorPaint.setColor(indicatorColor);
        // The bar is drawn as a line, so the stroke width is the bar's thickness.
        indicatorPaint.setStrokeWidth(indicatorHeight);
        // This paint only measures titles for the default bar width, at a fixed 16dp in monospace
        // whatever titleTextSize says.
        textPaint = new Paint();
        textPaint.setColor(selectedTextColor);
        textPaint.setTextSize(BaseUtil.dp2px(getContext(), 16));
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setAntiAlias(true);
        textPaint.setTypeface(Typeface.MONOSPACE);

        // This runs after the stroke width was set, so the 2dp fallback only affects the vertical
        // placement in dispatchDraw.
        if (indicatorHeight <= 0) {
            indicatorHeight = BaseUtil.dp2px(getContext(), 2);
        }
    }

    /**
     * Each title gets a TextView of weight 1 within a weight sum equal to the count, so every tab
     * has the same width. Taps go through PagerClickListener with the tab index.
     */
    private void rebuildTabs() {
        if (getChildCount() > 0) {
            removeAllViews();
        }
        final int count = titles.length;
        tabViews = new TextView[count];
        setWeightSum(count);
        final int p = BaseUtil.dp2px(getContext(), 10);
        for (int i = 0; i < count; i++) {
            TextView tv = new TextView(getContext());
            LinearLayout.LayoutParams layoutParams = new LayoutParams(0, LayoutParams.MATCH_PARENT);
            layoutParams.weight = 1;
            tv.setPadding(p, 0, p, 0);
            tv.setGravity(Gravity.CENTER);
            tv.setText(titles[i]);
            tv.setSingleLine();
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            tv.setLayoutParams(layoutParams);
            tv.setOnClickListener(new PagerClickListener(this, i));
            tabViews[i] = tv;
            addView(tv);

            if (i == count - 1) {
                // Posted once after the last tab is added, so the refresh runs after this pass; an
                // empty title array posts nothing.
                post(new PagerIndicatorRefresher(this));
            }
            AutoTraceHelper.bindData(tv, "default", new AutoTraceHelper.DataWrap(i, ""));
        }
    }

    /**
     * The index must lie within the array last passed to setTitles.
     */
    public String getTitle(int index){
        return titles[index];
    }

    /**
     * tabCount follows the array length, and onLayout divides the width by it.
     */
    public void setTitles(String[] titles) {
        if (titles == null) {
            throw new RuntimeException("title can not be null");
        }
        this.titles = titles;
        tabCount = this.titles.length;

        // The width is computed only while none is set and is then kept. For titles measuring 40px
        // and 60px it becomes 60, and a later call with shorter titles still uses 60.
        if(indicatorWidth <= 0) {
            for (int i = 0; i < titles.length; i++) {
                int singleIndicatorWidth = (int) textPaint.measureText(this.titles[i]);
                if (singleIndicatorWidth > indicatorWidth) {
                    indicatorWidth = singleIndicatorWidth;
                }
            }
        }
        rebuildTabs();
    }


    public void updateTabColors() {
        // Both a pager and built tabs are needed; otherwise nothing changes.
        if (viewPager == null || tabViews == null) {
            return;
        }
        int i = 0;
        for (TextView v : tabViews) {
            if (i == viewPager.getCurrentItem()) {
                v.setTextColor(selectedTextColor);
            } else {
                v.setTextColor(unSelectedTextColor);
            }
            i++;
        }
    }

    private void updateIndicatorOffset(int position, float positionOffset) {
        // Example: with pageWidth 200, position 1 and offset 0.25, the result is 250, a quarter of
        // the way from the second slot to the third.
        indicatorOffset = pageWidth * (position + positionOffset);
        invalidate();
    }

    public void setHideIndicator(boolean hideIndicator) {
        this.hideIndicator = hideIndicator;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (!hideIndicator) {
            canvas.save();
            // Centers the bar in its slot: a 200 slot with a 60 bar gives 70 on each side, so the
            // bar spans 70 to 130 plus indicatorOffset.
            float deta = (pageWidth - indicatorWidth) / 2;
            // Lines are stroked about their center, so the y value sits half the thickness above
            // the bottom margin, which keeps the bar's lower edge at that margin.
            canvas.drawLine(deta + indicatorOffset, getHeight() -
                            indicatorMarginToBottom - indicatorHeight / 2, deta + indicatorOffset + indicatorWidth,
                    getHeight() - indicatorMarginToBottom - indicatorHeight / 2, indicatorPaint);
            canvas.restore();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (viewPager != null) {
            // Removing before adding keeps a single registration when the view is attached again.
            viewPager.removeOnPageChangeListener(this);
            viewPager.addOnPageChangeListener(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (viewPager != null) {
            // Unregistering on detach stops scroll events from reaching a view that is off screen.
            viewPager.removeOnPageChangeListener(this);
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // The division is done in integers: a width of 1081 with 2 tabs gives 540.
        pageWidth = getMeasuredWidth() / tabCount;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (pageChangeListener != null) {
            // The external listener replaces the built-in behavior, so the bar stays where it was.
            pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            return;
        }
        updateIndicatorOffset(position, positionOffset);
    }

    @Override
    public void onPageSelected(int position) {
        if (pageChangeListener != null) {
            // With an external listener, the tabs are not recolored here.
            pageChangeListener.onPageSelected(position);
            return;
        }
        updateTabColors();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    public void setViewPager(ViewPager viewPager) {
        // A null pager is ignored, and passing the current pager again does nothing.
        if(viewPager == null){
            return;
        }
        if(this.viewPager != null){
            if(this.viewPager == viewPager){
                return;
            }
            this.viewPager = null;
        }
        this.viewPager = viewPager;
        // Removing before adding avoids registering the listener twice on the same pager.
        this.viewPager.removeOnPageChangeListener(this);
        this.viewPager.addOnPageChangeListener(this);
    }

    public void setSelectedTextColor(int selectedColor) {
        selectedTextColor = selectedColor;
        // Only the measuring paint and the stored color change; the tab TextViews take the new
        // color on the next updateTabColors.
        if (textPaint != null) {
            textPaint.setColor(selectedTextColor);
        }
        invalidate();
    }

    public void setIndicatorColor(int color) {
        indicatorColor = color;
        // No invalidate is called, so the new color appears on the next redraw.
        indicatorPaint.setColor(indicatorColor);
    }

    private Paint textPaint;


    public LivePagerIndicator setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        // Returns this for chaining; once set, the listener takes over scroll and selection
        // handling.
        this.pageChangeListener = listener;
        return this;
    }
}
