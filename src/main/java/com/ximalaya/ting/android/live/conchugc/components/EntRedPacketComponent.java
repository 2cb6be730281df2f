/*
 * Shows red packets in a hall room, with ordinary packets in one overlay and countdown packets in
 * another. Chat messages and a fetched packet list both feed showRedPacket or showTimedRedPacket.
 * Those methods create the RedPackShow or TimedRedPackShow on first use and attach it to its
 * container, which initUI looks up. Each show call and each follow-state change pushes fresh
 * ExtraRedPacketData built from roomId and the cached isFollow flag. Removal tries the ordinary
 * overlay before the timed one, and destroy hides both containers.
 */
package com.ximalaya.ting.android.live.conchugc.components;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.live.common.lib.base.mvp.IBasePresenter;
import com.ximalaya.ting.android.live.common.lib.base.mvp.MvpBaseView;
import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;
import com.ximalaya.ting.android.live.common.lib.utils.UIStateUtil;
import com.ximalaya.ting.android.live.conchugc.R;
import com.ximalaya.ting.android.live.conchugc.request.ConchRoomRequest;
import com.ximalaya.ting.android.live.conchugc.fragment.IEntHallRoom;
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
    private FrameLayout redPackContainer;
    private FrameLayout timedRedPackContainer;
    private View rootView;
    private long roomId;
    /**
     * Last follow state given to updateFavoriteState. It is copied into the ExtraRedPacketData of
     * any overlay created later, so a packet shown after a follow change still carries the current
     * flag.
     */
    private boolean isFollow;
    /**
     * Each overlay stays null until the first packet of its kind arrives and is then reused, so
     * every use is null-checked.
     */
    private RedPackShow redPackShow;
    TimedRedPackShow timedRedPackShow;

    public EntRedPacketComponent(IEntHallRoom.IView roomView, View rootView, long roomId) {
        this.roomView = roomView;
        this.rootView = rootView;
        this.roomId = roomId;
        initUI();
    }

    private void initUI() {
        redPackContainer = rootView.findViewById(R.id.live_redPackVs);
        timedRedPackContainer = rootView.findViewById(R.id.live_timed_redPackVs);
    }

    @Override
    public void onLifeCycleDestroy() {
        super.onLifeCycleDestroy();
        // Hides both containers from initUI whether or not a packet was ever shown.
        UIStateUtil.setVisibility(View.INVISIBLE, redPackContainer, timedRedPackContainer);
        if (timedRedPackShow != null) {
            timedRedPackShow.destroy();
        }
    }

    @Override
    public void onReceiveGetRedPacketMessage(CommonChatGetRedPacketMessage commonChatLeaveMessage) {

    }

    @Override
    public void onReceiveRedPacketMessage(CommonChatRedPacketMessage msg) {
        // A packet with no sender nickname is ignored, because its label is the nickname followed
        // by a fixed suffix.
        if (msg != null && msg.mUserInfo != null && !TextUtils.isEmpty(msg.mUserInfo.mNickname)) {
            showRedPacket(msg.mRedPacketId, msg.mUserInfo.mNickname + "的红包");
        }
    }

    @Override
    public void onReceiveRedPacketOverMessage(CommonChatRoomRedPacketOverMessage msg) {
        if (msg != null) {
            // The over message carries only an id, so removeRedPacket has to search both overlays.
            removeRedPacket(msg.id);
        }
    }

    @Override
    public void onReceiveTimeRedPacketMessage(CommonChatTimedRedPacketMessage msg) {
        if (msg != null) {
            TimedRedPacketMessageImpl redPackMsg = new TimedRedPacketMessageImpl();
            redPackMsg.mRedPacketId = msg.mRedPacketId;
            // Every countdown packet built here and in updateRedPacketList gets the fixed type 3.
            redPackMsg.mRedPacketType = 3;
            // Remaining time is totalTime minus the time already elapsed (server timestamp minus
            // start), divided by 1000000 and rounded up when the remainder is positive. For
            // example, total 60000000, start 0 and server 10500000 leave 49500000, which gives 49
            // plus 1, so 50. A packet already past its total gets a zero or negative count,
            // because the +1 applies only to a positive remainder.
            redPackMsg.mCountdownTime = (int) ((msg.mTotalTime - (msg.mServiceTimestamp - msg.mStartTime)) / 1000000 + (((msg.mTotalTime - (msg.mServiceTimestamp - msg.mStartTime)) % 1000000) > 0 ? 1 : 0));
            redPackMsg.mUserInfo = msg.mUserInfo;
            showTimedRedPacket(redPackMsg);
        }
    }

    @Override
    public void updateFavoriteState(boolean favorite) {
        // Stored even when no overlay exists yet, so that showRedPacket and showTimedRedPacket
        // pick it up later.
        isFollow = favorite;
        if (redPackShow != null) {
            redPackShow.setExtraRedPacketData(new ExtraRedPacketData().setRoomType(5)
                    .setIsFollow(favorite).setRoomId(roomId));
        }
        if (timedRedPackShow != null) {
            timedRedPackShow.setExtraRedPacketData(new ExtraRedPacketData().setRoomType(5)
                    .setIsFollow(favorite).setRoomId(roomId));
        }
    }


    @Override
    public void updateRedPacketList(RedPacketListModel model) {
        if (model == null) {
            return;
        }
    	LiveHelper.Logger2.log("alex_redpacket", "s5");
        if (!ToolUtil.isEmptyCollects(model.redPacketList)) {
            for (RedPacketItem redPacketItem : model.redPacketList) {
                // Entries without a nickname are skipped, which is the same rule
                // onReceiveRedPacketMessage applies.
                if (TextUtils.isEmpty(redPacketItem.nickname)) {
                    continue;
                }
    	    	LiveHelper.Logger2.log("alex_redpacket", "s6");
                showRedPacket(redPacketItem.redPacketId, redPacketItem.nickname + "的红包");
            }

        }

        if (!ToolUtil.isEmptyCollects(model.timedRedPacketList)) {
            for (RedPacketItem redPacketItem : model.timedRedPacketList) {
                TimedRedPacketMessageImpl redPackMsg = new TimedRedPacketMessageImpl();
                redPackMsg.mRedPacketId = redPacketItem.redPacketId;
                redPackMsg.mRedPacketType = 3;
                // Same rounded-up countdown as onReceiveTimeRedPacketMessage, with the item's
                // timestamp as the current server time.
                redPackMsg.mCountdownTime = (int) ((redPacketItem.totalTime - (redPacketItem.timestamp - redPacketItem.startTime)) / 1000000 + (((redPacketItem.totalTime - (redPacketItem.timestamp - redPacketItem.startTime)) % 1000000) > 0 ? 1 : 0));
                // List items carry the sender as separate fields, so a CommonChatUser is built to
                // give the timed overlay the same shape a chat message would.
                CommonChatUser redPackUser = new CommonChatUser();
                redPackUser.mNickname = redPacketItem.nickname;
                redPackUser.mUid = redPacketItem.userId;
                redPackMsg.mUserInfo = redPackUser;
                showTimedRedPacket(redPackMsg);
            }
        }
    }

    private void removeRedPacket(long id) {
        if (redPackShow != null) {
            // deleteRedPack reports whether the id was found. An id found in the ordinary overlay
            // is not looked for in the timed one.
            boolean hasDeleted = redPackShow.deleteRedPack(id, true);
            if (hasDeleted) {
                return;
            }
        }

        if (timedRedPackShow != null) {
            timedRedPackShow.deleteRedPack(id, true);
        }
    }

    private void showRedPacket(long id, String name) {
        // Packets that arrive while the room cannot update its UI are dropped, not queued.
        if (roomView == null || !roomView.canUpdateUi()) {
            return;
        }
        if (redPackShow == null) {
            redPackShow = new RedPackShow(rootView.getContext());
            redPackShow.addViewToRoot(redPackContainer);
        }
        redPackShow.setExtraRedPacketData(new ExtraRedPacketData().setRoomType(5)
                .setIsFollow(isFollow).setRoomId(roomId));

        // The action handler is attached only when addRedPack returns true.
        if (redPackShow.addRedPack(id, name)) {
            redPackShow.setIAction(new EntRedPacketActionImpl(this));
        }
    }

    private void showTimedRedPacket(@NonNull IRedPacketMessage msg) {
        if (roomView == null || !roomView.canUpdateUi()) {
            return;
        }
        // The timed overlay gets its action handler once, when it is created.
        if (timedRedPackShow == null) {
            timedRedPackShow = new TimedRedPackShow();
            timedRedPackShow.addViewToRoot(timedRedPackContainer);
            timedRedPackShow.setIAction(new EntTimedRedPacketActionImpl(this));
        }
        timedRedPackShow.setExtraRedPacketData(new ExtraRedPacketData().setRoomType(5)
                .setIsFollow(isFollow).setRoomId(roomId));

        timedRedPackShow.addRedPacket(msg);
    }

    final void followRoom() {
        if (timedRedPackShow != null) {
            // The follow view is updated before the favorite request is sent, without waiting for
            // the result; the callback receives this component.
            timedRedPackShow.updateFollowView(false);
        }
        ConchRoomRequest.favoriteEntHallRoom(true, roomId, new EntRedPacketFavoriteCallback(this));
    }

    @Override
    public IBasePresenter getPresenter() {
        return null;
    }

}
