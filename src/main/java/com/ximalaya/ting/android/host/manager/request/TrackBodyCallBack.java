/*
 * Converts the whole response body into a TrackM via its string constructor, with no checks of its
 * own.
 */
package com.ximalaya.ting.android.host.manager.request;

import com.ximalaya.ting.android.host.model.track.TrackM;

final class TrackBodyCallBack implements CommonRequestM.IRequestCallBack<TrackM> {
  TrackBodyCallBack() {
  }
  
  @Override
  public TrackM success(String content) throws Exception {
    return new TrackM(content);
  }
}
