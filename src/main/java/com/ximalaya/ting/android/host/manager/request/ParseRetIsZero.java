/*
 * Reports whether the response's ret field equals the string "0"; an empty body gives false, and a
 * missing ret makes getString throw.
 */
package com.ximalaya.ting.android.host.manager.request;

import android.text.TextUtils;

import org.json.JSONObject;

final class ParseRetIsZero implements CommonRequestM.IRequestCallBack<Boolean> {
   ParseRetIsZero() {
   }

   public Boolean success(String json) throws Exception {
      if(TextUtils.isEmpty(json)) {
         return Boolean.valueOf(false);
      } else {
         JSONObject jsonObject = new JSONObject(json);
         String ret = jsonObject.getString("ret");
         return Boolean.valueOf("0".equals(ret));
      }
   }
}
