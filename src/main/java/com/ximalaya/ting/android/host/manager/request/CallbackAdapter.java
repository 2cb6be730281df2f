/*
 * Adapts a typed data callback to one that takes text: errors pass straight through, and a success
 * result is serialized to JSON before the wrapped callback receives it.
 */
package com.ximalaya.ting.android.host.manager.request;

import com.google.gson.GsonBuilder;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.opensdk.httputil.IDataSupportCallBack;

final class CallbackAdapter implements IDataCallBack {
   final IDataSupportCallBack callback;

   CallbackAdapter(IDataSupportCallBack callback) {
      this.callback = callback;
   }

   @Override
   public void onError(int code, String message) {
      this.callback.onError(code, message);
   }

   @Override
   public void onSuccess(Object object) {
      // NaN and infinite numbers are written out instead of making Gson reject them.
      this.callback.onSuccess((new GsonBuilder()).serializeSpecialFloatingPointValues().create().toJson(object));
   }
}
