/*
 * Adapts the JavaScript bridge's close request to a ProvideForH5CustomerDialogFragment, so a
 * closeDialog call from the bridge dismisses that fragment.
 */
package com.ximalaya.ting.android.live.common.dialog.web;

class CloseDialogCallback implements CommonXmlObjcJsCall.ICallback {
    final ProvideForH5CustomerDialogFragment dialogFragment;

    CloseDialogCallback(ProvideForH5CustomerDialogFragment fragment) {
        this.dialogFragment = fragment;
    }

    @Override // com.ximalaya.ting.android.live.common.dialog.web.CommonXmlObjcJsCall.ICallback
    public void closeDialog() {
        this.dialogFragment.dismiss();
    }
}
