/*
 * Binds the top three entries of a gift rank result to the game room header's three rank image
 * views and its background. An error changes nothing. A null or empty list clears every slot and
 * hides the background. Otherwise, while the fragment can update UI, the first three entries fill
 * the slots in order, unused slots are cleared, the background is shown and the component's empty
 * hook runs.
 */
package com.ximalaya.ting.android.live.conch.components.header;

import android.view.View;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.live.common.lib.utils.UIStateUtil;
import com.ximalaya.ting.android.live.conchugc.view.rank.entity.RankDetail;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

class RankListCallback implements IDataCallBack<RankDetail> {

    final GameRoomHeaderComponent component;

    RankListCallback(GameRoomHeaderComponent component) {
        this.component = component;
    }

    /**
     * Errors are silent and leave the rank slots and background as they were.
     */
    @Override  // com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack
    public void onError(int code, String message) {
    }

    @Override  // com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack
    public void onSuccess(@Nullable RankDetail detail) {
        // This clearing branch runs without the canUpdateUi check that guards the non-empty path.
        if(detail == null || ToolUtil.isEmptyCollects(detail.list)) {
            GameRoomHeaderComponent.accessBindRankInfo(this.component, this.component.rankIv1, null);
            GameRoomHeaderComponent.accessBindRankInfo(this.component, this.component.rankIv2, null);
            GameRoomHeaderComponent.accessBindRankInfo(this.component, this.component.rankIv3, null);
            // Hides only the background; the slots are emptied by binding null.
            UIStateUtil.hideViews(new View[]{this.component.background});
            return;
        }

        // If the fragment is gone or cannot update UI, a non-empty result is dropped and the views
        // keep their old state.
        if(this.component.fragment != null && this.component.fragment.canUpdateUi()) {
            int size = detail.list.size();
            // Slots fill in list order and extra entries are ignored; a list of 5 binds entries 0
            // to 2, a list of 2 binds entries 0 and 1 and clears the third slot.
            if(size == 1) {
                GameRoomHeaderComponent.accessBindRankInfo(this.component, this.component.rankIv1, detail.list.get(0));
                GameRoomHeaderComponent.accessBindRankInfo(this.component, this.component.rankIv2, null);
                GameRoomHeaderComponent.accessBindRankInfo(this.component, this.component.rankIv3, null);
            }
            else if(size == 2) {
                GameRoomHeaderComponent.accessBindRankInfo(this.component, this.component.rankIv1, detail.list.get(0));
                GameRoomHeaderComponent.accessBindRankInfo(this.component, this.component.rankIv2, detail.list.get(1));
                GameRoomHeaderComponent.accessBindRankInfo(this.component, this.component.rankIv3, null);
            }
            else if(size >= 3) {
                GameRoomHeaderComponent.accessBindRankInfo(this.component, this.component.rankIv1, detail.list.get(0));
                GameRoomHeaderComponent.accessBindRankInfo(this.component, this.component.rankIv2, detail.list.get(1));
                GameRoomHeaderComponent.accessBindRankInfo(this.component, this.component.rankIv3, detail.list.get(2));
            }

            // 0 is View.VISIBLE; the background shows whenever at least one entry was bound.
            this.component.background.setVisibility(0);
            // Runs after every non-empty bind, whatever the list size.
            this.component.onEmptyHook();
        }
    }

}
