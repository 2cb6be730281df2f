/*
 * Maps the whole response body onto a CmccFlowPageInfo by Gson field binding, with no envelope
 * unwrapping; parse errors propagate out of success.
 */
package com.ximalaya.ting.android.host.manager.request;

import com.google.gson.Gson;
import com.ximalaya.ting.android.host.manager.freeflow.CmccFlowPageInfo;

final class ParseCmccFlowPage implements CommonRequestM.IRequestCallBack<CmccFlowPageInfo> {
   ParseCmccFlowPage() {
   }

   public CmccFlowPageInfo success(String json) throws Exception {
      CmccFlowPageInfo pageInfo = (CmccFlowPageInfo)(new Gson()).fromJson(json, CmccFlowPageInfo.class);
      return pageInfo;
   }
}
