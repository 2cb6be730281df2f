/*
 * Keeps the view's disabled flag in step with window attachment. Detaching also clears the static
 * current page and dismisses the popup.
 */
package com.ximalaya.ting.android.main.view.other;

import android.view.View;

class MagneticAttachStateListener implements View.OnAttachStateChangeListener {
    final MagneticView view;

    MagneticAttachStateListener(MagneticView v) {
        this.view = v;
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        this.view.disabled = false;
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        this.view.disabled = true;
        // Passing null clears the page shared across instances.
        MagneticView.setCurrentPage((String) null);
        this.view.dismissPopup();
    }
}
