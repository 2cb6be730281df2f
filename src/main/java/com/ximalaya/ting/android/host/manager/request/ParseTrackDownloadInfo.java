/*
 * Builds a Track from a download-info response through TrackM.parseTrackByGetDownloadInfo, passing
 * null in place of an existing track; the parsed result is returned as is.
 */
package com.ximalaya.ting.android.host.manager.request;

import com.ximalaya.ting.android.host.model.track.TrackM;
import com.ximalaya.ting.android.opensdk.model.track.Track;

class ParseTrackDownloadInfo implements CommonRequestM.IRequestCallBack<Track> {
   final CommonRequestM commonRequestM;

   ParseTrackDownloadInfo(CommonRequestM commonRequestM) {
      this.commonRequestM = commonRequestM;
   }

   public Track success(String url) throws Exception {
      Track trackM = TrackM.parseTrackByGetDownloadInfo((Track)null, url);
      return trackM;
   }
}
