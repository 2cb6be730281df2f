/*
 * Receives the image URL list for a track and gives it to the viewer; the spinner hides on both
 * success and error.
 */
package com.ximalaya.ting.android.host.view;

import android.view.View;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.R;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

import java.util.List;

class TrackImagesLoadCallback implements IDataCallBack<List<String>> {

	final ImageViewer viewer;

	TrackImagesLoadCallback(ImageViewer imageViewer) {
		viewer = imageViewer;
	}
	@Override
	public void onSuccess(List<String> urlList) {
		// The spinner is hidden before the popup check, so it goes away even when the viewer has
		// closed.
		viewer.loadingBar.setVisibility(View.GONE);
		//已经销毁
		if (viewer.popupWindow == null || !viewer.popupWindow.isShowing()){
			return;
		}
		// A null or empty list shows a fail toast anchored to the root layout and leaves the
		// viewer's images unchanged.
		if (urlList != null && urlList.size() > 0) {
			viewer. setImageUrls(urlList);
		}
		else {
			CustomToast.showFailToast(viewer.context, viewer.context.getString(R.string.host_get_photo_fail), viewer.rootLayout);
		}
	}

	@Override
	public void onError(int code, String message) {
		viewer.loadingBar.setVisibility(View.GONE);
	}
}
