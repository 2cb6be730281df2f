/*
 * Ends a repeat run. The finish listener is told only when at least one hit happened, but the hit
 * button is always hidden and the controller drops its fragment.
 */
package com.brilelia.ting.android.live.common2.consecutivehit;

import android.view.View;

import com.ximalaya.ting.android.live.common.lib.gift.panel.RepeatGiftFragment;

class RepeatHitEndListener implements RepeatGiftFragment.HitEndListener {
    final ConsecutiveHitController owner;

    RepeatHitEndListener(ConsecutiveHitController consecutiveHitController) {
        this.owner = consecutiveHitController;
    }

    @Override
    public void onEnd(boolean hasHit) {
        if (hasHit){
            if (owner.finishedListener != null)
                owner.finishedListener.onHitFinished();
        }
        if (owner.host != null){
            owner.host.onHitButtonVisibilityChanged(View.GONE);
        }
        owner.repeatFragment = null;
    }
}
