/*
 * Handles the result of the first send in a repeat flow. If the send dialog exists but is no
 * longer showing, loading and the hit button are hidden whatever the result. Otherwise success
 * hides loading, dismisses the dialog and shows the hit button. Failure hides loading and the
 * button and drops the controller's fragment reference.
 */
package com.brilelia.ting.android.live.common2.consecutivehit;

import android.view.View;

import com.ximalaya.ting.android.live.common.lib.gift.panel.RepeatGiftFragment;

class RepeatFirstSendListener implements RepeatGiftFragment.IFirstSendListener {
    final ConsecutiveHitController owner;

    RepeatFirstSendListener(ConsecutiveHitController consecutiveHitController) {
        this.owner = consecutiveHitController;
    }

    @Override
    public void onSendResult(boolean result) {
        if (owner.dialog != null && !owner.dialog.isShowing()){
            if (owner.host != null){
                owner.host.onHitButtonVisibilityChanged(View.GONE);
            }
            owner.dialog.hideLoading();
            return;
        }
        if (result){
            if (owner.dialog != null){
                owner.dialog.hideLoading();
                owner.dialog.dismiss();
            }
            if (owner.host != null){
                owner.host.onHitButtonVisibilityChanged(View.VISIBLE);
            }
        }else {
            if (owner.dialog != null)
                owner.dialog.hideLoading();
            if (owner.host != null)
                owner.host.onHitButtonVisibilityChanged(View.GONE);
            owner.repeatFragment = null;
        }
    }
}
