/*
 * Turns a response body into true only when it is a JSON object with a ret field equal to 0.
 */
package com.ximalaya.ting.android.main.chat.request;

import com.ximalaya.ting.android.host.manager.request.CommonRequestM;

import org.json.JSONObject;

final class BooleanResultCallBack implements CommonRequestM.IRequestCallBack<Boolean> {
  BooleanResultCallBack() {
  }
  
  @Override
  public Boolean success(String paramString) throws Exception {
    JSONObject jSONObject = new JSONObject(paramString);
    // A missing ret gives false even though optInt alone would default to 0; text that is not a
    // JSON object makes the constructor throw.
    return (jSONObject.has("ret") && jSONObject.optInt("ret") == 0);
  }
}
