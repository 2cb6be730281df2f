/*
 * Handles the response to sending a signal. A non-null result shows a success toast, replaces the
 * stored meet info, refreshes the user panel and copies the returned title into the selected
 * signal. A null result is dropped without any message, and the error toast appears only while the
 * UI can still update.
 */
package com.ximalaya.ting.android.sea.fragment.spacemeet;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.sea.model.MyMeetInfo;
import com.ximalaya.ting.android.sea.model.SignalTemplate;

class MyMeetInfoSendCallback implements IDataCallBack<MyMeetInfo> {
    final SpaceMeetHomeFragment homeFragment;

    MyMeetInfoSendCallback(SpaceMeetHomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public void onSuccess(@Nullable MyMeetInfo myMeetInfo) {
        if (myMeetInfo == null) {
            return;
        }
        CustomToast.showToast("发射成功");
        homeFragment.meetInfo = myMeetInfo;
        homeFragment.userPanel.setMyMeetInfo(homeFragment.meetInfo);
        // Unlike the load callbacks, the title here always overwrites the selected signal,
        // creating one first if needed, even when the title is empty.
        if (homeFragment.selectedSignal == null) {
            homeFragment.selectedSignal = new SignalTemplate();
        }
        homeFragment.selectedSignal.title = myMeetInfo.title;
    }

    @Override
    public void onError(int i, String s) {
        if (!homeFragment.canUpdateUi()) {
            return;
        }
        CustomToast.showToast("发射失败" + i + s);
    }
}
