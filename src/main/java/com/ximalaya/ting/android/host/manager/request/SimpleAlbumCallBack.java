/*
 * Builds an AlbumM from a JSON object body through parseSimpleAlbum, returning null for a null or
 * empty body; malformed JSON throws to the caller.
 */
package com.ximalaya.ting.android.host.manager.request;

import android.text.TextUtils;

import com.ximalaya.ting.android.host.model.album.AlbumM;

import org.json.JSONObject;

final class SimpleAlbumCallBack implements CommonRequestM.IRequestCallBack<AlbumM> {
  SimpleAlbumCallBack() {
  }
  
  @Override
  public AlbumM success(String content) throws Exception {
    if (TextUtils.isEmpty(content)) {
      return null;
    }
    AlbumM albumM = new AlbumM();
    albumM.parseSimpleAlbum(new JSONObject(content));
    return albumM;
  }
}
