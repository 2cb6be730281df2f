/*
 * Runs when the image viewer's popup closes: it hides any snackbar, undoes fullscreen on the host
 * window, then passes the dismissal on to the viewer's own listener if one is set.
 */
package com.ximalaya.ting.android.host.view;

import android.app.Activity;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.ximalaya.ting.android.framework.util.CustomToast;

class DismissListener implements PopupWindow.OnDismissListener {

	final ImageViewer viewer;

	DismissListener(ImageViewer imageViewer) {
		viewer = imageViewer;
	}

	@Override
	public void onDismiss() {
		CustomToast.dismissSnackbar();
		// Fullscreen is cleared only if the viewer enabled it and its context is an Activity with
		// a window.
		if (viewer. fullscreenEnabled && (viewer.context instanceof Activity) && ((Activity)viewer.context).getWindow() != null) {
			((Activity)viewer.context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		if (viewer.dismissListener != null) {
			viewer.dismissListener.imageViewDismiss();
		}
	}
}
