/*
 * Opens a PGC host room for the stored room id. It first checks that the activity is alive and
 * calls removeRoomFragments with 12. If a ConchPGCHostRoomFragment is already showing, that
 * fragment switches to the room. Otherwise, unless the child-protect check stops it, any other
 * room fragment on top is popped and a new ConchPGCHostRoomFragment is started with fade
 * animations. The debug tags 2 to 4 continue the flow that PgcRoomDialogCallback logs as 1.
 */
package com.ximalaya.ting.android.live.conch;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.ximalaya.ting.android.host.activity.MainActivity;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.live.ILiveFunctionAction;
import com.ximalaya.ting.android.live.conch.fragment.room.ConchPGCHostRoomFragment;
import com.ximalaya.ting.android.live.host.fragment.BaseRoomFragment;
import com.ximalaya.ting.android.live.host.util.LiveHostFragmentUtil;
import com.ximalaya.ting.android.live.host.util.LiveHostUtils;
import com.ximalaya.ting.android.memory.DebugLog;

class PgcRoomActionCallback implements ILiveFunctionAction.IActionCallback {
    final ConchEntActionImpl actionImpl;
    final MainActivity activity;
    final long roomId;

    PgcRoomActionCallback(ConchEntActionImpl actionImpl, MainActivity activity, long roomId) {
        this.actionImpl = actionImpl;
        this.activity = activity;
        this.roomId = roomId;
    }

    @Override
    public void action() {
        // When the activity is no longer alive, nothing below runs, so no fragment transaction
        // touches a dead activity.
        if(!LiveHostUtils.isActivityAlive(activity)) return;
        DebugLog.debug("startConchPGCRoomFragment", "2");
        LiveHostFragmentUtil.removeRoomFragments(activity, 12);
        Fragment currentFragment = activity.getManageFragment().getCurrentFragment();
        // The fragment already on screen is reused, which avoids stacking a second PGC room
        // screen.
        if(currentFragment instanceof ConchPGCHostRoomFragment) {
            DebugLog.debug("startConchPGCRoomFragment", "3");
            ConchPGCHostRoomFragment fragment = (ConchPGCHostRoomFragment) currentFragment;
            fragment.switchRoom(roomId);
        } else {
            DebugLog.debug("startConchPGCRoomFragment", "4");
            // A true result from checkChildProtect aborts navigation. Switching inside an existing
            // PGC room skips this check.
            if(LiveHostUtils.checkChildProtect(activity)) return;
            // The top room fragment is popped first so the new PGC room does not sit above another
            // room screen.
            if (currentFragment instanceof BaseRoomFragment) {
                activity.getManageFragment().removeTopFragment();
            }
            // The room id is passed both to newInstance and in the bundle under "roomId".
            Bundle bundle = new Bundle();
            bundle.putLong("roomId", roomId);
            activity.getManageFragment().startFragment(
                    ConchPGCHostRoomFragment.newInstance(roomId, 0),
                    bundle,
                    ConchPGCHostRoomFragment.class.getCanonicalName(),
                    R.anim.host_fade_in,
                    R.anim.host_fade_out
            );
        }
    }
}
