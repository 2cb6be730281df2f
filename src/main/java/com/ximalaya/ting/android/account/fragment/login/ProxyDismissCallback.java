/*
 * Confirm action that dismisses the SmsLoginProxyFragment reached through the click listener that
 * created it.
 */
package com.ximalaya.ting.android.account.fragment.login;

import com.ximalaya.ting.android.framework.view.dialog.DialogBuilder;

class ProxyDismissCallback implements DialogBuilder.DialogCallback {
    final ProxyClickListener owner;

    ProxyDismissCallback(ProxyClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onExecute() {
        this.owner.fragment.dismiss();
    }
}
