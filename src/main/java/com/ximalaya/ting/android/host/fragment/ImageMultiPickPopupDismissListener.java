/*
 * When the bucket popup is dismissed, hides the dimming view of the fragment reached through the
 * popup's own fragment field, not through this listener's fragment field.
 */
package com.ximalaya.ting.android.host.fragment;

import android.view.View;
import android.widget.PopupWindow;

class ImageMultiPickPopupDismissListener implements PopupWindow.OnDismissListener {
	final ImageMultiPickFragment.BucketPopupWindow popup;
	final ImageMultiPickFragment fragment;

	ImageMultiPickPopupDismissListener(ImageMultiPickFragment.BucketPopupWindow popupWindow, ImageMultiPickFragment act) {
		this.popup = popupWindow;
		this.fragment = act;
	}

	@Override
	public void onDismiss() {
		popup.fragment.dimView.setVisibility(View.GONE);
	}

}
