/*
 * Request callback that discards the response body and returns null as its result.
 */
package com.ximalaya.ting.android.host.manager.request;

final class NullCallBack2
  implements CommonRequestM.IRequestCallBack<String>
{
  @Override
  public String success(String paramString)
    throws Exception
  {
    return null;
  }
}
