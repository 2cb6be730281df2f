/*
 * Parses a rank track list and rewrites the caller's params map into paging metadata attached to
 * the result. The map is mutated: pageId and pageSize move to page and count, and track_base_url
 * and total_page are added.
 */
package com.ximalaya.ting.android.host.manager.request;

import com.ximalaya.ting.android.host.model.base.ListModeBase;
import com.ximalaya.ting.android.host.model.track.TrackM;
import com.ximalaya.ting.android.host.util.constant.UrlConstants;

import java.util.Map;

final class ParseRankTracks implements CommonRequestM.IRequestCallBack<ListModeBase<TrackM>> {
      final Map params;

   ParseRankTracks(Map params) {
      this.params = params;
   }

   public ListModeBase<TrackM> success(String json) throws Exception {
      // Set before parsing, so the base URL is in the map even if ListModeBase throws.
      this.params.put("track_base_url", UrlConstants.getInstanse().getRankTrackListV3());
      ListModeBase<TrackM> trackMListModeBase = new ListModeBase(json, TrackM.class, "list");
      this.params.put("total_page", "" + trackMListModeBase.getMaxPageId());
      this.params.put("page", this.params.remove("pageId"));
      this.params.put("count", this.params.remove("pageSize"));
      trackMListModeBase.setParams(this.params);
      return trackMListModeBase;
   }
}
