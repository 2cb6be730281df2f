package com.ximalaya.ting.android.live.conchugc.callback;

import android.graphics.drawable.Drawable;

import com.ximalaya.ting.android.live.biz.mode.data.EntUserInfoModel;
import com.ximalaya.ting.android.live.common.lib.entity.MoreActionItem;

/**
 * The room's "more" panel: it is set up for the current user and room, builds the action items
 * that user's role may use, and reports each tap to its listener.
 */
public interface IMoreActionFragmentDialogCallback {

    void setBgDrawable(Drawable drawable);

    void setOnMoreClickListener(IOnMoreClickItemListener listener);

    void setMicType(int type);

    void setRoomId(long roomId);

    void setUserInfoModel(EntUserInfoModel entUserInfoModel);

    void buildActionItems();

    void buildActionItemsForPresideOnMic();

    void buildActionItemsForPresideNotOnMic();

    void buildActionItemsForManage();

    /**
     * True when the room's creator, not presiding, taps a preside-only action.
     */
    boolean checkIsRoomCreatorNotOnPresideAndClickPresideAction(MoreActionItem item);

    /**
     * What the room does for each item of the panel.
     */
    interface IOnMoreClickItemListener {
        void onItemClicked(int type);

        void onClickShare();

        void onClickPhoto();

        void onClickRoomEdit();

        void onClickRoomTopic();

        void onClickDiyWelcome();

        void onClickCompere();

        void onClickManage();

        void onClickPresideManage();

        void onClickProhibit();

        void onClickBlackNameList();

        void onClickMessage();

        void onClickNotifyFans();

        void onClickMyGuardian();

        void onClickLuckyDraw();

        void onClickSendRedPacket();

        void onClickTreasure();

        void onClickDecorateCenter();

        void onClickPK();

        void onClickSwitchWaittingMic();

        void onClickSwitchFastMic();

        void onClickGuest();

        void onClickNormal();

        void onClickAddMusic();

        void onClickMixer();

        void onClickSound();
    }
}
