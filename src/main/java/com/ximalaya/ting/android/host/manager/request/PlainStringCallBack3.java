/*
 * Request callback that returns the response body exactly as received.
 */
package com.ximalaya.ting.android.host.manager.request;

final class PlainStringCallBack3
  implements CommonRequestM.IRequestCallBack<String>
{
  @Override
  public String success(String paramString)
    throws Exception
  {
    return paramString;
  }
}
