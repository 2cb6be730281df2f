/*
 * Whenever the dialog closes, this listener resets the service's shared static dialog state.
 */
package com.ximalaya.ting.android.host.service;

import android.content.DialogInterface;

final class ServiceDismissListener implements DialogInterface.OnDismissListener {

    @Override
    public void onDismiss(DialogInterface dialog) {
        PlaybackEventService.clearDialogState();
    }
}
