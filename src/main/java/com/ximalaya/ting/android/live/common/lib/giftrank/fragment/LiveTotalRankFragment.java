/*
 * Turns the gift rank page into a single-tab total leaderboard. prepareTabs hides the tab
 * indicator and adds at most one request builder, chosen by rankType. initView hides the right
 * button and fills the my-rank area and title from the rank type code. Page tracking becomes a log
 * line, and finishing closes the showing LiveGiftRankFragment with a fixed callback key.
 */
package com.ximalaya.ting.android.live.common.lib.giftrank.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.ximalaya.ting.android.framework.util.FragmentUtil;
import com.ximalaya.ting.android.host.listener.IFragmentFinish;
import com.ximalaya.ting.android.live.common.lib.gift.rank.GiftRankList;
import com.ximalaya.ting.android.live.common.lib.gift.rank.GiftRankRequestBuilder;
import com.ximalaya.ting.android.xmutil.Logger;

public class LiveTotalRankFragment extends LiveGiftRankFragment {
    private static final String TAG5 = "LiveTotalRankFragment";

    /**
     * A null bundle leaves the arguments unset, and a null listener is not registered.
     */
    public static LiveTotalRankFragment newInstance(Bundle bundle, IFragmentFinish iFragmentFinish) {
        LiveTotalRankFragment liveTotalRankFragment = new LiveTotalRankFragment();
        if (bundle != null) {
            liveTotalRankFragment.setArguments(bundle);
        }
        if (iFragmentFinish != null) {
            liveTotalRankFragment.setCallbackFinish(iFragmentFinish);
        }
        return liveTotalRankFragment;
    }

    @Override
    protected void notifyFinishCallbackData() {
        // Looks up the LiveGiftRankFragment currently shown in the activity; if none is found,
        // nothing is finished.
        Fragment showingFragmentByClass = FragmentUtil.getShowingFragmentByClass(getActivity(), LiveGiftRankFragment.class);
        if (showingFragmentByClass instanceof LiveGiftRankFragment) {
            LiveGiftRankFragment liveGiftRankFragment = (LiveGiftRankFragment) showingFragmentByClass;
            liveGiftRankFragment.setFinishCallBackData("finish_callback_show_gift_send_fra");
            liveGiftRankFragment.finish();
        }
    }

    @Override
    protected void prepareTabs() {
        this.pagerIndicator.setVisibility(8);
        this.tabTitles = new String[]{"总榜"};
        // Only rankType 0, 1 and 2 add a builder. Type 0 passes live, sequence and room ids with
        // request type 2, type 1 uses request type 5 and type 2 uses request type 7, each with a
        // category equal to rankType. Any other value adds nothing to rankItems.
        int i = this.rankType;
        if (i != 0) {
            if (i != 1) {
                if (i == 2) {
                    this.rankItems.add(new GiftRankRequestBuilder().setTitle("总榜").setOnlyFans(this.showMyRank).setAnchorUid(this.anchorId).setCategory(2).setRankRequestType(7));
                    return;
                }
                return;
            }
            this.rankItems.add(new GiftRankRequestBuilder().setTitle("总榜").setAnchorUid(this.anchorId).setOnlyFans(this.showMyRank).setCategory(1).setRankRequestType(5));
            return;
        }
        this.rankItems.add(new GiftRankRequestBuilder().setTitle("总榜").setLiveId(this.liveId).setSequenceId(this.chatId).setRoomId(this.roomId).setAnchorUid(this.anchorId).setOnlyFans(this.showMyRank).setCategory(0).setRankRequestType(2));
    }

    @Override
    protected void initView() {
        super.initView();
        this.titleView.setText("总榜");
        this.rightButton.setVisibility(8);
        this.viewPager.setOffscreenPageLimit(1);
        // A negative code skips both updates.
        int totalRankCode = GiftRankList.toRankTypeCode(this.rankType);
        if (totalRankCode >= 0) {
            updateMyRank(totalRankCode);
            updateRankTitle(totalRankCode);
        }
    }

    @Override
    protected void traceRankPage(int i) {
        Logger.log(TAG5, "总榜不埋点");
    }
}
