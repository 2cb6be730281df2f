package com.ximalaya.ting.android.live.ktv.fragment;

/**
 * Puts the cursor in the title and opens the keyboard once the page has settled.
 */
class ShowKeyboardRunnable implements Runnable {
    final KtvCreateRoomFragment fragment;

    ShowKeyboardRunnable(KtvCreateRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (!fragment.canUpdateUi() || fragment.mRoomNameInput == null || fragment.mInputMethodManager == null) {
            return;
        }
        fragment.mRoomNameInput.requestFocus();
        fragment.mInputMethodManager.showSoftInput(fragment.mRoomNameInput, 0);
    }
}
