/*
 * Builds a TrackM directly from the whole response text through its String constructor.
 */
package com.ximalaya.ting.android.host.manager.request;

import com.ximalaya.ting.android.host.model.track.TrackM;

final class TrackCallback implements CommonRequestM.IRequestCallBack<TrackM> {
    TrackCallback() {
    }

    @Override
    public TrackM success(String t) throws Exception {
        return new TrackM(t);
    }
}
