/*
 * Reacts to the result of the first send of a repeatable gift. It decides whether the hit button
 * shows and whether the gift dialog closes, sharing giftDialog, room and repeatFragment with
 * GiftRepeatHandImpl and the other gift listeners.
 */
package com.ximalaya.ting.android.live.conchugc.components.impl;

import android.view.View;

import com.ximalaya.ting.android.live.common.lib.gift.panel.RepeatGiftFragment;

class GiftFirstSendListener implements RepeatGiftFragment.IFirstSendListener {
    final GiftRepeatHandImpl handImpl;

    GiftFirstSendListener(GiftRepeatHandImpl handImpl) {
        this.handImpl = handImpl;
    }

    @Override
    public void onSendResult(boolean success) {
        // If the dialog was closed before the result arrived, the button is hidden and the result
        // is ignored, whatever success says.
        if (handImpl.giftDialog != null && !handImpl.giftDialog.isShowing()) {
            if (handImpl.room != null) {
                handImpl.room.onHitButtonVisibilityChanged(View.GONE);
            }

            handImpl.giftDialog.hideLoading();
            return;
        }

        // On success the dialog closes, the hit button shows and repeatFragment stays. On failure
        // the button hides and repeatFragment is dropped, so GiftRepeatValueCallback then reports
        // false.
        if (success) {
            if (handImpl.giftDialog != null) {
                handImpl.giftDialog.hideLoading();
                handImpl.giftDialog.dismiss();
            }
            if (handImpl.room != null) {
                handImpl.room.onHitButtonVisibilityChanged(View.VISIBLE);
            }
        } else {
            if (handImpl.giftDialog != null) {
                handImpl.giftDialog.hideLoading();
            }
            if (handImpl.room != null) {
                handImpl.room.onHitButtonVisibilityChanged(View.GONE);
            }
            handImpl.repeatFragment = null;
        }
    }
}
