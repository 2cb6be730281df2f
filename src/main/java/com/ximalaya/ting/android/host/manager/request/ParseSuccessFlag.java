/*
 * Returns true only when the integer ret is 0; a missing or non-numeric ret throws from getInt.
 */
package com.ximalaya.ting.android.host.manager.request;

import org.json.JSONObject;

final class ParseSuccessFlag implements CommonRequestM.IRequestCallBack<Boolean> {
   ParseSuccessFlag() {
   }

   public Boolean success(String json) throws Exception {
      JSONObject jsonObject = new JSONObject(json);
      return Boolean.valueOf(jsonObject.getInt("ret") == 0);
   }
}
