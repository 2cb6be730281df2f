/*
 * Fills the header's three rank avatar views from a fetched RankDetail. onSuccess loads the list's
 * entries in order into the first, second and third views, hides any views left without an entry,
 * and shows the rank decoration. A null or empty result hides all three avatars and the
 * decoration. onError is empty, so the views stay as they were.
 */
package com.ximalaya.ting.android.live.conch.components.header;

import android.view.View;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.live.common.lib.utils.UIStateUtil;
import com.ximalaya.ting.android.live.conchugc.view.rank.entity.RankDetail;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

class RankDetailCallback implements IDataCallBack<RankDetail> {
    final PGCHeaderComponent header;

    RankDetailCallback(PGCHeaderComponent header) {
        this.header = header;
    }

    @Override
    public void onSuccess(@Nullable RankDetail rankDetail) {
        // A null detail or empty list takes the else branch and hides everything, without checking
        // whether the fragment can still update its UI.
        if (rankDetail != null && !ToolUtil.isEmptyCollects(rankDetail.list)) {
            // With data but no fragment, or a fragment that cannot update its UI, nothing changes.
            if (this.header.fragment != null && this.header.fragment.canUpdateUi()) {
                int listSize = rankDetail.list.size();
                // For example, two entries load the first and second views and hide only the
                // third. Four or more entries fill all three views and the rest are ignored.
                if (listSize == 1) {
                    this.header.loadRankAvatar(this.header.firstRankAvatarView, rankDetail.list.get(0));
                    UIStateUtil.hideViews(new View[]{this.header.secondRankAvatarView, this.header.thirdRankAvatarView});
                } else if (listSize == 2) {
                    this.header.loadRankAvatar(this.header.firstRankAvatarView, rankDetail.list.get(0));
                    this.header.loadRankAvatar(this.header.secondRankAvatarView, rankDetail.list.get(1));
                    UIStateUtil.hideViews(new View[]{this.header.thirdRankAvatarView});
                } else if (listSize >= 3) {
                    this.header.loadRankAvatar(this.header.firstRankAvatarView, rankDetail.list.get(0));
                    this.header.loadRankAvatar(this.header.secondRankAvatarView, rankDetail.list.get(1));
                    this.header.loadRankAvatar(this.header.thirdRankAvatarView, rankDetail.list.get(2));
                }
                // 0 is View.VISIBLE, so the decoration shows whenever at least one avatar was
                // loaded.
                this.header.conchRankDecorateView.setVisibility(0);
                this.header.doNothing();
            }
        } else {
            UIStateUtil.hideViews(new View[]{this.header.firstRankAvatarView, this.header.secondRankAvatarView, this.header.thirdRankAvatarView,
                    this.header.conchRankDecorateView});
        }
    }

    @Override
    public void onError(int i, String str) {
    }
}
