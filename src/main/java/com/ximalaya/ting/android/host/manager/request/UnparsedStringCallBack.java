/*
 * Request callback that returns the response body as the result without parsing it.
 */
package com.ximalaya.ting.android.host.manager.request;

final class UnparsedStringCallBack
  implements CommonRequestM.IRequestCallBack<String>
{
  @Override
  public String success(String paramString)
    throws Exception
  {
    return paramString;
  }
}
