/*
 * Factory contract: builds a room fragment from a recommended room and play source, or a loading
 * fragment.
 */
package com.ximalaya.ting.android.live.host.scrollroom.fragment;

import com.ximalaya.ting.android.live.host.scrollroom.model.IRecommendLive;

/**
 * desc:直播间创建器
 */
public interface ISlideRoomCreator {
    ISlideRoomFragment create(IRecommendLive mIRecommendLive, int setPlaySource);

    ISlideLoadingFragment createLoading();

}
