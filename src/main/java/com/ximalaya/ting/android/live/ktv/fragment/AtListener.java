package com.ximalaya.ting.android.live.ktv.fragment;

import com.ximalaya.ting.android.live.ktv.components.IKtvUserInfoPanelComponent;

/**
 * "@TA" on a user card puts the nickname into the input.
 */
class AtListener implements IKtvUserInfoPanelComponent.IOnClickAtListener {
    final KtvFragment fragment;

    AtListener(KtvFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClickAt(String nickname) {
        fragment.atNickName(nickname);
    }
}
