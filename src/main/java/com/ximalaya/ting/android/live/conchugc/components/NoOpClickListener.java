package com.ximalaya.ting.android.live.conchugc.components;

import android.view.View;

/**
 * The "no" button of the clear-charm confirmation: the dialog closes and nothing is cleared.
 */
class NoOpClickListener implements View.OnClickListener {
    final EntSeatOperationPanelComponent component;

    NoOpClickListener(EntSeatOperationPanelComponent component) {
        this.component = component;
    }

    @Override
    public void onClick(View v) {
    }
}
