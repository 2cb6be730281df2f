/*
 * Tab strip that draws black tab text by default and sizes the indicator to the current tab's
 * content width rather than the full tab width.
 */
package com.ximalaya.ting.android.music.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

public class PagerSlidingTabStrip extends com.astuetz.PagerSlidingTabStrip {
    public PagerSlidingTabStrip(Context context) {
        super(context);
        this.tabTextColor = Color.parseColor("#000000");
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.tabTextColor = Color.parseColor("#000000");
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.tabTextColor = Color.parseColor("#000000");
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn in edit mode, with no tabs, or when currentPosition is past the last
        // tab view. Example: a tab 120 px wide with 16 px padding on each side gives an 88 px
        // indicator.
        if (!isInEditMode() && this.tabCount != 0 && this.currentPosition < this.tabsContainer.getChildCount()) {
            View currentTab = this.tabsContainer.getChildAt(this.currentPosition);
            this.indicatorWidth = (currentTab.getMeasuredWidth() - currentTab.getPaddingLeft()) - currentTab.getPaddingRight();
            super.onDraw(canvas);
        }
    }
}
