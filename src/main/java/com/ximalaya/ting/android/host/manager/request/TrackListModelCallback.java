/*
 * Passes the response text, the TrackM class and the key "list" to the ListModeBase constructor,
 * and returns the list model it builds.
 */
package com.ximalaya.ting.android.host.manager.request;

import com.ximalaya.ting.android.host.model.base.ListModeBase;
import com.ximalaya.ting.android.host.model.track.TrackM;

final class TrackListModelCallback implements CommonRequestM.IRequestCallBack<ListModeBase<TrackM>> {
    TrackListModelCallback() {
    }

    @Override
    public ListModeBase<TrackM> success(String t) throws Exception {
        return new ListModeBase<TrackM>(t, TrackM.class, "list");
    }
}
