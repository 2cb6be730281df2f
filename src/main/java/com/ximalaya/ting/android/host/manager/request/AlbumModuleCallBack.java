/*
 * Turns a successful response body into an AlbumMList by handing the whole string to its
 * constructor, with no checks of its own.
 */
package com.ximalaya.ting.android.host.manager.request;

import com.ximalaya.ting.android.host.data.model.album.AlbumMList;

final class AlbumModuleCallBack implements CommonRequestM.IRequestCallBack<AlbumMList> {
  AlbumModuleCallBack() {
  }
  
  @Override
  public AlbumMList success(String content) throws Exception {
    return new AlbumMList(content);
  }
}
