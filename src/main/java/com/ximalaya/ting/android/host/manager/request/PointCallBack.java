/*
 * Reads the integer "point" from a JSON body when "ret" is 0; a non-JSON body throws to the
 * caller.
 */
package com.ximalaya.ting.android.host.manager.request;

import org.json.JSONObject;

final class PointCallBack implements CommonRequestM.IRequestCallBack<Integer> {
  PointCallBack() {
  }
  
  @Override
  public Integer success(String content) throws Exception {
    JSONObject object = new JSONObject(content);
    // A missing ret also reads as 0 and a missing point gives 0; any nonzero ret yields null.
    int ret = object.optInt("ret");
    if (ret == 0) {
      int point = object.optInt("point");
      return Integer.valueOf(point);
    } 
    return null;
  }
}
