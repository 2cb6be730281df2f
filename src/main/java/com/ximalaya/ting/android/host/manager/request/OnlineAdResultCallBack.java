/*
 * Receives an asynchronously produced string and, when it is non-empty, passes it with the stored
 * IDataCallBack to CommonRequestM.postOnlineAd. Empty results and exceptions are ignored, so the
 * callback hears nothing in those cases.
 */
package com.ximalaya.ting.android.host.manager.request;

import android.text.TextUtils;

import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.opensdk.util.AsyncGson;

final class OnlineAdResultCallBack implements AsyncGson.IResult<String> {
  final IDataCallBack callback;

  OnlineAdResultCallBack(IDataCallBack paramIDataCallBack) {
    this.callback = paramIDataCallBack;
  }
  
  @Override
  public void postException(Exception paramException) {}
  
  @Override
  public void postResult(String paramString) {
    if (!TextUtils.isEmpty(paramString))
      CommonRequestM.postOnlineAd(paramString, this.callback); 
  }
}
