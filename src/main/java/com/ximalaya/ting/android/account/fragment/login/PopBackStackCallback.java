/*
 * Confirm action that pops the top entry of the proxy fragment's child back stack. Flag 1 is
 * POP_BACK_STACK_INCLUSIVE, so that entry itself is removed, and the stack must hold at least one
 * entry for index count minus one to be valid.
 */
package com.ximalaya.ting.android.account.fragment.login;

import com.ximalaya.ting.android.framework.view.dialog.DialogBuilder;

class PopBackStackCallback implements DialogBuilder.DialogCallback {
    final ProxyBackKeyListener owner;

    PopBackStackCallback(ProxyBackKeyListener owner) {
        this.owner = owner;
    }

    @Override
    public void onExecute() {
        this.owner.fragment.getChildFragmentManager().popBackStack(this.owner.fragment.getChildFragmentManager().getBackStackEntryAt(this.owner.fragment.getChildFragmentManager().getBackStackEntryCount() - 1).getId(), 1);
    }
}
