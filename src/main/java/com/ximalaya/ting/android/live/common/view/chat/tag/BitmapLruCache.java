/*
 * LRU cache of bitmaps keyed by string whose size budget counts bytes, not entries. sizeOf reports
 * each bitmap's allocation size on API 19 and up and its pixel byte count below that, so maxSize
 * must be given in bytes.
 */
package com.ximalaya.ting.android.live.common.view.chat.tag;

import android.graphics.Bitmap;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.collection.LruCache;

final class BitmapLruCache extends LruCache<String, Bitmap> {
   BitmapLruCache(int maxSize) {
      super(maxSize);
   }

   protected int sizeOf(@NonNull String key, @NonNull Bitmap bitmap) {
      int size;
      if (Build.VERSION.SDK_INT >= 19) {
         size = bitmap.getAllocationByteCount();
      } else {
         size = bitmap.getByteCount();
      }

      return size;
   }
}
