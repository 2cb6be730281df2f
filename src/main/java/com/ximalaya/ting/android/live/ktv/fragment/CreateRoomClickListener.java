package com.ximalaya.ting.android.live.ktv.fragment;

import android.view.View;

import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;

/**
 * The title bar's "mine" action opens the user's own KTV rooms (where a room is created); it needs
 * a logged-in user.
 */
class CreateRoomClickListener implements View.OnClickListener {
    final KtvHomeItemFragment fragment;

    CreateRoomClickListener(KtvHomeItemFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (!UserInfoMannage.hasLogined()) {
            UserInfoMannage.gotoLogin(fragment.getActivity());
            return;
        }
        fragment.startFragment(new KtvMyRoomFragment());
    }
}
