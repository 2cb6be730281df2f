/*
 * Request callback that ignores the response body and always yields null as the parsed result; it
 * keeps a reference to the CommonRequestM that created it.
 */
package com.ximalaya.ting.android.host.manager.request;

class CommonRequestCallBack
  implements CommonRequestM.IRequestCallBack<String>
{
  final CommonRequestM commonRequestM;

  CommonRequestCallBack(CommonRequestM paramCommonRequestM) {
    this.commonRequestM = paramCommonRequestM;
  }
  
  @Override
  public String success(String paramString)
    throws Exception
  {
    return null;
  }
}
