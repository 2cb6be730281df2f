package com.ximalaya.ting.android.live.conchugc.components.impl;

import android.view.View;

import com.ximalaya.ting.android.live.common.lib.gift.panel.RepeatGiftFragment;

/**
 * Ends a repeat-gift session when the hit sequence finishes.
 */
class GiftRepeatEndListener implements RepeatGiftFragment.HitEndListener {
    final GiftRepeatHandImpl handImpl;

    GiftRepeatEndListener(GiftRepeatHandImpl handImpl) {
        this.handImpl = handImpl;
    }

    @Override
    public void onEnd(boolean enable) {
        // The finish callback fires only when enable is true, but the button is hidden and
        // repeatFragment cleared every time.
        if (enable && handImpl.hitFinishCallback != null) {
            handImpl.hitFinishCallback.onHitFinished();
        }

        if (handImpl.room != null) {
            handImpl.room.onHitButtonVisibilityChanged(View.GONE);
        }
        handImpl.repeatFragment = null;
    }
}
