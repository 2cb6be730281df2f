/*
 * Styles a room-themed variant of the box countdown view. Each inherited status hook runs its
 * parent version first and then sets the result text's color and weight, so these settings replace
 * whatever the parent applied. init follows the same order: parent setup first, then this class's
 * text size, icon, padding and timer color.
 */
package com.ximalaya.ting.android.main.coin;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.host.common.R;
import com.ximalaya.ting.android.host.common.viewutil.ColorConstants;
import com.ximalaya.ting.android.host.util.DrawableUtil;

public class RoomBoxTimerView extends BoxTimerView {

    /**
     * Result text color for the got status; the available status uses the field below. Both are
     * protected so a subclass can replace them.
     */
    protected int mGotTextColor = Color.parseColor("#999999");
    protected int mAvailableTextColor = Color.WHITE;

    public RoomBoxTimerView(Context context) {
        super(context);
    }

    public RoomBoxTimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public Drawable getAvailableDrawable() {
        // Builds a new shape with 20dp rounded corners and a fixed dark fill on every call;
        // nothing is cached.
        return DrawableUtil.newShapeBuilder().setRadius(BaseUtil.dp2px(getContext(),20)).setColor(Color.parseColor("#212121")).build();
    }

    @Override
    protected void init() {
        super.init();
        setTextSize(12);
        setTimerIcon(R.drawable.host_main_live_img_time);
        // Horizontal padding is 15dp and vertical padding is 10dp, each converted to pixels for
        // the current screen density.
        setChildPadding(BaseUtil.dp2px(getContext(),15),BaseUtil.dp2px(getContext(),10),
                BaseUtil.dp2px(getContext(),15),BaseUtil.dp2px(getContext(),10));
        mTimerTv.setTextColor(Color.parseColor("#212121"));
    }

    @Override
    protected void updateOnAvailableStatus() {
        super.updateOnAvailableStatus();
        mResultTv.setTextColor(mAvailableTextColor);
        mResultTv.setTypeface(Typeface.DEFAULT_BOLD);
        // Passes 0 as the result icon, so the available status is styled by text color and
        // boldness alone.
        setResultViewIcon(0);
    }

    @Override
    protected void updateOnGotStatus() {
        super.updateOnGotStatus();
        mResultTv.setTextColor(mGotTextColor);
        mResultTv.setTypeface(Typeface.DEFAULT);
    }

    @Override
    protected void updateOnReadyStatus() {
        super.updateOnReadyStatus();
        mResultTv.setTextColor(ColorConstants.TEXT_COLOR_NORMAL);
        mResultTv.setTypeface(Typeface.DEFAULT);
    }
}
