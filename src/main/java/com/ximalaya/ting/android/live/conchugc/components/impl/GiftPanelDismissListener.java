/*
 * Runs the gift panel's dismissCallback when the dialog closes and then clears it, so a second
 * dismiss does nothing until a new callback is set.
 */
package com.ximalaya.ting.android.live.conchugc.components.impl;

import android.content.DialogInterface;

class GiftPanelDismissListener implements DialogInterface.OnDismissListener {
    final EntGiftPanelComponent panel;

    GiftPanelDismissListener(EntGiftPanelComponent temp) {
        panel = temp;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (panel.dismissCallback != null) {
            panel.dismissCallback.onDismiss();
            panel.dismissCallback = null;
        }
    }
}
