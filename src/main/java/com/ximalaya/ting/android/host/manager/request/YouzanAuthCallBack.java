/*
 * Logs the raw response body under the CommonRequestM tag and returns whatever
 * CommonRequestM.onYouzanAuthModelGot builds from it, so parsing rules and null handling live
 * there.
 */
package com.ximalaya.ting.android.host.manager.request;

import com.ximalaya.ting.android.host.model.YouzanAuthModel;
import com.ximalaya.ting.android.xmutil.XmLogger2;

final class YouzanAuthCallBack implements CommonRequestM.IRequestCallBack<YouzanAuthModel> {
  YouzanAuthCallBack() {
  }
  
  @Override
  public YouzanAuthModel success(String content) throws Exception {
    StringBuilder stringBuilder = new StringBuilder();
    stringBuilder.append("getYouzanAuthInfoNoLogin: ");
    stringBuilder.append(content);
    XmLogger2.log("CommonRequestM", stringBuilder.toString());
    return CommonRequestM.onYouzanAuthModelGot(content);
  }
}
