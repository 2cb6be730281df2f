/*
 * Returns the point value from the response when ret is 0 and -1 otherwise; a missing ret counts
 * as 0, because optInt defaults to zero.
 */
package com.ximalaya.ting.android.host.manager.request;

import org.json.JSONObject;

class ParsePoint implements CommonRequestM.IRequestCallBack<Integer> {
   final CommonRequestM commonRequestM;

   ParsePoint(CommonRequestM commonRequestM) {
      this.commonRequestM = commonRequestM;
   }

   public Integer success(String url) throws Exception {
      JSONObject jsonObject = new JSONObject(url);
      int ret = jsonObject.optInt("ret");
      return ret == 0?Integer.valueOf(jsonObject.optInt("point")):Integer.valueOf(-1);
   }
}
