/*
 * Dialog callback that, when confirmed, asks the hosting MainActivity to clear every fragment it
 * manages. If the fragment has no activity or a different host, nothing happens.
 */
package com.ximalaya.ting.android.main.chat.fragment;

import androidx.fragment.app.FragmentActivity;

import com.ximalaya.ting.android.framework.view.dialog.DialogBuilder;
import com.ximalaya.ting.android.host.activity.MainActivity;

class ClearFragmentsCallback implements DialogBuilder.DialogCallback {
    final SessionListFragment fragment;

    ClearFragmentsCallback(SessionListFragment fragment) {
        this.fragment = fragment;
    }

    @Override public void onExecute() {
        FragmentActivity activity = this.fragment.getActivity();
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).clearAllFragmentFromManageFragment();
        }
    }
}
