/*
 * Horizontal row of text tabs with a sliding underline or bitmap indicator and a hidden red dot
 * per tab. setTitles measures the widest title and calls buildTabs, which creates one
 * RelativeLayout container per title holding a TextView and a dot. onLayout then splits the
 * measured width into equal slots. selectTab either animates indicatorX toward the chosen slot
 * through a ValueAnimator, or jumps there and restyles the titles at once. dispatchDraw paints the
 * indicator over the children at indicatorX, and fields such as indicatorX, currentPosition and
 * tabClickListener are package-private and are handed, together with this view, to helper listener
 * objects.
 */
package com.ximalaya.ting.android.live.common.view.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.live.common.R;
import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;
import com.ximalaya.ting.android.xmtrace.AutoTraceHelper;
import com.ximalaya.ting.android.xmutil.XmLogger2;


public class LiveTabIndicator extends LinearLayout {
    private static final int DEFAULT_ANIMATION_DURATION = 100;
    private static final int DEFAULT_TAB_COUNT = 2;
    private static final int DEFAULT_UNSELECTED_COLOR = 0xFFFC5832;
    private static final int DEFAULT_INDICATOR_COLOR = 0xFFFA593B;
    /**
     * Starts at 2 until setTitles replaces it with the title count; selectTab uses it as the upper
     * bound.
     */
    private int tabCount = DEFAULT_TAB_COUNT;
    int indicatorColor = DEFAULT_INDICATOR_COLOR;
    private TextView[] tabViews;
    private View[] redPointViews;
    private String[] titles;
    /**
     * Width of one tab slot, recomputed on every layout; it is zero before the first layout, so
     * target positions computed before then are 0.
     */
    private float tabWidth;
    /**
     * Used for both the line and the bitmap; it starts transparent, and setIndicatorColor is the
     * only place that gives it a color.
     */
    private Paint indicatorPaint = new Paint();
    /**
     * Used only to measure titles for the default indicator width; this class never draws with it.
     */
    private Paint textPaint;
    private HorizontalAutoScrollView scrollView;
    /**
     * Package-private, so other classes in this package can read and write it.
     */
    int currentPosition = 0;
    private int animationDuration = DEFAULT_ANIMATION_DURATION;
    private boolean hideIndicator = false;
    private Bitmap indicatorBitmap;
    int selectedTextColor;
    private int unselectedTextColor;
    /**
     * Stroke width of the drawn line and the base for its vertical position.
     */
    private float indicatorHeight;
    private float titleTextSize;
    private float selectedTitleTextSize;
    private float indicatorMarginToBottom;
    /**
     * Length of the drawn line in pixels; a value of 0 from XML means setTitles derives it from
     * the widest title.
     */
    private int indicatorWidth;
    private int titleTextPadding;
    private boolean titleTextBold;
    private boolean titleStretchEnable;
    /**
     * Applied as each TextView's minimum width when tabs are built, so it must be set before
     * setTitles; tabs already built keep their old minimum.
     */
    private int minTabWidth;

    /**
     * When true, animateToPosition still records the new position but starts no animation.
     */
    boolean scrollDisabled;
    /**
     * Left edge of the slot where the indicator is drawn, and the start value of the next
     * animation.
     */
    float indicatorX;
    /**
     * Set in onMeasure from the width measure mode.
     */
    private boolean useWeight;
    ITabClickListener tabClickListener;

    public LiveTabIndicator(Context context) {
        this(context, null);
    }

    public LiveTabIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Title sizes are read as plain integers and later applied as sp.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TwoItemTab);
        indicatorColor = typedArray.getColor(R.styleable.TwoItemTab_indicatorColor, DEFAULT_INDICATOR_COLOR);
        indicatorHeight = typedArray.getDimension(R.styleable.TwoItemTab_indicatorHeight, BaseUtil.dp2px(getContext(), 5.0f));
        selectedTextColor = typedArray.getColor(R.styleable.TwoItemTab_selectedTextColor, DEFAULT_INDICATOR_COLOR);
        unselectedTextColor = typedArray.getColor(R.styleable.TwoItemTab_unSelectedTextColor, DEFAULT_UNSELECTED_COLOR);
        titleTextSize = typedArray.getInt(R.styleable.TwoItemTab_titleTextSize, 16);
        selectedTitleTextSize = typedArray.getInt(R.styleable.TwoItemTab_selectedTitleTextSize, 16);
        indicatorMarginToBottom = typedArray.getDimension(R.styleable.TwoItemTab_indicatorMarginToBottom, BaseUtil.dp2px(getContext(), 3));
        indicatorWidth = (int) typedArray.getDimension(R.styleable.TwoItemTab_indicatorWidth, 0.0f);
        titleTextPadding = (int) typedArray.getDimension(R.styleable.TwoItemTab_titleTextPadding, BaseUtil.dp2px(context, 5));
        titleTextBold = typedArray.getBoolean(R.styleable.TwoItemTab_titleTextStyleIsBold, false);
        titleStretchEnable = typedArray.getBoolean(R.styleable.TwoItemTab_titleStretchEnable, true);
        typedArray.recycle();

        indicatorPaint.setColor(Color.TRANSPARENT);
        indicatorPaint.setStrokeWidth(indicatorHeight);

        textPaint = new Paint();
        textPaint.setColor(selectedTextColor);
        // Measuring uses a fixed 16-size dimension and a monospace face rather than the TextViews'
        // own size and font, so the derived indicator width only approximates the rendered title
        // widths.
        textPaint.setTextSize(getContext().getResources().getDimension(R.dimen.live_text_size_16));
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setAntiAlias(true);
        textPaint.setTypeface(Typeface.MONOSPACE);

        if (indicatorHeight <= 0) {
            indicatorHeight = BaseUtil.dp2px(getContext(), 2.0f);
        }
    }

    public LiveTabIndicator setTabMinWidth(int minTabWidth) {
        this.minTabWidth = minTabWidth;
        return this;
    }

    /**
     * Out-of-range positions are ignored. The smooth path records the position and animates but
     * does not restyle the titles here, while the immediate path restyles at once. The scroll
     * view, if set, is scrolled in both cases, even when the animation is skipped.
     */
    public void selectTab(int position, boolean smoothScroll) {
        if (position < 0 || position >= tabCount) {
            return;
        }

        if (smoothScroll) {
            animateToPosition(position);
        } else {
            currentPosition = position;
            updateTabTextStyles(currentPosition);
        }

        if (scrollView != null) {
            scrollView.scrollToPosition(position);
        }
    }

    /**
     * Restyles as if the first tab were selected, without moving currentPosition or the indicator.
     */
    public void resetTabTextStyles() {
        updateTabTextStyles(0);
    }

    /**
     * Recolors every tab, and resizes only when both sizes are positive and differ. With the
     * defaults of 16 and 16 only the colors change; with 14 and 18, the selected tab becomes 18sp
     * with fake bold and the rest 14sp without it. A position outside the array styles every tab
     * as unselected.
     */
    public void updateTabTextStyles(int position) {
        if (tabViews == null) {
            return;
        }

        boolean changeTextSize = selectedTitleTextSize > 0 && titleTextSize > 0 && selectedTitleTextSize != titleTextSize;
        int index = 0;
        for (TextView item : tabViews) {
            if (index == position) {
                item.setTextColor(selectedTextColor);
                if (changeTextSize) {
                    item.setTextSize(TypedValue.COMPLEX_UNIT_SP, selectedTitleTextSize);
                    item.getPaint().setFakeBoldText(true);
                }
            } else {
                item.setTextColor(unselectedTextColor);
                if (changeTextSize) {
                    item.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleTextSize);
                    item.getPaint().setFakeBoldText(false);
                }
            }
            index++;
        }
    }

    public LiveTabIndicator setAnimationDuration(int animationDuration) {
        this.animationDuration = animationDuration;
        return this;
    }

    private void animateToPosition(int position) {
        // Set before the guards, so the position changes even when no animation runs.
        this.currentPosition = position;

        if (scrollDisabled || tabViews == null || position >= tabViews.length || tabViews[position] == null) {
            return;
        }

        // Target is the slot's left edge: with tabWidth 540, position 1 gives 540. The animation
        // starts from wherever indicatorX is now.
        float targetPositionX = position * tabWidth;
        XmLogger2.debug("zsx", "targetPositionX: " + targetPositionX + ", position: " + position);
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(indicatorX, targetPositionX);
        valueAnimator.setDuration(getAnimationDuration());
        valueAnimator.addUpdateListener(new TabIndicatorUpdateListener(this));
        valueAnimator.addListener(new TabIndicatorAnimatorListener(this, position));
        valueAnimator.start();
    }

    /**
     * Rebuilds all children from titles, so a second setTitles replaces the old tabs instead of
     * adding to them. With stretching on, the weight sum equals the tab count and each container
     * gets weight 1, which gives equal widths; otherwise the containers wrap their content.
     */
    private void buildTabs() {
        if (getChildCount() > 0) {
            removeAllViews();
        }
        int size = titles.length;
        tabViews = new TextView[size];
        redPointViews = new View[size];
        if (titleStretchEnable) {
            setWeightSum(size);
        }
        for (int i = 0; i < size; i++) {
            TextView tabView = new TextView(getContext());
            // RelativeLayout params because the TextView sits centered inside a RelativeLayout
            // container.
            RelativeLayout.LayoutParams tabViewParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            tabViewParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            tabView.setGravity(Gravity.CENTER);
            tabView.setText(titles[i]);
            tabView.setSingleLine();
            tabView.setMinWidth(minTabWidth);
            tabView.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleTextSize);
            // Every TextView gets the same id; the dot's rules refer to it only inside its own
            // container, where it is unique.
            tabView.setId(R.id.live_tab_indicator_red_point);
            tabView.setLayoutParams(tabViewParams);
            if (titleTextBold) {
                tabView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }
            tabViews[i] = tabView;

            View redPointView = new View(getContext());
            // The dot is 6dp square, placed right of the title and lifted from its bottom edge by
            // titleTextSize in dp, which is 16dp at the default size.
            RelativeLayout.LayoutParams redPointViewParams = new RelativeLayout.LayoutParams(BaseUtil.dp2px(getContext(), 6), BaseUtil.dp2px(getContext(), 6));
            redPointViewParams.addRule(RelativeLayout.ALIGN_BOTTOM, tabView.getId());
            redPointViewParams.addRule(RelativeLayout.RIGHT_OF, tabView.getId());
            redPointViewParams.bottomMargin = BaseUtil.dp2px(getContext(), titleTextSize);
            redPointView.setLayoutParams(redPointViewParams);
            redPointView.setBackgroundResource(R.drawable.host_ic_red_dot_normal);
            // INVISIBLE keeps the dot's space, so showing it later does not shift the title.
            redPointView.setVisibility(INVISIBLE);
            redPointViews[i] = redPointView;

            RelativeLayout container = new RelativeLayout(getContext());
            container.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            container.setPadding(titleTextPadding, 0, titleTextPadding, 0);
            container.setOnClickListener(new IndicatorTabClickListener(this, i));
            AutoTraceHelper.bindData(container, "default", new AutoTraceHelper.DataWrap(i, ""));
            container.addView(redPointView);
            container.addView(tabView);

            if (titleStretchEnable) {
                LayoutParams childParams = new LayoutParams(0, LayoutParams.MATCH_PARENT);
                childParams.weight = 1;
                addView(container, childParams);
            } else {
                addView(container);
            }

            // The refresher is posted once, after the last container is added; with an empty
            // titles array the loop never runs and nothing is posted.
            if (i == size - 1) {
                post(new TabIndicatorRefresher(this));
            }
        }
    }

    public void setScrollView(HorizontalAutoScrollView scrollView) {
        this.scrollView = scrollView;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public String[] getTitles() {
        return titles;
    }

    /**
     * Changes the color used by later restyling; tabs already styled keep their color until
     * updateTabTextStyles runs again.
     */
    public void setSelectedTextColor(int color) {
        this.selectedTextColor = color;
        if (textPaint != null) {
            textPaint.setColor(color);
        }
        invalidate();
    }

    /**
     * Sets the unselected size and applies it to every tab, the selected one included, until the
     * next restyle.
     */
    public void setTextSize(float size) {
        this.titleTextSize = size;
        if (tabViews != null && tabViews.length > 0) {
            for (TextView tabView : tabViews) {
                tabView.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleTextSize);
            }
        }
    }

    public void setIndicatorColor(int color) {
        this.indicatorColor = color;
        indicatorPaint.setColor(indicatorColor);
    }

    public void setIndicatorBitmap(Bitmap bitmap) {
        this.indicatorBitmap = bitmap;
    }

    /**
     * Bolds only curTab; an index outside the tabs leaves all of them normal, and before setTitles
     * nothing happens.
     */
    public void setCurrentTitleTypefaceBold(int curTab) {
        if (tabViews != null) {
            int count = tabViews.length;
            for (int i = 0; i < count; i++) {
                TextView tv = tabViews[i];
                if (i == curTab) {
                    tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                } else {
                    tv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                }
            }
        }
    }

    /**
     * Throws on null. The default indicator width is derived only while indicatorWidth is not
     * positive, so it is computed on the first call and kept on later ones: titles measuring 48
     * and 64 px give 64. An empty array leaves it 0.
     */
    public void setTitles(String[] titles) {
        if (titles == null) {
            throw new RuntimeException("title can not be null");
        }
        this.titles = titles;
        tabCount = titles.length;
        if (indicatorWidth <= 0) {
            for (int i = 0; i < titles.length; i++) {
                int textWidth = (int) textPaint.measureText(this.titles[i]);
                indicatorWidth = textWidth > indicatorWidth ? textWidth : indicatorWidth;
            }
        }
        buildTabs();
    }

    public void setHideIndicator(boolean isHide) {
        this.hideIndicator = isHide;
        invalidate();
    }

    public void setTypeface(Typeface typeface) {
        if (tabViews != null && tabViews.length > 0) {
            for (TextView tabView : tabViews) {
                tabView.setTypeface(typeface);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Integer division assumes equal-width tabs: 1081px over 2 tabs gives 540. With no tabs
        // the width is zero.
        tabWidth = tabCount > 0 ? getMeasuredWidth() / tabCount : 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int specMode = MeasureSpec.getMode(widthMeasureSpec);
        int parentWidth = MeasureSpec.getSize(widthMeasureSpec);

        if (specMode == MeasureSpec.EXACTLY) {
            useWeight = true;
        } else if (specMode == MeasureSpec.AT_MOST) {
            useWeight = true;
        } else if (specMode == MeasureSpec.UNSPECIFIED) {
            useWeight = false;
        }

        LiveHelper.Logger2.log("zsx: " + specMode + ", " + parentWidth + ", useWeight: " + useWeight);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Draws after the children so the indicator lies on top of the titles.
        super.dispatchDraw(canvas);
        if (!hideIndicator) {
            canvas.save();
            if (indicatorBitmap != null) {
                // The bitmap is centered in the slot: tabWidth 540 and a 60px-wide bitmap give an
                // offset of 240. Its bottom sits indicatorMarginToBottom above the view's bottom.
                float indicatorOffset = (tabWidth - indicatorBitmap.getWidth()) / 2.0f;
                float indicatorY = getHeight() - indicatorMarginToBottom - indicatorBitmap.getHeight();
                canvas.drawBitmap(indicatorBitmap, indicatorX + indicatorOffset, indicatorY, indicatorPaint);
            } else {
                // The line is centered the same way and drawn half its height above the margin,
                // because a stroke is centered on its path. With height 100, margin 9 and a stroke
                // width equal to an indicatorHeight of 6, y is 88 and the stroke spans 85 to 91.
                float indicatorOffset = (tabWidth - indicatorWidth) / 2.0f;
                float startX = indicatorX + indicatorOffset;
                float startY = getHeight() - indicatorMarginToBottom - (indicatorHeight / 2);

                float stopX = startX + indicatorWidth;
                float stopY = getHeight() - indicatorMarginToBottom - (indicatorHeight / 2);
                canvas.drawLine(startX, startY, stopX, stopY, indicatorPaint);
            }

            canvas.restore();
        }
    }

    protected int getAnimationDuration() {
        return animationDuration;
    }

    public int getSize() {
        return titles != null ? titles.length : 0;
    }

    public interface ITabClickListener {
        void onTabClicked(int position, int lastPosition);
    }

    public void setOnTabClickListener(ITabClickListener listener) {
        this.tabClickListener = listener;
    }

    /**
     * Indices at or past the tab count, and calls made before setTitles, are ignored.
     */
    public void setRedPointVisible(int index, boolean can) {
        XmLogger2.info("setRedPoint", "needRedPoint" + (redPointViews != null) + "  position < mViewRedPoint.length=" + (redPointViews != null && index < redPointViews.length));
        if (redPointViews != null) {
            if (index < redPointViews.length) {
                redPointViews[index].setVisibility(can ? VISIBLE : INVISIBLE);
            }

        }
    }
}
