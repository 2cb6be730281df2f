/*
 * Confirm-dialog callback for settings position 1. onExecute passes the owner's BindFragment and
 * code 4 to BindFragment.access$8000.
 */
package com.ximalaya.ting.android.account.fragment.bind;

import com.ximalaya.ting.android.framework.view.dialog.DialogBuilder;

class UnbindCallbackFour implements DialogBuilder.DialogCallback {

    final ItemClickListener owner;

    UnbindCallbackFour(ItemClickListener br) {
        this.owner = br;
    }

    @Override
    public void onExecute() {
        BindFragment.access$8000(this.owner.fragment, 4);
    }
}
