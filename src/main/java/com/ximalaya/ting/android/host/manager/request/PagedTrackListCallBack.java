/*
 * Parses a paged track list from the "list" key into a ListModeBase of TrackM, then writes its
 * current and maximum page ids as strings into the caller's parameter map and attaches that same
 * map to the list.
 */
package com.ximalaya.ting.android.host.manager.request;

import com.ximalaya.ting.android.host.manager.request.CommonRequestM.IRequestCallBack;
import com.ximalaya.ting.android.host.model.base.ListModeBase;
import com.ximalaya.ting.android.host.model.track.TrackM;

import java.util.Map;

import org.json.JSONException;

final class PagedTrackListCallBack implements IRequestCallBack<ListModeBase<TrackM>> {
    final Map params;
    PagedTrackListCallBack(Map params) {
        this.params = params;
    }
    public ListModeBase<TrackM> success(String response) throws JSONException {
        ListModeBase<TrackM> mTrackM = new ListModeBase<TrackM>(response,
                TrackM.class,
                "list");
        // For page 2 of 5 this stores "2" and "5", overwriting any existing entries.
        params.put("page", ""+mTrackM.getPageId());
        params.put("total_page", ""+mTrackM.getMaxPageId());
        mTrackM.setParams(params);
        return mTrackM;
    }

}
