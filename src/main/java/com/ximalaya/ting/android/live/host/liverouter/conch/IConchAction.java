/*
 * Combines the base live action with the conch fragment and function contracts. It adds a room
 * fragment factory taking a room id and a source type.
 */
package com.ximalaya.ting.android.live.host.liverouter.conch;

import androidx.fragment.app.Fragment;

import com.ximalaya.ting.android.live.host.liverouter.ILiveBaseAction;

public interface IConchAction extends ILiveBaseAction, IConchFragmentAction, IConchFunctionAction {

    Fragment newHallRoomFragment(long roomId, int fromType);


    void onlineUserNotifyMessage();
}
