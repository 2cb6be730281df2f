/*
 * Request callback that returns the response body unchanged as its result.
 */
package com.ximalaya.ting.android.host.manager.request;

final class StringCallBack3
  implements CommonRequestM.IRequestCallBack<String>
{
  @Override
  public String success(String paramString)
    throws Exception
  {
    return paramString;
  }
}
