/*
 * Dismiss listener bound to a UGC header component whose onDismiss does nothing, so closing the
 * dialog triggers no further work.
 */
package com.ximalaya.ting.android.live.conch.components.header;

import android.content.DialogInterface;

class EmptyDismissListener implements DialogInterface.OnDismissListener {

    final UGCHeaderComponent component;

    EmptyDismissListener(UGCHeaderComponent component) {
        this.component = component;
    }

    @Override  // android.content.DialogInterface$OnDismissListener
    public void onDismiss(DialogInterface dialog) {
    }
}
