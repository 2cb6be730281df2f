/*
 * Parser for calls whose reply is not needed. success returns null without reading the body, so
 * even malformed text does not throw here.
 */
package com.ximalaya.ting.android.main.chat.request;

import com.ximalaya.ting.android.host.manager.request.CommonRequestM;

final class IgnoredResponseCallBack implements CommonRequestM.IRequestCallBack<Void> {
  IgnoredResponseCallBack() {
  }
  
  @Override
  public Void success(String paramString) throws Exception {
    return null;
  }
}
