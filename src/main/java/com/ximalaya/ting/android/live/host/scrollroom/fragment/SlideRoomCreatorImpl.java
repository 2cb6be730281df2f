/*
 * Builds the room fragment for a recommended live by its type, asking the router for a hall, KTV
 * or default room fragment and casting the result to the slide room interface.
 */
package com.ximalaya.ting.android.live.host.scrollroom.fragment;

import com.ximalaya.ting.android.live.host.liverouter.LiveRouter;
import com.ximalaya.ting.android.live.host.scrollroom.model.IRecommendLive;

public class SlideRoomCreatorImpl implements ISlideRoomCreator{
    @Override
    public ISlideRoomFragment create(IRecommendLive recommendLive,int index) {
        // A failed hall or KTV creation, including a failed cast, is only printed and then falls
        // through to the default room path below, so such a room can end up with a default room
        // fragment.
        if (recommendLive.getType() == IRecommendLive.LIVE_TYPE_HALL) {
            try {
                ISlideRoomFragment roomFragment = (ISlideRoomFragment) LiveRouter.getHallAction().newHallRoomFragment(recommendLive.getRelativeRoomId(),index);
                return roomFragment;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (recommendLive.getType() == IRecommendLive.LIVE_TYPE_KTV) {
            try {
                ISlideRoomFragment roomFragment = (ISlideRoomFragment) LiveRouter.getKtvAction().newRoomFragment(recommendLive.getRelativeRoomId(), index);
                return roomFragment;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            ISlideRoomFragment roomFragment = (ISlideRoomFragment) LiveRouter.getLamiaAction().newRoomFragment(recommendLive.getRelativeRoomId(), index);
            return roomFragment;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when the default path also throws.
        return null;
    }

    @Override
    public ISlideLoadingFragment createLoading() {
        return null;
    }
}
