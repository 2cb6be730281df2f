/*
 * Gives RedPackShow the room's UI state, activity and child fragment manager by forwarding each
 * call to the component's roomView. While roomView is null, canUpdateMyUi returns false and both
 * getters return null.
 */
package com.ximalaya.ting.android.live.conchugc.components;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.ximalaya.ting.android.live.lib.redpacket.RedPackShow;

class EntRedPacketActionImpl implements RedPackShow.IRedPacketAction {

    final EntRedPacketComponent component;

    EntRedPacketActionImpl(EntRedPacketComponent component) {
        this.component = component;
    }

    @Override
    public boolean canUpdateMyUi() {
        // roomView is read fresh on each call, so answers follow the component's current view.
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
}
