/*
 * Handles the gift panel ad request for SendGiftDialog. Both outcomes clear mPanelRequesting. Only
 * a result that panelAdChanged reports as different is stored in mPanelAds and redrawn with
 * updateGiftPanelAd.
 */
package com.ximalaya.ting.android.live.common.lib.gift.panel;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.live.common.lib.gift.panel.model.GiftPanelAd;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

class GiftPanelAdCallback implements IDataCallBack<GiftPanelAd[]> {
        final SendGiftDialog dialog;

        GiftPanelAdCallback(SendGiftDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onSuccess(@Nullable GiftPanelAd[] result) {
            dialog.mPanelRequesting = false;
            // A null result is passed on unchanged; panelAdChanged alone decides whether it counts
            // as a change.
            boolean adChanged = dialog.panelAdChanged(result);
            if (adChanged) {
                dialog.mPanelAds = result;
                dialog.updateGiftPanelAd();
            }
        }

        @Override
        public void onError(int code, String message) {
            dialog.mPanelRequesting = false;
        }
    }
