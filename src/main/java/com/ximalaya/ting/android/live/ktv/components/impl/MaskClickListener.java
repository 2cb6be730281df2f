/*
 * Forwards each click on its view to the input component's dismissIfShowing and keeps no state of
 * its own.
 */
package com.ximalaya.ting.android.live.ktv.components.impl;

import android.view.View;

/**
 * A tap outside the input closes it.
 */
class MaskClickListener implements View.OnClickListener {
    final KtvInputComponent component;

    MaskClickListener(KtvInputComponent component) {
        this.component = component;
    }

    @Override
    public void onClick(View v) {
        component.dismissIfShowing();
    }
}
