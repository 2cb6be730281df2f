/*
 * Copies the AdsorbView's current hit rectangle into its viewRect field and, when isParentRectSet
 * is false and the parent is a View, copies the parent's hit rectangle into parentRect.
 */
package com.ximalaya.ting.android.host.view.ad;

import android.view.View;

class AdsorbHitRectUpdater implements Runnable {

    final AdsorbView adsorbView;

    AdsorbHitRectUpdater(AdsorbView adsorbView) {
        this.adsorbView = adsorbView;
    }

    @Override
    public void run() {
        adsorbView.getHitRect(adsorbView.viewRect);
        if (!adsorbView.isParentRectSet && adsorbView.getParent() instanceof View) {
            ((View) adsorbView.getParent()).getHitRect(adsorbView.parentRect);
        }
    }
}
