/*
 * Wraps the response body in a ListModeBase of AlbumM, passing the element class and "list";
 * parsing and its failures are left entirely to ListModeBase.
 */
package com.ximalaya.ting.android.host.manager.request;

import com.ximalaya.ting.android.host.model.album.AlbumM;
import com.ximalaya.ting.android.host.model.base.ListModeBase;

final class ParseAlbumListPage implements CommonRequestM.IRequestCallBack<ListModeBase<AlbumM>> {
   ParseAlbumListPage() {
   }

   public ListModeBase<AlbumM> success(String json) throws Exception {
      return new ListModeBase(json, AlbumM.class, "list");
   }
}
