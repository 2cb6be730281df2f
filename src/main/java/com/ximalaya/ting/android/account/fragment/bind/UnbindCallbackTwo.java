/*
 * Confirm-dialog callback for settings position 2. onExecute passes the owner's BindFragment and
 * code 2 to BindFragment.access$8000.
 */
package com.ximalaya.ting.android.account.fragment.bind;

import com.ximalaya.ting.android.framework.view.dialog.DialogBuilder;

class UnbindCallbackTwo implements DialogBuilder.DialogCallback {

    final ItemClickListener owner;

    UnbindCallbackTwo(ItemClickListener listener) {
        this.owner = listener;
    }

    @Override
    public void onExecute() {
        BindFragment.access$8000(this.owner.fragment, 2);
    }
}
