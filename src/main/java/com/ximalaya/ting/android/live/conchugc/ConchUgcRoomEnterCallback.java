/*
 * Runs once the host allows a conch UGC room to open. If the activity is still alive, it clears
 * room fragments. It then either switches the room already on top to roomId or starts a new
 * ConchEntRoomFragment with roomId in its arguments and fade animations.
 */
package com.ximalaya.ting.android.live.conchugc;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.ximalaya.ting.android.host.activity.MainActivity;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.live.ILiveFunctionAction;
import com.ximalaya.ting.android.live.conchugc.fragment.ConchEntRoomFragment;
import com.ximalaya.ting.android.live.host.util.LiveHostFragmentUtil;
import com.ximalaya.ting.android.live.host.util.LiveHostUtils;

class ConchUgcRoomEnterCallback implements ILiveFunctionAction.IActionCallback {

    final ConchEntHallAction owner;
    final MainActivity mainActivity;
    final long roomId;

    ConchUgcRoomEnterCallback(ConchEntHallAction owner, MainActivity mainActivity, long roomId) {
        this.owner = owner;
        this.mainActivity = mainActivity;
        this.roomId = roomId;
    }

    @Override
    public void action() {
        // Stops the callback when the activity is no longer alive, so nothing touches its fragment
        // manager.
        if (!LiveHostUtils.isActivityAlive(mainActivity)) {
            return;
        }

        LiveHostFragmentUtil.removeRoomFragments(mainActivity, 12);
        Fragment topFragment = mainActivity.getManageFragment().getCurrentFragment();

        // Reusing the top room fragment avoids stacking a second room. The child-protection check
        // applies only when a new fragment would be started.
        if (topFragment instanceof ConchEntRoomFragment) {
            ((ConchEntRoomFragment) topFragment).switchRoom(roomId);
        } else {

            if (LiveHostUtils.checkChildProtect(mainActivity)) {
                return;
            }

            Bundle bundle = new Bundle();
            bundle.putLong("roomId", roomId);
            mainActivity.getManageFragment().startFragment(ConchEntRoomFragment.newInstance(roomId, 0), bundle,
                    ConchEntRoomFragment.class.getCanonicalName(), R.anim.host_fade_in, R.anim.host_fade_out);
        }
    }
}
