/*
 * Pulls the "token" string out of a JSON body whose ret is 0 or absent, and returns null for any
 * other ret.
 */
package com.ximalaya.ting.android.host.manager.request;

import org.json.JSONObject;

final class TokenCallBack implements CommonRequestM.IRequestCallBack<String> {
  TokenCallBack() {
  }
  
  @Override
  public String success(String content) throws Exception {
    JSONObject object = new JSONObject(content);
    int ret = object.optInt("ret");
    if (ret == 0) {
      // A missing token comes back as an empty string, not null.
      String token = object.optString("token");
      return token;
    } 
    return null;
  }
}
