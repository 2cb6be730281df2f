/*
 * Pulls the data field out of the response as text and deserializes it into a CheckVersionResult
 * using CheckVersionTypeToken; the outer body must be a JSON object or the constructor throws.
 */
package com.ximalaya.ting.android.host.manager.request;

import com.google.gson.Gson;
import com.ximalaya.ting.android.host.model.user.CheckVersionResult;

import org.json.JSONObject;

final class ParseVersionCheck implements CommonRequestM.IRequestCallBack<CheckVersionResult> {
   ParseVersionCheck() {
   }

   public CheckVersionResult success(String json) throws Exception {
      JSONObject jsonObject = new JSONObject(json);
      CheckVersionResult result = (CheckVersionResult)(new Gson()).fromJson(jsonObject.optString("data"), (new CheckVersionTypeToken()).getType());
      return result;
   }
}
