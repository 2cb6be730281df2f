/*
 * When the pendant dialog closes, moves the AdView's bottom banner to the index the dialog ended
 * on and lets the banner show its popup if needed.
 */
package com.ximalaya.ting.android.live.ad;

import com.ximalaya.ting.android.live.common.dialog.web.PendantDialogFragment;

class BottomBannerDismissListener implements PendantDialogFragment.OnDismissListener {

    final AdView adView;

    BottomBannerDismissListener(AdView adView) {
        this.adView = adView;
    }

    @Override
    public void onDismiss(int currentIndex) {
        // With no bottom banner the dismissal changes nothing.
        if (adView.mBottomBannerView != null) {
            adView.mBottomBannerView.setCurrentItem(currentIndex);
            adView.mBottomBannerView.showPopupIfNeeded();
        }
    }
}
