/*
 * Play source info that also exposes a live id.
 */
package com.ximalaya.ting.android.live.lib.stream.live;

import com.ximalaya.ting.android.live.lib.stream.data.IPlaySourceInfo;

public interface ILivePlaySourceInfo extends IPlaySourceInfo{

    long getLiveId();

    @Override
    int getStatus();
}
