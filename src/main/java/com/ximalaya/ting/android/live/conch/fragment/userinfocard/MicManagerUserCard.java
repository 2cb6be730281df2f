/*
 * User card that rebuilds both rows on every show. The bottom row is repopulated and its grid
 * resized to one column per entry. The center row follows the target's seat state from
 * SeatDataManager: a seated user gets mute, leave and kick out, and anyone else gets invite and
 * kick out. The center grid then gets a new layout manager sized to the new item count.
 */
package com.ximalaya.ting.android.live.conch.fragment.userinfocard;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.ximalaya.ting.android.host.common.popupwindow.ActionWindowItem;
import com.ximalaya.ting.android.host.util.view.ViewStatusUtil;
import com.ximalaya.ting.android.live.conch.R;
import com.ximalaya.ting.android.live.conch.manager.data.SeatDataManager;
import com.ximalaya.ting.android.live.conchugc.fragment.IEntHallRoom;

public class MicManagerUserCard extends BaseConchUserCard {


    public MicManagerUserCard(Context context, IEntHallRoom.IView iView, long targetUid, int role, int relation) {
        super(context, iView, targetUid, role, relation);
    }

    @Override
    protected void showBottomList() {
        super.showBottomList();
        populateBottomItems(false);
        // The span equals the entry count, so the four bottom entries sit on a single row.
        bottomLayoutManager.setSpanCount(bottomItems.size());
        bottomAdapter.notifyDataSetChanged();
    }

    @Override
    protected void showActionList() {
        super.showActionList();
        actionItems.clear();
        if (SeatDataManager.getInstance().isUserOnSeat(mTargetUid)) {
            // Both branches use the mute key; only the icon differs, showing whether the user is
            // currently muted.
            if (SeatDataManager.getInstance().isUserMuted(mTargetUid)) {
                ActionWindowItem muteItem = new ActionWindowItem(ItemConstants.ITEM_MUTE_MIC, R.drawable.live_ic_ugc_mute_center);
                actionItems.add(muteItem);
            } else {
                ActionWindowItem muteItem = new ActionWindowItem(ItemConstants.ITEM_MUTE_MIC, R.drawable.live_ic_ugc_unmute_center);
                actionItems.add(muteItem);
            }
            ActionWindowItem kickMicItem = new ActionWindowItem(ItemConstants.ITEM_LEAVE_MIC, R.drawable.live_ic_ugc_kick_mic_center);
            actionItems.add(kickMicItem);
            ActionWindowItem kickOutItem = new ActionWindowItem(ItemConstants.ITEM_KICK_OUT, R.drawable.live_ic_ugc_kick_out);
            actionItems.add(kickOutItem);
            ViewStatusUtil.setViewsVisibility(View.VISIBLE, actionRecycler);
        } else {
            ActionWindowItem inviteItem = new ActionWindowItem(ItemConstants.ITEM_INVITE_MIC, R.drawable.live_ic_ugc_join_mic_center);
            actionItems.add(inviteItem);
            ActionWindowItem kickOutItem = new ActionWindowItem(ItemConstants.ITEM_KICK_OUT, R.drawable.live_ic_ugc_kick_out);
            actionItems.add(kickOutItem);
        }
        // Keeps the span count at one or more for GridLayoutManager; with the branches above the
        // count is three for a seated user and two otherwise.
        int size = actionItems.size();
        if (size == 0) {
            size = 1;
        }
        GridLayoutManager manager = new GridLayoutManager(getContext(), size);
        actionRecycler.setLayoutManager(manager);
        actionAdapter.notifyDataSetChanged();
    }
}
