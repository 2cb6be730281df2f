/*
 * Dismisses the bucket popup on every key event passed to it, key down and key up alike, and
 * returns false so the event is not consumed.
 */
package com.ximalaya.ting.android.host.fragment;

import android.view.KeyEvent;
import android.view.View;

class ImageMultiPickPopupKeyListener implements View.OnKeyListener {
	final ImageMultiPickFragment.BucketPopupWindow popup;
	final ImageMultiPickFragment fragment;

	ImageMultiPickPopupKeyListener(ImageMultiPickFragment.BucketPopupWindow popup, ImageMultiPickFragment act) {
		this.popup = popup;
		this.fragment = act;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		popup.dismiss();
		return false;
	}

}
