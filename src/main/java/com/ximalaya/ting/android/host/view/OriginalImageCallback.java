/*
 * Display callback for one page's image. On success it puts the bitmap into that page's view and,
 * while an original-image load is running, marks the browse-original button done and fades it out;
 * otherwise it shows a failure toast.
 */
package com.ximalaya.ting.android.host.view;

import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.framework.util.CustomToast;

class OriginalImageCallback implements ImageManager.DisplayCallback {

	final ImageViewer viewer;
	final int position;
	OriginalImageCallback(ImageViewer imageViewer, int pos) {
		viewer = imageViewer;
		position = pos;
	}

	@Override
	public void onCompleteDisplay(String imageUri, Bitmap loadedBitmap) {
		// A missing page view counts as failure too, even when the bitmap loaded.
		if (loadedBitmap != null && viewer.pageViews[position] != null) {
			viewer. pageViews[position].setImageBitmap(loadedBitmap);
			if (viewer.originLoading) {
				viewer.browseOriginButton.setText("加载完成");
				Animation hideAnimation = new AlphaAnimation(1, 0);
				hideAnimation.setDuration(1000);
				viewer.browseOriginButton.startAnimation(hideAnimation);
				viewer.browseOriginButton.setVisibility(View.INVISIBLE);
			}
		}
		else {
			CustomToast.showFailToast( "下载原图失败");
		}
		// This runs on both paths, so the spinner hides and browsingOrigin resets even after
		// failure.
		viewer.loadingBar.setVisibility(View.INVISIBLE);
		viewer.browsingOrigin = false;
	}
}
