/*
 * Receives the result of loading a gift icon. A non-null bitmap is saved in
 * TagSpanUtil.bitmapCache under the given key and forwarded to the wrapped callback with the
 * loaded url. A null bitmap instead appends the default gift drawable to the builder at the stored
 * position, and the wrapped callback is not called.
 */
package com.ximalaya.ting.android.live.common.view.chat.tag;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;

import androidx.core.content.ContextCompat;

import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.live.common.R;

final class GiftIconCallback implements ImageManager.DisplayCallback {
   final ImageManager.DisplayCallback callback;
   final Context context;
   final SpannableStringBuilder builder;
   final String key;
   final int position;
   GiftIconCallback(String key, ImageManager.DisplayCallback callback, Context context, SpannableStringBuilder builder, int position) {
      this.key = key;
      this.callback = callback;
      this.context = context;
      this.builder = builder;
      this.position = position;
   }

   public void onCompleteDisplay(String url, Bitmap bitmap) {
      if (bitmap != null) {
         // callback is used without a null check only in this branch, so it must be set whenever a
         // bitmap can arrive.
         TagSpanUtil.bitmapCache.put(this.key, bitmap);
         this.callback.onCompleteDisplay(url, bitmap);
      } else {
         Drawable defaultDrawable = ContextCompat.getDrawable(this.context, R.drawable.live_ent_ic_default_gift);
         Context context = this.context;
         SpannableStringBuilder builder = this.builder;
         int position = this.position;
         // The marker text is the same string as TagConstants.GIFT_TAG, and the stored position is
         // passed as both position arguments.
         TagSpanUtil.appendDrawable(context, builder, "[gift]", defaultDrawable, position, position);
      }

   }
}
