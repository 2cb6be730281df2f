/*
 * Adapts the user-info panel's at-click callback by passing the clicked nickname straight to the
 * room fragment's atNickName, holding no state besides that fragment.
 */
package com.ximalaya.ting.android.live.conchugc.fragment;

import com.ximalaya.ting.android.live.conchugc.components.IEntUserInfoPanelComponent;

class AtClickListener implements IEntUserInfoPanelComponent.IOnClickAtListener {

    final ConchEntRoomFragment fragment;
    AtClickListener(ConchEntRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClickAt(String nickName) {
        fragment.atNickName(nickName);
    }
}
