/*
 * Applies the user's own meet info on the first load. It fills in the selected signal when none is
 * chosen, stores the info on the fragment, shows it in the user panel and updates the
 * remaining-card label. On failure it shows a toast and, if no meet info was ever stored, falls
 * back to the logged-in user's avatar so the panel can still show the user.
 */
package com.ximalaya.ting.android.sea.fragment.spacemeet;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.sea.model.MyMeetInfo;
import com.ximalaya.ting.android.sea.model.PartnerUser;
import com.ximalaya.ting.android.sea.model.SignalTemplate;

class MyMeetInfoLoadCallback implements IDataCallBack<MyMeetInfo> {
    final SpaceMeetHomeFragment homeFragment;

    MyMeetInfoLoadCallback(SpaceMeetHomeFragment homeFragment) {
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
        // The server title only seeds the signal when nothing is selected yet, so an earlier
        // choice is kept; an empty title leaves selectedSignal null.
        if (homeFragment.selectedSignal == null && !TextUtils.isEmpty(myMeetInfo.title)) {
            homeFragment.selectedSignal = new SignalTemplate();
            homeFragment.selectedSignal.title = myMeetInfo.title;
            homeFragment.sendSignalView.setText(myMeetInfo.title);
        }
        homeFragment.meetInfo = myMeetInfo;
        homeFragment.userPanel.setMyMeetInfo(homeFragment.meetInfo);
        // For example, a remainCount of 3 gives "偶遇卡:3".
        String countText = "偶遇卡:" + homeFragment.meetInfo.remainCount;
        homeFragment.cardCountView.setText(countText);
    }

    @Override
    public void onError(int i, String s) {
        //用户信息加载失败
        CustomToast.showToast("数据加载失败" + i + s);
        // The fallback runs only while meetInfo has never been set and a user is logged in; the
        // placeholder user carries just the avatar.
        if (homeFragment.meetInfo == null && UserInfoMannage.getInstance().getUser() != null) {
            PartnerUser user = new PartnerUser();
            user.avatar = UserInfoMannage.getInstance().getUser().getMobileMiddleLogo();
            homeFragment.userPanel.setSelfUser(user);
        }
    }
}
