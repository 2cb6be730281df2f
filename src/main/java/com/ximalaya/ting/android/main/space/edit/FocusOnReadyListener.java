/*
 * When signalled ready, moves input focus into the fragment's edit field, and does nothing once
 * the fragment can no longer update its UI.
 */
package com.ximalaya.ting.android.main.space.edit;

import com.ximalaya.ting.android.framework.commoninterface.IHandleOk;

class FocusOnReadyListener implements IHandleOk {
    final SimpleStringModifyFragment fragment;
    FocusOnReadyListener(SimpleStringModifyFragment xFragment) {
        fragment = xFragment;
    }

    @Override
    public void onReady() {
        if (!fragment.canUpdateUi()) {
            return;
        }
        fragment.mEditText.requestFocus();
    }
}
