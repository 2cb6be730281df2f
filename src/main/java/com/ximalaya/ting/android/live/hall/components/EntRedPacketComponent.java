/*
 * Shows red packets in a hall room. Ordinary packets appear in one container and timed packets in
 * another, each handled by a helper that is created on first use. Packets come from list refreshes
 * and chat messages. Timed ones are first converted into TimedRedPacketMessageImpl, with a
 * countdown derived from total time minus elapsed time. Each helper gets the follow state and room
 * id as extra data every time a packet is added, and again when updateFavoriteState changes it.
 * Over messages remove a packet by id from whichever helper holds it.
 */
package com.ximalaya.ting.android.live.hall.components;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.live.common.lib.base.mvp.MvpBaseView;
import com.ximalaya.ting.android.live.common.lib.base.mvp.IBasePresenter;
import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;
import com.ximalaya.ting.android.live.common.lib.utils.UIStateUtil;
import com.ximalaya.ting.android.live.hall.R;
import com.ximalaya.ting.android.live.hall.api.HallApi;
import com.ximalaya.ting.android.live.hall.fragment.IEntHallRoom;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonChatGetRedPacketMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonChatRedPacketMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonChatTimedRedPacketMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonChatUser;
import com.ximalaya.ting.android.live.lib.chatroom.entity.system.CommonChatRoomRedPacketOverMessage;
import com.ximalaya.ting.android.live.lib.redpacket.ExtraRedPacketData;
import com.ximalaya.ting.android.live.lib.redpacket.IRedPacketMessage;
import com.ximalaya.ting.android.live.lib.redpacket.RedPackShow;
import com.ximalaya.ting.android.live.lib.redpacket.RedPacketItem;
import com.ximalaya.ting.android.live.lib.redpacket.RedPacketListModel;
import com.ximalaya.ting.android.live.lib.redpacket.TimedRedPackShow;
import com.ximalaya.ting.android.live.lib.redpacket.TimedRedPacketMessageImpl;

public class EntRedPacketComponent extends MvpBaseView implements IEntRedPacketComponent.IView {

    IEntHallRoom.IView roomView;
    TimedRedPackShow timedRedPackShow;
    private View rootView;
    private RedPackShow redPackShow;
    private FrameLayout redPacketContainer;
    private FrameLayout timedRedPacketContainer;
    /**
     * roomId and isFollowed are copied into every ExtraRedPacketData built here, so each helper
     * always sees the latest follow flag.
     */
    private long roomId;
    private boolean isFollowed;

    public EntRedPacketComponent(IEntHallRoom.IView roomView, View rootView, long roomId) {
        this.roomView = roomView;
        this.rootView = rootView;
        this.roomId = roomId;
        initUI();
    }

    private void initUI() {
        redPacketContainer = rootView.findViewById(R.id.live_redPackVs);
        timedRedPacketContainer = rootView.findViewById(R.id.live_timed_redPackVs);
    }

    /**
     * Hides both containers and destroys only the timed helper. The ordinary helper is left as it
     * is.
     */
    @Override
    public void onLifeCycleDestroy() {
        super.onLifeCycleDestroy();
        UIStateUtil.setViewsVisibility(View.INVISIBLE, redPacketContainer, timedRedPacketContainer);
        if (timedRedPackShow != null) {
            timedRedPackShow.destroy();
        }
    }

    @Override
    public void onReceiveRedPacketOverMessage(CommonChatRoomRedPacketOverMessage redPacketOverMessage) {
        if (redPacketOverMessage != null) {
            removeRedPacket(redPacketOverMessage.id);
        }
    }

    @Override
    public void onReceiveRedPacketMessage(CommonChatRedPacketMessage redPacketMessage) {

    }

    @Override
    public void onReceiveGetRedPacketMessage(CommonChatGetRedPacketMessage getRedPacketMessage) {

    }

    /**
     * Elapsed = service timestamp minus start time. Remaining = total minus elapsed, divided by
     * 1000000, plus one if there is a positive remainder. For example, total 5500000, start
     * 1000000 and service 2000000 give remaining 4500000, so the countdown is 4 + 1 = 5. If the
     * total has already passed, e.g. remaining -1500000, the result is -1.
     */
    @Override
    public void onReceiveTimeRedPacketMessage(CommonChatTimedRedPacketMessage timedRedPacketMessage) {
        if (timedRedPacketMessage == null) {
            return;
        }

        TimedRedPacketMessageImpl message = new TimedRedPacketMessageImpl();
        message.mRedPacketId = timedRedPacketMessage.mRedPacketId;
        message.mRedPacketType = timedRedPacketMessage.mRedPacketType;
        // remaining time, rounded up to whole units
        message.mCountdownTime = (int) ((timedRedPacketMessage.mTotalTime - (timedRedPacketMessage.mServiceTimestamp - timedRedPacketMessage.mStartTime)) / 1000000)
                + ((timedRedPacketMessage.mTotalTime - (timedRedPacketMessage.mServiceTimestamp - timedRedPacketMessage.mStartTime)) % 1000000 > 0 ? 1 : 0);
        message.mTotalTime = timedRedPacketMessage.mTotalTime;
        message.mUserInfo = timedRedPacketMessage.mUserInfo;
        showTimedRedPacket(message);
    }

    @Override
    public void updateFavoriteState(boolean isFavorite) {
        isFollowed = isFavorite;
        if (redPackShow != null) {
            redPackShow.setExtraRedPacketData(new ExtraRedPacketData().setRoomType(5).setIsFollow(isFollowed).setRoomId(roomId));
        }
        if (timedRedPackShow != null) {
            timedRedPackShow.setExtraRedPacketData(new ExtraRedPacketData().setRoomType(5).setIsFollow(isFollowed).setRoomId(roomId));
        }
    }

    /**
     * Ordinary packets with an empty nickname are skipped. The others show with a label made from
     * the nickname plus a fixed suffix. Timed packets outside packetType 1 to 4 are skipped. The
     * rest get type 3 whatever their own type, a countdown computed as in
     * onReceiveTimeRedPacketMessage, and a CommonChatUser built from the item's nickname and user
     * id.
     */
    @Override
    public void updateRedPacketList(RedPacketListModel redPacketListModel) {
        if (redPacketListModel == null) return;
        LiveHelper.Logger2.log("robin_redpacket", "s5");
        if (!ToolUtil.isEmptyCollects(redPacketListModel.redPacketList)) {
            for (RedPacketItem item : redPacketListModel.redPacketList) {
                if (TextUtils.isEmpty(item.nickname)) continue;
                LiveHelper.Logger2.log("robin_redpacket", "s6");
                showRedPacket(item.redPacketId, item.nickname + "的红包");
            }
        }
        if (!ToolUtil.isEmptyCollects(redPacketListModel.timedRedPacketList)) {
            for (RedPacketItem item : redPacketListModel.timedRedPacketList) {
                if (item.packetType < 1 || item.packetType > 4) {
                    continue;
                }
                TimedRedPacketMessageImpl message = new TimedRedPacketMessageImpl();
                message.mRedPacketId = item.redPacketId;
                message.mRedPacketType = 3;
                message.mCountdownTime = (int) ((item.totalTime - (item.timestamp - item.startTime)) / 1000000)
                        + ((item.totalTime - (item.timestamp - item.startTime)) % 1000000 > 0 ? 1 : 0);
                message.mTotalTime = item.totalTime;
                CommonChatUser user = new CommonChatUser();
                user.mNickname = item.nickname;
                user.mUid = item.userId;
                message.mUserInfo = user;
                showTimedRedPacket(message);
            }
        }
    }

    /**
     * Tries the ordinary helper first and stops if it reports the id was deleted. Otherwise it
     * asks the timed helper, so one over message removes at most one packet from one of the two
     * helpers.
     */
    private void removeRedPacket(long redPacketId) {
        if (redPackShow != null) {
            if (redPackShow.deleteRedPack(redPacketId, true)) {
                return;
            }
        }
        if (timedRedPackShow != null) {
            timedRedPackShow.deleteRedPack(redPacketId, true);
        }
    }

    /**
     * 显示普通红包
     */
    private void showRedPacket(long id, String source) {
        // Packets that arrive while the room cannot update its UI are dropped. The helper is
        // created and attached to its container only on the first packet that arrives while the
        // room can update. The action listener is set only when addRedPack reports that the packet
        // was added.
        if (roomView != null && roomView.canUpdateUi()) {
            if (redPackShow == null) {
                redPackShow = new RedPackShow(rootView.getContext());
                redPackShow.addViewToRoot(redPacketContainer);
            }
            redPackShow.setExtraRedPacketData(new ExtraRedPacketData().setRoomType(5).setIsFollow(isFollowed).setRoomId(roomId));
            if (redPackShow.addRedPack(id, source)) {
                redPackShow.setIAction(new RedPackActionListener(this));
            }
        }
    }

    /**
     * 显示定时红包
     */
    private void showTimedRedPacket(@NonNull IRedPacketMessage message) {
        // Same UI guard as showRedPacket. Here the action listener is set once, when the helper is
        // created, not after every add.
        if (roomView != null && roomView.canUpdateUi()) {
            if (timedRedPackShow == null) {
                timedRedPackShow = new TimedRedPackShow();
                timedRedPackShow.addViewToRoot(timedRedPacketContainer);
                timedRedPackShow.setIAction(new TimedRedPackActionListener(this));
            }
            timedRedPackShow.setExtraRedPacketData(new ExtraRedPacketData().setRoomType(5).setIsFollow(isFollowed).setRoomId(roomId));
            timedRedPackShow.addRedPacket(message);
        }
    }

    /**
     * Calls updateFollowView(false) on the timed helper before sending the follow request.
     * FavoriteRoomCallback handles the result.
     */
    final void followRoom() {
        if (timedRedPackShow != null) {
            timedRedPackShow.updateFollowView(false);
        }
        HallApi.favoriteEntHallRoom(true, roomId, new FavoriteRoomCallback(this));
    }

    @Override
    public IBasePresenter getPresenter() {
        return null;
    }
}
