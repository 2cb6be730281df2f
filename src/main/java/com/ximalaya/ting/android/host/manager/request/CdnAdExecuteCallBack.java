/*
 * Forwards a non-empty result string to CommonRequestM.postCDNOrOnlineAdOrError with the code 3;
 * null or empty strings are dropped.
 */
package com.ximalaya.ting.android.host.manager.request;

import android.text.TextUtils;

import com.ximalaya.ting.android.host.util.common.JsonUtil;

final class CdnAdExecuteCallBack implements JsonUtil.IResult {
  @Override
  public void execute(String paramString) {
    if (!TextUtils.isEmpty(paramString))
      CommonRequestM.postCDNOrOnlineAdOrError(3, paramString); 
  }
}
