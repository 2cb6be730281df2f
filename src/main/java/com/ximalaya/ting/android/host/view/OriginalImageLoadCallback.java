/*
 * After the image for url loads, saves it through a SaveImageTask built from the local path and
 * bitmap, with GIF status taken from url; with showOriginal set, the task uses url as its source
 * path.
 */
package com.ximalaya.ting.android.host.view;

import android.graphics.Bitmap;

import com.ximalaya.ting.android.framework.manager.ImageManager;

class OriginalImageLoadCallback implements ImageManager.DisplayCallback {

  final ImageViewer viewer;
  final String url;
  final boolean showOriginal;

  OriginalImageLoadCallback(ImageViewer imageViewer, String url, boolean showOriginal) {
    viewer = imageViewer;
    this.url = url;
    this.showOriginal = showOriginal;
  }

  @Override
  public void onCompleteDisplay(String imagePath, Bitmap loadedBitmap) {
    // Nothing is saved if the bitmap, url or path is missing.
    if (loadedBitmap == null || url == null || imagePath == null) {
      return;
    }
    ImageViewer.SaveImageTask task = new ImageViewer.SaveImageTask(viewer, imagePath, loadedBitmap, ImageManager.isGifUrl(url));
    if (showOriginal) {
      task.setUseSourcePath(true);
      task.setSourcePath(url);
    }
    task.myexec();
  }
}
