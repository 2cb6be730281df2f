/*
 * When the popup this listener is registered on closes, sets signalDropDownView's X rotation back
 * to 0, undoing any rotation applied while the popup was open.
 */
package com.ximalaya.ting.android.sea.fragment.spacemeet;

import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {

    PopupDismissListener(SpaceMeetHomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    final SpaceMeetHomeFragment homeFragment;

    @Override
    public void onDismiss() {
        homeFragment.signalDropDownView.setRotationX(0);
    }
}
