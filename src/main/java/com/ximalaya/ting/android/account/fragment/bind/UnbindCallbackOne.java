/*
 * Confirm-dialog callback for settings position 3. onExecute passes the owner's BindFragment and
 * code 1 to BindFragment.access$8000.
 */
package com.ximalaya.ting.android.account.fragment.bind;

import com.ximalaya.ting.android.framework.view.dialog.DialogBuilder;

class UnbindCallbackOne implements DialogBuilder.DialogCallback {

    final ItemClickListener owner;

    UnbindCallbackOne(ItemClickListener fragment) {
        this.owner = fragment;
    }

    @Override
    public void onExecute() {
        BindFragment.access$8000(this.owner.fragment, 1);
    }
}
