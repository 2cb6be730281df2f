/*
 * Receives the result of the gift-panel ad request for its dialog. It clears the dialog's
 * in-flight flag whether the request fails or succeeds, and keeps the returned ads only when they
 * differ from the current ones.
 */
package com.ximalaya.ting.android.live.conchugc.view.gift;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.live.common.lib.gift.panel.model.GiftPanelAd;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

class ConchHallGiftDialog$4 implements IDataCallBack<GiftPanelAd[]> {
  final ConchHallGiftDialog dialog;

  ConchHallGiftDialog$4(ConchHallGiftDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onError(int code, String message) {
    this.dialog.mPanelRequesting = false;
  }

  @Override
  public void onSuccess(@Nullable GiftPanelAd[] giftPanelAds) {
    this.dialog.mPanelRequesting = false;
    // Redraws only when the dialog reports the array as changed, so an identical response causes
    // no view update.
    if (this.dialog.panelAdChanged(giftPanelAds)) {
      this.dialog.mPanelAds = giftPanelAds;
      this.dialog.updateGiftPanelAd();
    } 
  }
}
