/*
 * Fills the inherited bottom and action lists of a user card. The action entries are chosen from
 * seat state in SeatDataManager and from the loaded business user info, with separate branches for
 * isOwner() and isPreside(). showActionList can run before that info arrives. In that case it sets
 * pendingRefresh, and onBizInfoLoaded rebuilds the list once the info has loaded.
 */
package com.ximalaya.ting.android.live.conch.fragment.userinfocard;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.ximalaya.ting.android.host.common.popupwindow.ActionWindowItem;
import com.ximalaya.ting.android.host.util.view.ViewStatusUtil;
import com.ximalaya.ting.android.live.conch.R;
import com.ximalaya.ting.android.live.conch.manager.data.SeatDataManager;
import com.ximalaya.ting.android.live.conchugc.entity.ConchRoomBizOnlineUserInfo;
import com.ximalaya.ting.android.live.conchugc.fragment.IEntHallRoom;

public class OwnerUserCard extends BaseConchUserCard{

    /**
     * Set when the action list is built while mBizUserInfo is still null. Entries that depend on
     * roleType (host toggle, the presider's mute and kick) can't be decided until the info
     * arrives.
     */
    private boolean pendingRefresh = false;//如果bizInfo没有加载成功时，数据回来以后需要刷新

    public OwnerUserCard(Context context, IEntHallRoom.IView roomView, long targetUid, int userStatus, int seatNo) {
        super(context, roomView, targetUid, userStatus, seatNo);
    }

    @Override
    protected void onBizInfoLoaded() {
        // Rebuilds only when an earlier build lacked the info. Because the info is now loaded,
        // showActionList won't set the flag again, and it is then cleared.
        if(pendingRefresh){
            showActionList();
            pendingRefresh = false;
        }
    }

    @Override
    protected void showBottomList() {
        super.showBottomList();
        populateBottomItems(false);
        // One column per item puts all bottom entries in one row. For example, four items give
        // four columns.
        bottomLayoutManager.setSpanCount(bottomItems.size());
        bottomAdapter.notifyDataSetChanged();
    }

    @Override
    protected void showActionList() {
        super.showActionList();
        // Cleared first so that repeated builds, including the deferred one, don't duplicate
        // entries.
        actionItems.clear();
        if(isOwner()){
            // The list is still built now, but provisionally: role checks that need the info fall
            // to their default branches until the rebuild.
            if(mBizUserInfo == null){
                pendingRefresh = true;
            }

            // A seated target gets a mute toggle and, unless it is on the current seat, a
            // leave-seat entry. An unseated target gets only an invite entry.
            if(SeatDataManager.getInstance().isUserOnSeat(mTargetUid)){
                if(SeatDataManager.getInstance().isUserMuted(mTargetUid)){
                    actionItems.add(new ActionWindowItem("解除静音", R.drawable.live_ic_ugc_mute_center));
                }else{
                    actionItems.add(new ActionWindowItem("静音", R.drawable.live_ic_ugc_unmute_center));
                }
                if (!SeatDataManager.getInstance().isOnCurrentSeat(mTargetUid)) { // 上麦的人不会是自己
                    actionItems.add(new ActionWindowItem("下麦", R.drawable.live_ic_ugc_kick_mic_center));
                }
            }else{
                actionItems.add(new ActionWindowItem("邀请上麦", R.drawable.live_ic_ugc_join_mic_center));
            }

            // The owner always gets the kick entry, whatever the target's role and whether the
            // info has loaded.
            actionItems.add(new ActionWindowItem("踢出房间", R.drawable.live_ic_ugc_kick_out));


            // 只要不是主持人和自己，就可以设为主持
            if(mBizUserInfo != null && ((ConchRoomBizOnlineUserInfo) mBizUserInfo).roleType == 3){ // 主持人
                actionItems.add(new ActionWindowItem("取消主持", R.drawable.live_ic_pgc_cancel_preside));
            }else{
                // This branch also runs while mBizUserInfo is null, so the provisional list offers
                // "设为主持" until the rebuild.
                actionItems.add(new ActionWindowItem("设为主持", R.drawable.live_ic_pgc_set_preside));
            }

        }else if(isPreside()){
            if(mBizUserInfo == null){
                pendingRefresh = true;
            }

            // For a presider, the mute toggle appears only for roleType 9 targets. With no info
            // yet, no mute entry is shown.
            if(SeatDataManager.getInstance().isUserOnSeat(mTargetUid)){
                // 麦上用户，可以静音和解除静音， 主持不会静音
                if(mBizUserInfo != null && ((ConchRoomBizOnlineUserInfo) mBizUserInfo).roleType == 9){ // 普通用户

                    if(SeatDataManager.getInstance().isUserMuted(mTargetUid)){
                        actionItems.add(new ActionWindowItem("解除静音", R.drawable.live_ic_ugc_mute_center));
                    }else{
                        actionItems.add(new ActionWindowItem("静音", R.drawable.live_ic_ugc_unmute_center));
                    }
                }

                // 上麦人，需要显示下麦， 自己不能下麦
                if (!SeatDataManager.getInstance().isOnCurrentSeat(mTargetUid)) { // 上麦的人不会是自己
                    actionItems.add(new ActionWindowItem("下麦", R.drawable.live_ic_ugc_kick_mic_center));
                }
            }else{
                actionItems.add(new ActionWindowItem("邀请上麦", R.drawable.live_ic_ugc_join_mic_center));
            }

            // 踢出房间
            // 主持人只能踢普通用户，房主可以踢， 自己不能踢
            if(mBizUserInfo != null && ((ConchRoomBizOnlineUserInfo) mBizUserInfo).roleType == 9){ // 普通用户
                // The presider's kick entry needs loaded info showing roleType 9, so it is missing
                // from a provisional list.
                actionItems.add(new ActionWindowItem("踢出房间", R.drawable.live_ic_ugc_kick_out));
            }
        }

        if(actionItems.isEmpty()){
            // An empty list hides the action row entirely instead of leaving a blank grid.
            ViewStatusUtil.setViewsVisibility(View.GONE, actionRecycler);
        }else{
            ViewStatusUtil.setViewsVisibility(View.VISIBLE, actionRecycler);
        }

        // actionItems可能为空
        int spanCount = actionItems.size() == 0 ? 1:actionItems.size();
        // The span equals the item count, so all actions sit in one row. The fallback to 1 for an
        // empty list avoids the exception GridLayoutManager throws for a span below 1.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), spanCount);
        actionRecycler.setLayoutManager(gridLayoutManager);
        actionAdapter.notifyDataSetChanged();
    }
}
