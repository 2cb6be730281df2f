/*
 * Version of the online-user dialog used to pick a user to invite onto a mic slot. It reads an
 * extra micNo argument and swaps in MicInviteOnlineUserAdapter. It also replaces follow handling
 * with selection: clicking a user who is not on a seat stores them in selectedUser and dismisses
 * the dialog. The caller can then read the user through getSelectedUser.
 */
package com.ximalaya.ting.android.live.conch.fragment.online;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.host.util.SafeArgs;
import com.ximalaya.ting.android.live.conch.manager.data.SeatDataManager;
import com.ximalaya.ting.android.live.conch.model.ConchRoomOnlineUser;

import java.util.List;

public class OnlineListFragmentForMicRequest extends OnlineUserListFragment {
    public static OnlineListFragmentForMicRequest newInstance(long roomId, long hostId, int micNo) {
        OnlineListFragmentForMicRequest fragment = new OnlineListFragmentForMicRequest();
        Bundle bundle = new Bundle();
        bundle.putLong("roomId", roomId);
        bundle.putLong("hostId", hostId);
        bundle.putInt("micNo", micNo);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Mic slot number from the "micNo" argument, filled in onCreate after super has read roomId
     * and hostId.
     */
    protected int micNo;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        micNo = SafeArgs.getIntArg(this, "micNo");
    }

    @Override
    protected OnlineUserAdapter createAdapter(Context context, List<ConchRoomOnlineUser> datas) {
        return new MicInviteOnlineUserAdapter(context, datas);
    }

    @Override
    protected void onUserItemClick(View view, OnlineUserAdapter.OnlineUserViewHolder holder, ConchRoomOnlineUser user, int pos) {
        // Seat state is checked again at click time instead of relying on the label drawn at bind
        // time. A click on a seated user does nothing and the dialog stays open.
        boolean isOnSeat = SeatDataManager.getInstance().isUserOnSeat(user.uid);
        // users already on a seat cannot be picked
        if (!isOnSeat) {
            this.selectedUser = user;
            dismiss();
        }
    }
}
