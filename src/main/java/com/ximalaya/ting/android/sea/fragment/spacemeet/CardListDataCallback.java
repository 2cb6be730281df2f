/*
 * Receives the recommendation card list and pushes it into the home fragment's user panel, its
 * online-count label and its page load state. Both callbacks return early when the fragment can no
 * longer update its UI. A success stores the list on the fragment, and onError later reads that
 * stored list to choose between an error page and a toast.
 */
package com.ximalaya.ting.android.sea.fragment.spacemeet;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.sea.model.SpaceMeetCardList;

class CardListDataCallback implements IDataCallBack<SpaceMeetCardList> {
    final SpaceMeetHomeFragment homeFragment;

    CardListDataCallback(SpaceMeetHomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public void onSuccess(@Nullable SpaceMeetCardList spaceMeetCardList) {
        if (!homeFragment.canUpdateUi()) {
            return;
        }
        if (spaceMeetCardList == null) {
            spaceMeetCardList = new SpaceMeetCardList();
        }
        // A null response has already been swapped for an empty list, so cardList is never null
        // after a success.
        homeFragment.cardList = spaceMeetCardList;
        // Re-applies the user's own meet info when it arrived before the card list, so the panel
        // shows it next to the new users.
        if (homeFragment.meetInfo != null) {
            homeFragment.userPanel.setMyMeetInfo(homeFragment.meetInfo);
        }
        // A missing list, or one with fewer than 6 recommendations, only adds a toast; the list is
        // still handed to the panel below.
        if (homeFragment.cardList.recommends == null || homeFragment.cardList.recommends.size() < 6) {
            CustomToast.showToast("暂无更多偶遇推荐");
        }
        homeFragment.userPanel.setUsers(homeFragment.cardList.recommends);
        String countText = spaceMeetCardList.onlineCount + "人在线偶遇";
        homeFragment.onlineCountView.setText(countText);
        homeFragment.onPageLoadingCompleted(BaseFragment.LoadCompleteType.OK);

        // The guide opens from a successful load only while guideShown is false.
        if (!homeFragment.guideShown) {
            homeFragment.showGuide();
        }
    }

    @Override
    public void onError(int i, String s) {
        if (!homeFragment.canUpdateUi()) {
            return;
        }
        // The error page replaces the content unless an earlier success left exactly 6
        // recommendations. For example, 5 cached cards lead to NETWOEKERROR, while 6 keep the old
        // cards, show a toast with the code and message, and mark loading OK.
        if (this.homeFragment.cardList == null || this.homeFragment.cardList.recommends == null || this.homeFragment.cardList.recommends.size() != 6) {
            homeFragment.onPageLoadingCompleted(BaseFragment.LoadCompleteType.NETWOEKERROR);
        } else {
            CustomToast.showToast("网络请求失败:" + i + s);
            homeFragment.onPageLoadingCompleted(BaseFragment.LoadCompleteType.OK);
        }
    }
}
