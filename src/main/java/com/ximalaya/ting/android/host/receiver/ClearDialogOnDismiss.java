/*
 * Dismiss listener attached to the network hint dialog. On any dismissal it clears
 * NetWorkChangeReceiver's static hintDialog, so later network changes find no dialog to close.
 */
package com.ximalaya.ting.android.host.receiver;

import android.content.DialogInterface;

class ClearDialogOnDismiss implements DialogInterface.OnDismissListener {
    final NetWorkChangeReceiver receiver;

    ClearDialogOnDismiss(NetWorkChangeReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) { //清空弹框引用
        NetWorkChangeReceiver.hintDialog = null;
    }
}
