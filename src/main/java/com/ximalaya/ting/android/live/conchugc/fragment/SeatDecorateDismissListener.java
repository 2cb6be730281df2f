/*
 * When the seat decorate dialog closes, asks the fragment's bottom component, if it has one, to
 * show the seat decorate tips dialog. It passes whether the guardian message's type is 2, the same
 * flag the dialog used.
 */
package com.ximalaya.ting.android.live.conchugc.fragment;

import android.content.DialogInterface;

class SeatDecorateDismissListener implements DialogInterface.OnDismissListener {
    final SeatDecorateDialogShower parent;

    SeatDecorateDismissListener(SeatDecorateDialogShower parent) {
        this.parent = parent;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        if (parent.fragment.bottomComponent != null) {
            parent.fragment.bottomComponent.showSeatDecorateTipsDialog(parent.message.getType() == 2);
        }
    }
}
