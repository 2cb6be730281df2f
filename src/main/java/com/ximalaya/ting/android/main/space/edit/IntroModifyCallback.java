/*
 * Applies a committed introduction text. Non-empty text becomes the value of edit-menu item 3 and
 * HomeData is notified with change code 8, while empty or null text is ignored.
 */
package com.ximalaya.ting.android.main.space.edit;

import android.text.TextUtils;

import com.ximalaya.ting.android.host.common.personalinfo.HomeData;

class IntroModifyCallback implements SimpleStringModifyFragment.ModifyCommitCallback {

    final EditMineDataFragment fragment;

    IntroModifyCallback(EditMineDataFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCommit(String intro) {
        if (TextUtils.isEmpty(intro)) {
            return;
        }
        fragment.mEditMenu.setItemValue(3, intro);
        HomeData.getInstance().notifyUserInfoChanged(8);
    }
}
