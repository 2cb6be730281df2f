package com.ximalaya.ting.android.host.manager.request;

import com.ximalaya.ting.android.host.model.track.TrackM;

final class TrackCallBack implements CommonRequestM.IRequestCallBack<TrackM> {
  TrackCallBack() {
  }
  
  @Override
  public TrackM success(String content) throws Exception {
    // The whole body goes to the TrackM constructor; parse exceptions propagate.
    return new TrackM(content);
  }
}
