/*
 * Turns a horizontal auto-scroll pager into a vertical one: touch coordinates are swapped between
 * axes before the base pager handles them, and a page transformer moves each page along Y instead
 * of X.
 */
package com.ximalaya.ting.android.live.common.view.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class VerticalAutoViewPager extends com.ximalaya.ting.android.host.view.looppager.AutoScrollViewPager {

	/**
	 * This constructor also calls initTransformer, so the pager gets the vertical
	 * transformer.
	 */
	public VerticalAutoViewPager(Context context) {
		super(context);
		initTransformer();
	}

	public VerticalAutoViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		initTransformer();
	}

	private MotionEvent swapAxes(MotionEvent event) {
		float width = getWidth();
		float height = getHeight();

		// Scales each axis into the other's range; for a 400x200 pager a touch at (200, 150)
		// becomes (300, 100), so a vertical drag reads as horizontal.
		float swappedX = (event.getY() / height) * width;
		float swappedY = (event.getX() / width) * height;

		event.setLocation(swappedX, swappedY);

		return event;
	}

	private void initTransformer() {
		setPageTransformer(true, new VerticalPageTransformer());
		// Disables the edge glow at the first and last pages.
		setOverScrollMode(OVER_SCROLL_NEVER);
	}

	public boolean onInterceptTouchEvent(MotionEvent ev) {
		swapAxes(ev);
		boolean intercepted = super.onInterceptTouchEvent(ev);
		// Swapping again restores the event for child views, since applying the mapping twice
		// gives back the original point.
		swapAxes(ev);
		return intercepted;
	}

	public boolean onTouchEvent(MotionEvent ev) {
		return super.onTouchEvent(swapAxes(ev));
	}

	private class VerticalPageTransformer implements ViewPager.PageTransformer {

		@Override
		public void transformPage(View view, float position) {
			// Pages more than one page away are hidden.
			if (position < -1) {
				view.setAlpha(0);
			} else if (position <= 1) {
				view.setAlpha(1);
				// TranslationX cancels the base horizontal slide and translationY moves by the
				// page offset; at position 0.5 a page shifts left by half its width and down by
				// half its height.
				view.setTranslationX(view.getWidth() * -position);
				view.setTranslationY(position * view.getHeight());
			} else {
				view.setAlpha(0);

			}
		}
	}
}
