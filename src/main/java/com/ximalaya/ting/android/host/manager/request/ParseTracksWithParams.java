/*
 * Parses a track list, passing the extra true flag to ListModeBase, and attaches the caller's
 * params map. The map is mutated so that pageId and pageSize become page and count, and total_page
 * holds the parsed max page id.
 */
package com.ximalaya.ting.android.host.manager.request;

import com.ximalaya.ting.android.host.model.base.ListModeBase;
import com.ximalaya.ting.android.host.model.track.TrackM;

import java.util.Map;

final class ParseTracksWithParams implements CommonRequestM.IRequestCallBack<ListModeBase<TrackM>> {
      final Map params;

   ParseTracksWithParams(Map map) {
      this.params = map;
   }

   public ListModeBase<TrackM> success(String json) throws Exception {
      ListModeBase<TrackM> models = new ListModeBase(json, TrackM.class, "list", true);
      this.params.put("page", this.params.remove("pageId"));
      this.params.put("count", this.params.remove("pageSize"));
      this.params.put("total_page", "" + models.getMaxPageId());
      models.setParams(this.params);
      return models;
   }
}
