/*
 * Forwards a non-empty asynchronous result to CommonRequestM.postCDNOrOnlineAdOrError with code 0,
 * and ignores both empty results and reported exceptions.
 */
package com.ximalaya.ting.android.host.manager.request;

import android.text.TextUtils;

import com.ximalaya.ting.android.opensdk.util.AsyncGson;

final class CdnAdResultCallBack implements AsyncGson.IResult<String> {
  @Override
  public void postException(Exception paramException) {}
  
  @Override
  public void postResult(String paramString) {
    if (!TextUtils.isEmpty(paramString))
      CommonRequestM.postCDNOrOnlineAdOrError(0, paramString); 
  }
}
