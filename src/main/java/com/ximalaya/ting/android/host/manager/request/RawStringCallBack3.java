/*
 * Request callback that passes the raw response body through as its result.
 */
package com.ximalaya.ting.android.host.manager.request;

final class RawStringCallBack3
  implements CommonRequestM.IRequestCallBack<String>
{
  @Override
  public String success(String paramString)
    throws Exception
  {
    return paramString;
  }
}
