/*
 * The room fragment methods that conch components call: room and host ids, the Android context and
 * fragment manager, and opening a user info panel.
 */
package com.ximalaya.ting.android.live.conch.components;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.FragmentManager;

public interface IConchRoomFragment {
    long getRoomId();

    long getHostUid();

    Activity getActivity();

    FragmentManager getChildFragmentManager();

    Context getContext();

    void showUserInfoPanel(long uid, boolean showBlock);

}
