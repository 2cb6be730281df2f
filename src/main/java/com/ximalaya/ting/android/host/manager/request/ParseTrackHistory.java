/*
 * Parses play-history tracks and turns the caller's params map into paging data attached to the
 * result. page and total_page come from the parsed list, pre_page is one less than page or 0, and
 * pageSize is renamed to count.
 */
package com.ximalaya.ting.android.host.manager.request;

import com.ximalaya.ting.android.host.model.base.ListModeBase;
import com.ximalaya.ting.android.host.model.track.TrackM;
import com.ximalaya.ting.android.host.util.constant.UrlConstants;

import java.util.Map;

final class ParseTrackHistory implements CommonRequestM.IRequestCallBack<ListModeBase<TrackM>> {
      final Map params;

   ParseTrackHistory(Map params) {
      this.params = params;
   }

   public ListModeBase<TrackM> success(String json) throws Exception {
      this.params.put("track_base_url", UrlConstants.getInstanse().getPlayHistory());
      ListModeBase<TrackM> trackMListModeBase = new ListModeBase(json, TrackM.class, "list");
      this.params.put("total_page", "" + trackMListModeBase.getMaxPageId());
      this.params.put("page", "" + trackMListModeBase.getPageId());
      // For example, page 3 gives pre_page 2, while page 1 or 0 gives 0.
      this.params.put("pre_page", "" + (trackMListModeBase.getPageId() > 1?trackMListModeBase.getPageId() - 1:0));
      this.params.put("count", this.params.remove("pageSize"));
      trackMListModeBase.setParams(this.params);
      return trackMListModeBase;
   }
}
