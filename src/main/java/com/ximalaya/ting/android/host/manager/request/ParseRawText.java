package com.ximalaya.ting.android.host.manager.request;

/**
 * Hands the raw response string back unaltered as the result.
 */
final class ParseRawText implements CommonRequestM.IRequestCallBack<String> {
   ParseRawText() {
   }

   public String success(String json) throws Exception {
      return json;
   }
}
