/*
 * Reports whether a RepeatGiftFragment is the one GiftRepeatHandImpl currently tracks.
 */
package com.ximalaya.ting.android.live.conchugc.components.impl;

import com.ximalaya.ting.android.live.common.lib.gift.panel.RepeatGiftFragment;

class GiftRepeatValueCallback implements RepeatGiftFragment.IValue<Boolean, RepeatGiftFragment> {
    final GiftRepeatHandImpl handImpl;

    GiftRepeatValueCallback(GiftRepeatHandImpl handImpl) {
        this.handImpl = handImpl;
    }

    @Override
    public Boolean callback(RepeatGiftFragment fragment) {
        // Compares by identity, so a cleared or replaced fragment gets false.
        return handImpl.repeatFragment != null && handImpl.repeatFragment == fragment;
    }
}
