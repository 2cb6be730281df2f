package com.ximalaya.ting.android.live.ktv.fragment;

import android.view.View;

import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;

/**
 * The create button of the empty my-room page: opens the create page, or the login page first.
 */
class MyRoomCreateClickListener implements View.OnClickListener {
    final KtvMyRoomFragment fragment;

    MyRoomCreateClickListener(KtvMyRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (!UserInfoMannage.hasLogined()) {
            UserInfoMannage.gotoLogin(fragment.getActivity());
            return;
        }
        fragment.startFragment(KtvCreateRoomFragment.newInstance(KtvCreateRoomFragment.MODE_CREATE, 0));
    }
}
