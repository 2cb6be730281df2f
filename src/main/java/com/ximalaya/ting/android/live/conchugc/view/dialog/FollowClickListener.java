/*
 * Handles taps on the follow button: debounces repeat taps, sends the click trace, clears the
 * dialog's success flag, and starts a follow toggle whose result goes to a FollowResultCallback
 * linked back through this listener.
 */
package com.ximalaya.ting.android.live.conchugc.view.dialog;

import android.view.View;

import com.ximalaya.ting.android.framework.util.OneClickHelper;
import com.ximalaya.ting.android.host.manager.account.AnchorFollowManage;

class FollowClickListener implements View.OnClickListener {

    final EntHostFollowGuideDialog dialog;

    FollowClickListener(EntHostFollowGuideDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View v) {
        // A tap rejected by the one-click helper does nothing, so repeated taps do not send
        // duplicate requests.
        if (!OneClickHelper.getInstance().onClick(v)) return;

        dialog.trackFollowClick();
        // Cleared before each request so a failed or negative result does not keep an earlier
        // success.
        dialog.followSuccess = false;
        AnchorFollowManage.toggleFollow(dialog.getActivity(), false, dialog.mPresideUid, 22, new FollowResultCallback(this), v);
    }
}
