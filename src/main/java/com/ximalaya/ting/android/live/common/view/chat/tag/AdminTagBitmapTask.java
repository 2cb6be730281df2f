/*
 * Decodes the admin tag icon from app resources on a background thread. On completion it stores
 * the result, wrapped in a WeakReference, in TagSpanUtil.weakBitmapCache under
 * TagSpanUtil.adminCacheKey, then hands it to the optional display callback under that same key. A
 * null context gives a null bitmap, which is still cached and delivered, so receivers must handle
 * null.
 */
package com.ximalaya.ting.android.live.common.view.chat.tag;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.live.common.R;
import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;
import com.ximalaya.ting.android.opensdk.util.MyAsyncTask;

import java.lang.ref.WeakReference;

final class AdminTagBitmapTask extends MyAsyncTask<Void, Void, Bitmap> {
   final ImageManager.DisplayCallback callback;
   final Context context;

   AdminTagBitmapTask(ImageManager.DisplayCallback callback, Context context) {
      this.callback = callback;
      this.context = context;
   }

   protected Bitmap doInBackground(Void... params) {
      Bitmap bitmap;
      if (this.context == null) {
         bitmap = null;
      } else {
         bitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.live_ent_ic_tag_admin, null);
      }

      return bitmap;
   }

   protected void onPostExecute(Bitmap bitmap) {
      // The cache entry is written before the callback fires. A null bitmap is stored as a weak
      // reference to null rather than skipped.
      TagSpanUtil.weakBitmapCache.put(TagSpanUtil.adminCacheKey, new WeakReference<>(bitmap));
      ImageManager.DisplayCallback callback = this.callback;
      if (callback != null) {
         callback.onCompleteDisplay(TagSpanUtil.adminCacheKey, bitmap);
      }

      LiveHelper.Logger2.log(MyAsyncTask.TAG, "addAdminToContent  -> bitmap == null excute MyAsyncTask   onPostExecute bimap = null is " + (bitmap == null));
   }
}
