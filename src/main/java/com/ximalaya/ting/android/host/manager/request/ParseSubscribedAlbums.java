/*
 * Builds a ListModeBase of AlbumM from the subscribeAlbumResult string inside data, once
 * ToolUtil.requestIsSuccess accepts the body; a null from requestIsSuccess makes the result null.
 */
package com.ximalaya.ting.android.host.manager.request;

import com.ximalaya.ting.android.host.model.album.AlbumM;
import com.ximalaya.ting.android.host.model.base.ListModeBase;
import com.ximalaya.ting.android.host.util.common.ToolUtil;

import org.json.JSONObject;

final class ParseSubscribedAlbums implements CommonRequestM.IRequestCallBack<ListModeBase<AlbumM>> {
   ParseSubscribedAlbums() {
   }

   public ListModeBase<AlbumM> success(String json) throws Exception {
      JSONObject obj = ToolUtil.requestIsSuccess(json);
      return obj == null?null:new ListModeBase(obj.optJSONObject("data").optString("subscribeAlbumResult"), AlbumM.class, "list");
   }
}
