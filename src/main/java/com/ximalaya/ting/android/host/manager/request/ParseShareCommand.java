/*
 * Maps the whole response body straight onto a ShareCommand with a new Gson instance; any Gson
 * parse error propagates to the caller.
 */
package com.ximalaya.ting.android.host.manager.request;

import com.google.gson.Gson;
import com.ximalaya.ting.android.host.model.share.ShareCommand;

final class ParseShareCommand implements CommonRequestM.IRequestCallBack<ShareCommand> {
   ParseShareCommand() {
   }

   public ShareCommand success(String json) throws Exception {
      ShareCommand shareCommand = (ShareCommand)(new Gson()).fromJson(json, ShareCommand.class);
      return shareCommand;
   }
}
