/*
 * Horizontal row of dot images for a paged view, with one dot drawn selected and the rest normal.
 * setIndicatorCount must run first to build the dots; selectIndicator then only swaps drawables on
 * the existing views.
 */
package com.ximalaya.ting.android.main.chat.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.ximalaya.ting.android.mainchat.R;

import java.util.ArrayList;

public class IndicatorView extends LinearLayout {
    private Context context;
    /**
     * Holds the same ImageViews that are children of this layout, in order, so a position can be
     * mapped to a dot.
     */
    private ArrayList<ImageView> indicators = new ArrayList<ImageView>();
    //指示器之间的间距
    private int margin = 0;
    //选中时的指示器
    private Drawable selectedDrawable;
    //没有选中时的指示器
    private Drawable normalDrawable;
    /**
     * Only the (Context, AttributeSet) constructor exists, so this view is created from XML or
     * with explicit attributes.
     */
    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        setOrientation(HORIZONTAL);
        selectedDrawable = ContextCompat.getDrawable(this.context, R.drawable.chat_indicator_point_select);
        normalDrawable = ContextCompat.getDrawable(this.context, R.drawable.chat_indicator_point_normal);
        // The margin is applied on both sides of each dot, so two neighbouring dots sit 2 * margin
        // apart, for example 8 px for a 4 px margin.
        margin = getResources().getDimensionPixelSize(R.dimen.chat_keyboard_indicator_margin);


    }

    //设置滚动到哪个位置
    public void selectIndicator(int position) {
        // All dots are reset first, so exactly one dot ends up selected even when the position
        // does not change.
        for (ImageView indicator : indicators) {
            indicator.setImageDrawable(normalDrawable);
        }
        // The position must lie in 0 to count - 1; otherwise get throws IndexOutOfBoundsException
        // after every dot has already been reset.
        ImageView indicator = indicators.get(position);
        indicator.setImageDrawable(selectedDrawable);
    }

    //设置指示器的数量
    public void setIndicatorCount(int count) {
        // Both the list and the child views are cleared, so repeated calls rebuild the row instead
        // of appending to it.
        indicators.clear();
        removeAllViews();
        for (int i = 0; i < count; i++) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);

            params.setMargins(margin, 0, margin, 0);
            ImageView indicator = new ImageView(context);

            // The first dot starts selected; a count of 0 leaves the row empty.
            if (i == 0) {
                indicator.setImageDrawable(selectedDrawable);
                addView(indicator, params);

            } else {
                indicator.setImageDrawable(normalDrawable);
                addView(indicator, params);
            }
            indicators.add(indicator);
        }
    }
}
