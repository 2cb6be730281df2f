/*
 * Header variant of BoxTimerView. It gives the available and normal states the same rounded
 * gradient background, sets padding to 2dp with white text at size 8, and reports canGetCoin as
 * false. It also mirrors box visibility onto its parent group and keeps both text views at least
 * as wide as the measured view. When all tasks complete, it clears the current task and switches
 * to the all-got status.
 */
package com.ximalaya.ting.android.live.conch.components.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.host.util.DrawableUtil;
import com.ximalaya.ting.android.host.util.view.ViewStatusUtil;
import com.ximalaya.ting.android.main.coin.BoxTimerView;

public class HeaderBoxTimerView extends BoxTimerView {
	public HeaderBoxTimerView(Context context) {
		super(context);
	}
	
	public HeaderBoxTimerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	public Drawable getAvailableDrawable() {
		// Builds a new drawable on every call, with 20dp corners and a two-color gradient.
		return DrawableUtil.newShapeBuilder()
							.cornerRadius((float) BaseUtil.dp2px(getContext(), 20))
							.startColor(Color.parseColor("#FF7287"))
							.endColor(Color.parseColor("#FF237B"))
							.build();
	}
	
	@Override
	public Drawable getNormalDrawable() {
		// Cached on first use, so the normal state reuses the available-state look.
		if (mNormalDrawable == null) {
			mNormalDrawable = getAvailableDrawable();
		}
		return mNormalDrawable;
	}
	
	@Override
	protected boolean canGetCoin() {
		return false;
	}
	
	@Override
	protected void init() {
		super.init();
		int padding = BaseUtil.dp2px(getContext(), 2);
		setChildPadding(padding, padding, padding, padding);
		setTextSize(8);
		setTextColor(Color.WHITE);
	}
	
	@Override
	protected void setBoxVisibility(int visibility) {
		super.setBoxVisibility(visibility);
		// Pushes visibility to the parent so the whole container shows or hides with the box;
		// before the view is attached there is no parent, and this step is skipped.
		if (getParent() != null) {
			((ViewGroup) getParent()).setVisibility(visibility);
		}
	}
	
	@Override
	protected void updateOnAvailableStatus() {
		super.updateOnAvailableStatus();
		// In the available state only the result text shows, with its fixed label on the gradient;
		// the timer text is INVISIBLE, so it still keeps its space in layout.
		ViewStatusUtil.setViewsVisibility(View.VISIBLE, mResultTv);
		ViewStatusUtil.setViewsVisibility(View.INVISIBLE, mTimerTv);
		mResultTv.setBackground(getAvailableDrawable());
		mResultTv.setTextColor(Color.BLACK);
		mResultTv.setText("可领取");
		mResultTv.setTextColor(Color.WHITE);
	}
	
	@Override
	protected void updateOnGotStatus() {
		super.updateOnGotStatus();
		mResultTv.setTextColor(Color.WHITE);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Runs after the parent measure, so getMeasuredWidth already holds this view's width.
		mResultTv.setMinWidth(getMeasuredWidth());
		mTimerTv.setMinWidth(getMeasuredWidth());
	}
	
	@Override
	public void onTaskAllComplete() {
		super.onTaskAllComplete();
		mCoinBoxTask = null;
		setAllGotStatus();
	}
}
