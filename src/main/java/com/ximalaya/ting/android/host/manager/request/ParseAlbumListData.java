/*
 * Builds a ListModeBase of AlbumM straight from the response body with "list" as its key argument;
 * ListModeBase does the parsing, and any exception it throws reaches the caller.
 */
package com.ximalaya.ting.android.host.manager.request;

import com.ximalaya.ting.android.host.model.album.AlbumM;
import com.ximalaya.ting.android.host.model.base.ListModeBase;

final class ParseAlbumListData implements CommonRequestM.IRequestCallBack<ListModeBase<AlbumM>> {
   ParseAlbumListData() {
   }

   public ListModeBase<AlbumM> success(String json) throws Exception {
      return new ListModeBase(json, AlbumM.class, "list");
   }
}
