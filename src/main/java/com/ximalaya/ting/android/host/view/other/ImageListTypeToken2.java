/*
 * Gson TypeToken subclass whose generic superclass records List<ImageViewer.ImageItem>, so
 * getType() returns that full parameterized type for fromJson.
 */
package com.ximalaya.ting.android.host.view.other;

import com.google.gson.reflect.TypeToken;
import com.ximalaya.ting.android.host.view.ImageViewer;

import java.util.List;

class ImageListTypeToken2 extends TypeToken<List<ImageViewer.ImageItem>> {
  final JsImageListRunnable2 runnable;

  ImageListTypeToken2(JsImageListRunnable2 paramJsImageListRunnable2) {
    this.runnable = paramJsImageListRunnable2;
  }
}
