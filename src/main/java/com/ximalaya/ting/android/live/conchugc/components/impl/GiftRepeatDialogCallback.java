package com.ximalaya.ting.android.live.conchugc.components.impl;

import android.view.View;

import com.ximalaya.ting.android.live.common.dialog.base.LiveBaseDialogFragment;

/**
 * Ends a repeat-gift session when the dialog callback reports true.
 */
class GiftRepeatDialogCallback implements LiveBaseDialogFragment.IDialogFragmentCallBack {
    final GiftRepeatHandImpl handImpl;

    GiftRepeatDialogCallback(GiftRepeatHandImpl handImpl) {
        this.handImpl = handImpl;
    }

    @Override
    public void callBack(Class cls, Object... args) {
        // Only a first argument equal to Boolean true counts; empty, null or other arguments
        // change nothing.
        if (args != null && args.length > 0 && args[0] instanceof Boolean && (Boolean) args[0]) {
            if (handImpl.hitFinishCallback != null) {
                handImpl.hitFinishCallback.onHitFinished();
            }

            if (handImpl.room != null) {
                handImpl.room.onHitButtonVisibilityChanged(View.GONE);
            }
            // Clearing repeatFragment makes GiftRepeatValueCallback report false for the old
            // fragment.
            handImpl.repeatFragment = null;
        }
    }
}
