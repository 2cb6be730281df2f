/*
 * Equal-width tab strip tied to a ViewPager. setTitle adds one weighted TextView per title, using
 * color and background selectors so the selected state drives its look, and gives each a click
 * listener carrying its index. setViewPager stores the pager and registers a page-change listener
 * that receives this layout.
 */
package com.ximalaya.ting.android.live.common.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.ximalaya.ting.android.live.common.R;

public class LiveTabLayout extends LinearLayout {
    /**
     * Package-private, so other classes in this package can read it.
     */
    ViewPager viewPager;

    public LiveTabLayout(Context context) {
        super(context);
    }

    public LiveTabLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LiveTabLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Existing children are not removed, so each call appends another set. Width 0 with weight 1
     * splits the space evenly, -1 is MATCH_PARENT height, and only the first tab starts selected.
     */
    public void setTitle(String[] titles) {
        for (int i = 0; i < titles.length; i++) {
            String title = titles[i];
            TextView tabView = new TextView(getContext());
            LayoutParams params = new LayoutParams(0, -1);
            params.weight = 1;
            tabView.setLayoutParams(params);
            tabView.setPadding(0, 0, 0, 0);
            tabView.setTextColor(ContextCompat.getColorStateList(getContext(), R.color.live_tab_txt_selector));
            tabView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tabView.setText(title);
            tabView.setGravity(Gravity.CENTER);
            tabView.setBackgroundResource(R.drawable.live_tab_bg_selector);
            tabView.setSelected(i == 0);
            TabClickListener listener = new TabClickListener(this, i);
            tabView.setOnClickListener(listener);
            addView(tabView);
        }
    }
    
    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        this.viewPager.addOnPageChangeListener(new TabPageChangeListener(this));
    }
}
