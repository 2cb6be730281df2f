/*
 * Request callback whose parsed result is always null, whatever the response body holds.
 */
package com.ximalaya.ting.android.host.manager.request;

final class DiscardBodyCallBack implements CommonRequestM.IRequestCallBack<String> {
  DiscardBodyCallBack() {
  }
  
  @Override
  public String success(String url) throws Exception {
    return null;
  }
}
