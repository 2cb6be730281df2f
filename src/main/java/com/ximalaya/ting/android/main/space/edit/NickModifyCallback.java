/*
 * On a committed nickname it notifies HomeData with change code 1, puts the nick on the fragment,
 * then asks it to request user info again; the nick is not checked for emptiness.
 */
package com.ximalaya.ting.android.main.space.edit;

import com.ximalaya.ting.android.host.common.personalinfo.HomeData;

class NickModifyCallback implements SimpleStringModifyFragment.ModifyCommitCallback {

    final EditMineDataFragment fragment;

    NickModifyCallback(EditMineDataFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCommit(String nick) {
        HomeData.getInstance().notifyUserInfoChanged(1);
        fragment.updateNick(nick);
        fragment.requestUserInfo();
    }
}
