/*
 * Refreshes the user's own meet info after a change. It fills in the selected signal when it is
 * empty, stores the new info and updates the remaining-card label. Unlike the first-load callback,
 * it does not push the info into the user panel, and its failure path only shows a toast.
 */
package com.ximalaya.ting.android.sea.fragment.spacemeet;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.sea.model.MyMeetInfo;
import com.ximalaya.ting.android.sea.model.SignalTemplate;

class MyMeetInfoRefreshCallback implements IDataCallBack<MyMeetInfo> {
    final SpaceMeetHomeFragment homeFragment;

    MyMeetInfoRefreshCallback(SpaceMeetHomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public void onSuccess(@Nullable MyMeetInfo myMeetInfo) {
        if (!homeFragment.canUpdateUi()) {
            return;
        }
        if (myMeetInfo == null) {
            myMeetInfo = new MyMeetInfo();
        }
        // Same rule as the first load: the title is used only when no signal is selected and the
        // title is not empty.
        if (homeFragment.selectedSignal == null && !TextUtils.isEmpty(myMeetInfo.title)) {
            homeFragment.selectedSignal = new SignalTemplate();
            homeFragment.selectedSignal.title = myMeetInfo.title;
            homeFragment.sendSignalView.setText(myMeetInfo.title);
        }
        homeFragment.meetInfo = myMeetInfo;
        String countText = "偶遇卡:" + homeFragment.meetInfo.remainCount;
        homeFragment.cardCountView.setText(countText);
    }

    @Override
    public void onError(int i, String s) {
        //用户信息加载失败
        CustomToast.showToast("数据加载失败" + i + s);
    }
}
