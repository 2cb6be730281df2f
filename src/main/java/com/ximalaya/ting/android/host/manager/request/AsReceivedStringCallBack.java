/*
 * Request callback that hands the response body back unchanged as the result string.
 */
package com.ximalaya.ting.android.host.manager.request;

final class AsReceivedStringCallBack
  implements CommonRequestM.IRequestCallBack<String>
{
  @Override
  public String success(String paramString)
    throws Exception
  {
    return paramString;
  }
}
