/*
 * Receives playback events for large gift animations in the room fragment. Only a failed show does
 * anything: it reports the failing task, by its string form, to LiveHelper.reportError. Start and
 * stop are ignored.
 */
package com.ximalaya.ting.android.live.conchugc.fragment;

import com.ximalaya.ting.android.live.common.lib.gift.anim.SuperGiftLayout;
import com.ximalaya.ting.android.live.common.lib.gift.anim.model.GiftShowTask;
import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;

class BigGiftCallback implements SuperGiftLayout.ISuperGiftCallback {

    final ConchEntRoomFragment fragment;

    BigGiftCallback(ConchEntRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart(long l) {

    }

    @Override
    public void onFail(GiftShowTask giftShowTask) {
        LiveHelper.reportError("BigGift", "EntHallRoomFragment onFail " + giftShowTask, false);
    }

    @Override
    public void onStop(long l) {
    }
}
