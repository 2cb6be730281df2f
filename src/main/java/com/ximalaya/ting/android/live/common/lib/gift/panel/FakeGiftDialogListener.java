/*
 * Reacts to the placeholder gift dialog's lifecycle on behalf of SendGiftDialog. A back press
 * first closes the gift-number popup and keeps consuming back presses for a short window. The end
 * of the show animation sets up the tabs when no gift page exists yet, then requests the gift
 * list.
 */
package com.ximalaya.ting.android.live.common.lib.gift.panel;

import com.ximalaya.ting.android.host.manager.threadutil.ThreadUtil;

class FakeGiftDialogListener implements FakeGiftDialog.IFakeDialogListener {

    final SendGiftDialog dialog;

    FakeGiftDialogListener(SendGiftDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onBackPress() {
        // While this flag is set, further back presses are consumed. PopWindowResetRunnable clears
        // it 500 ms after the popup is dismissed.
        if (dialog.mNumPopWindowShowing) return true;

        if (null != dialog.mGiftNumPW && dialog.mGiftNumPW.isShowing()) {
            dialog.mNumPopWindowShowing = true;
            dialog.mGiftNumPW.dismiss();
            ThreadUtil.postMainDelayed(new PopWindowResetRunnable(this), 500L);
            return true;
        }
        return false;
    }

    @Override
    public void onShowAnimationEnd() {
        if (dialog.mGiftPage == null) {
            dialog.hideLoading();
            dialog.initTab();
            dialog.updateSendBtnStats();
        }
        dialog.mGiftPage.requestDataList();
    }

    @Override
    public void onDismissAnimationEnd() {
    }
}
