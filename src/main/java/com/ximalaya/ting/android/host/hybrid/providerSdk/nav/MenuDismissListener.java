/*
 * When the sheet dialog is dismissed, this clears the actionSheet field of the SetMenuAction that
 * created the listener, so it holds no closed sheet.
 */
package com.ximalaya.ting.android.host.hybrid.providerSdk.nav;

import android.content.DialogInterface;

class MenuDismissListener implements DialogInterface.OnDismissListener {
    final SetMenuAction action;

    MenuDismissListener(SetMenuAction action) {
        this.action = action;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        action.actionSheet = null;
    }
}
