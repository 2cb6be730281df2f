/*
 * Fills RankingListFragment's views once they are ready. When the model has a current rank, it
 * shows the pinned own-rank bar with position, score, avatar and nickname. It then hands the full
 * ranks list to the adapter. Nothing happens if the fragment can no longer update its UI or the
 * model is null.
 */
package com.ximalaya.ting.android.dynamic.fragment.answer;

import android.view.View;
import android.view.ViewGroup;

import com.ximalaya.ting.android.dynamic.R;
import com.ximalaya.ting.android.dynamic.model.answer.RankingListModel;
import com.ximalaya.ting.android.framework.commoninterface.IHandleOk;
import com.ximalaya.ting.android.framework.manager.ImageManager;

import java.util.List;

class RankingListReadyCallback implements IHandleOk {
    final RankingListFragment fragment;
    final RankingListModel model;
    RankingListReadyCallback(RankingListFragment fragment, RankingListModel model) {
        this.fragment = fragment;
        this.model = model;
    }

    @Override
    public void onReady() {
        if (!fragment.canUpdateUi()) {
            return;
        }
        if (model != null) {
            RankingListModel.RankInfo info = model.currentRank;
            // A rankingPosition of 0 skips the own-rank bar entirely, leaving its visibility as it
            // was; any other value shows the bar.
            if (info != null && info.rankingPosition != 0) {
                fragment.selfRankLayout.setVisibility(View.VISIBLE);
                // A position of -1 is shown as three dots; any other nonzero position is printed
                // as a number.
                if (info.rankingPosition != -1) {
                    fragment.indexText.setText(String.valueOf(info.rankingPosition));
                } else {
                    fragment.indexText.setText("...");
                }
                fragment.scoreText.setText(String.valueOf(info.score));

                // Avatar, nickname and both click listeners are set only when userInfo is present;
                // score and position are shown regardless.
                if (info.userInfo != null) {
                    ImageManager.from(fragment.mContext).displayImage(fragment.avatarImage,
                            info.userInfo.avatar, R.drawable.main_admin_avatar_default);
                    fragment.nicknameText.setText(info.userInfo.nickname);
                    fragment.nicknameText.setOnClickListener(new RankingListTabClickListener(this));
                    // The avatar listener is built with this rank entry, while the nickname
                    // listener gets only this callback.
                    fragment.avatarImage.setOnClickListener(new RankInfoClickListener(this, info));
                }
                // keep the list above the pinned own-rank bar
                ViewGroup.MarginLayoutParams layoutParams =
                        (ViewGroup.MarginLayoutParams) fragment.recyclerView.getLayoutParams();
                // getHeight gives the bar's laid-out height, which reads 0 until the bar has been
                // measured.
                layoutParams.bottomMargin = fragment.selfRankLayout.getHeight();
                fragment.recyclerView.setLayoutParams(layoutParams);
            }

            List<RankingListModel.RankInfo> rankInfos = model.ranks;
            // The ranks list is passed on whether or not the own-rank bar was shown.
            fragment.adapter.updateRankings(rankInfos);
        }
    }
}
