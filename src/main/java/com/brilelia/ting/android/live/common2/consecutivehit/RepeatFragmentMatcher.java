/*
 * Tells the repeat fragment, by identity, whether it is still the controller's current one. After
 * another listener clears repeatFragment, every fragment gets false.
 */
package com.brilelia.ting.android.live.common2.consecutivehit;

import com.ximalaya.ting.android.live.common.lib.gift.panel.RepeatGiftFragment;

class RepeatFragmentMatcher implements RepeatGiftFragment.IValue<Boolean, RepeatGiftFragment> {
    final ConsecutiveHitController owner;

    RepeatFragmentMatcher(ConsecutiveHitController consecutiveHitController) {
        this.owner = consecutiveHitController;
    }

    @Override
    public Boolean callback(RepeatGiftFragment repeatGiftFragment) {
        return owner.repeatFragment != null && owner.repeatFragment == repeatGiftFragment;
    }
}
