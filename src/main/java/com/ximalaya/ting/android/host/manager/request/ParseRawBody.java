package com.ximalaya.ting.android.host.manager.request;

/**
 * Passes the response body through unchanged as the String result.
 */
final class ParseRawBody implements CommonRequestM.IRequestCallBack<String> {
   ParseRawBody() {
   }

   public String success(String json) throws Exception {
      return json;
   }
}
