/*
 * Gives TimedRedPackShow the room's UI state, activity and child fragment manager from the
 * component's roomView; while roomView is null, it answers false or null instead. A follow tap
 * inside the timed red packet is passed straight to the component's followRoom.
 */
package com.ximalaya.ting.android.live.conchugc.components;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.ximalaya.ting.android.live.lib.redpacket.TimedRedPackShow;

class EntTimedRedPacketActionImpl implements TimedRedPackShow.IRedPacketTimeAction {

    final EntRedPacketComponent component;

    EntTimedRedPacketActionImpl(EntRedPacketComponent component) {
        this.component = component;
    }

    @Override
    public boolean canUpdateMyUi() {
        if (component.roomView != null) {
            return component.roomView.canUpdateUi();
        }
        return false;
    }

    @Override
    public FragmentActivity getMyActivity() {
        if (component.roomView != null) {
            return component.roomView.getActivity();
        }
        return null;
    }

    @Override
    public FragmentManager getMyChildFragmentManager() {
        if (component.roomView != null) {
            return component.roomView.getChildFragmentManager();
        }
        return null;
    }

    @Override
    public void onFollowClick() {
        // No check is made here; whatever followRoom does on repeated taps applies.
        component.followRoom();
    }
}
