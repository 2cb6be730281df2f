package com.ximalaya.ting.android.live.ktv.components.impl;

import android.view.View;

/**
 * "Cancel" on the leave-mic confirmation only closes it.
 */
class LeaveMicCancelListener implements View.OnClickListener {
    final KtvSeatOperationPanelComponent component;

    LeaveMicCancelListener(KtvSeatOperationPanelComponent component) {
        this.component = component;
    }

    @Override
    public void onClick(View v) {
    }
}
