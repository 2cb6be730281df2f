/*
 * Forwards dialog key events to the owning fragment, and consumes a key only when its code is 4
 * and the fragment's onBackPressed returns true.
 */
package com.ximalaya.ting.android.live.common.dialog.base;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyListener implements DialogInterface.OnKeyListener {
    final LiveBaseDialogFragment fragment;

    BackKeyListener(LiveBaseDialogFragment liveBaseDialogFragment) {
        fragment = liveBaseDialogFragment;
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyevent) {
        return keyCode == 4 && fragment.onBackPressed();
    }
}
