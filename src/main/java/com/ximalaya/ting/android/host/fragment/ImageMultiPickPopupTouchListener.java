/*
 * On any touch that reaches it, makes the bucket popup non-focusable, dismisses it and returns
 * true, so the touch is consumed and goes no further.
 */
package com.ximalaya.ting.android.host.fragment;

import android.view.MotionEvent;
import android.view.View;

class ImageMultiPickPopupTouchListener implements View.OnTouchListener {
	final ImageMultiPickFragment.BucketPopupWindow popup;
	final ImageMultiPickFragment fragment;

	ImageMultiPickPopupTouchListener(ImageMultiPickFragment.BucketPopupWindow popupWindow, ImageMultiPickFragment act) {
		this.popup = popupWindow;
		this.fragment = act;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		popup.setFocusable(false);
		popup.dismiss();
		return true;
	}
}
