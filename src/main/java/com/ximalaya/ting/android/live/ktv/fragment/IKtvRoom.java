/*
 * Declares the contract between a KTV room's view and its presenter, extending the base room's
 * IBaseRoom pair. IPresenter adds two requests keyed by ids. IView exposes room state queries,
 * panel and dialog controls, stream and network callbacks, and handlers for KTV messages. Several
 * IView methods share names and signatures with BaseKtvFragment's hooks, so a subclass of that
 * fragment that implements IView satisfies both with one public method.
 */
package com.ximalaya.ting.android.live.ktv.fragment;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.ximalaya.ting.android.live.host.fragment.IBaseRoom;
import com.ximalaya.ting.android.live.ktv.components.IKtvRoomExitComponent;
import com.ximalaya.ting.android.live.ktv.entity.KtvSeatInfo;
import com.ximalaya.ting.android.live.ktv.entity.proto.ktv.CommonKtvMicUser;
import com.ximalaya.ting.android.live.ktv.entity.proto.ktv.CommonKtvOnlineUserRsp;
import com.ximalaya.ting.android.live.ktv.entity.proto.ktv.CommonKtvUserStatusSynRsp;
import com.ximalaya.ting.android.live.ktv.mode.data.KtvUserInfoModel;
import com.ximalaya.ting.android.live.ktv.mode.data.MusicSymbolModel;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonStreamSdkInfo;
import com.zego.zegoavkit2.entities.AuxDataEx;

import java.util.List;

public interface IKtvRoom {

    interface IPresenter extends IBaseRoom.IPresenter {

        /**
         * Returns nothing, so any user info it loads can only reach the view through a callback on
         * IView.
         */
        void requestLoginUserInfoIfNull(long loginUserId);

        /**
         * Takes three long ids for the song, the user and the chat, and returns nothing.
         */
        void userMusicSymbol(long songId, long uid, long chatId);
    }

    interface IView extends IBaseRoom.IView {

        /**
         * @return 直播间 Presenter
         */
        IPresenter getPresenter();

        /**
         * 获取当前演唱用户uid
         */
        long getCurrentSongUserId();

        /**
         * 设置麦位面板View
         */
        void attachSeatPanelView(View view);

        /**
         * 显示麦位操作菜单
         */
        void showSeatOperatePanel(KtvSeatInfo ktvSeatEntity, int index);

        /**
         * 显示点歌菜单
         */
        void showOrderSongPanel();

        /**
         * 隐藏混音操作面板
         */
        void hideSoundMixConsolePanel();

        /**
         * Counterpart of hideSoundMixConsolePanel; both take no arguments.
         */
        void showSoundMixConsolePanel();

        void resetSoundMixState();
        /**
         * 是否正在播放当前直播流
         */
        boolean isPlayThisRoomStream();

        /**
         * 当前房间模式
         */
        int getRoomMode();

        /**
         * Returns the login user's role as an int code; this interface defines no values for it.
         */
        int getCurrentUserRoleType();

        /**
         * 关闭当前房间
         */
        void finish();

        /**
         * 返回当前模式
         */
        int getMode();

        /**
         * 当前房间模式回调
         */
        void onCurrentEntRoomMode(int mode);

        /**
         * 解析当前推流信息
         */
        void onReceiveStreamSdkInfo(CommonStreamSdkInfo streamSdkInfo);

        boolean isCurrentLoginUserOnMic();

        boolean isCurrentLoginUserSinging();

        boolean isCurrentLoginUserPreside();

        boolean isCurrentLoginUserOrderedSong();

        /**
         * 显示用户操作弹窗
         * @param uid      uid
         */
        void showUserInfoPanel(long uid, boolean fromChat);

        /**
         * 麦上用户@ta
         */
        void atNickName(String nickName);

        /**
         * 隐藏普通房间提示view
         */
        void hideNormalEnterRoomView();

        /**
         * 普通房间提示view可见性变化
         */
        void onNormalEnterRoomViewVisibilityChanged(boolean visible);

        /**
         * 更新当前登录用户信息
         */
        void onCurrentLoginUserInfo(KtvUserInfoModel userInfo);

        /**
         * 监测当前麦位状态，提醒用户上麦
         */
        boolean checkMicOnline(IKtvRoomExitComponent.IActionCallback actionCallback);

        /**
         * 显示退出房间弹窗
         */
        void showExitDialog();

        /**
         * 流状态变化
         */
        void onStreamState(boolean isNetAvailable);

        /**
         * 拉流地址回调
         */
        void onPullStreamUrl(long streamUid, String videoId);

        /**
         * Reports only whether publishing is on. onCurrentUserStreamTypeChanged below passes an
         * int stream type instead.
         */
        void onPublishStreamStateChanged(boolean isPublishing);

        /**
         * 当前登录用户推流状态发生变化
         */
        void onCurrentUserStreamTypeChanged(int streamType);

        /**
         * 重新推流
         */
        void resumePublishStream();

        void updateOrderSongPanelData();

        void reqWaitUserListIfPreside();

        /**
         * 展示退出提示
         */
        void showClickExitDialog(String userNickName);

        /**
         * 更新房主id
         */
        void updatePresideUid(long presideUid);

        /**
         * 重新开始倒数
         */
        void retrySymbolCountDown();

        /**
         * 开始倒数
         */
        void showSymbolCountdown(MusicSymbolModel symbolModel);

        /**
         * 显示收到符号
         */
        void showReceiveSymbol();

        /**
         * 聊天列表最后一项是否可见
         */
        boolean isChatListComponentLastItemVisible();

        /**
         * 辅助音频数据回调
         */
        AuxDataEx onAuxDataCallback(int dataNeeded);

        /**
         * 展示等待面板
         */
        void showWaitingPanel(int startSingCount);

        /**
         *  收到当前用户状态更新
         */
        void onReceiveCurrentUserMicStatusSyncMessage(CommonKtvUserStatusSynRsp data);

        /**
         * 接收在线用户更新消息
         */
        void onReceiveOnlineUserNotifyMessage(CommonKtvOnlineUserRsp data);

        /**
         * 更新等麦数据
         */
        void onMicWaitDataChanged(List<CommonKtvMicUser> ktvMicUser);

        /**
         * These five calls show a state or error screen and take no arguments, so any message text
         * is left to the implementation.
         */
        void showPublishFailedDialog();

        void showRequestPullStreamUrlFailedDialog();

        void showNetError();

        void showLoading();

        void showNoContent();

        /**
         * 被踢出房间
         */
        void onKickOut();

        /**
         * Matches the public method of androidx Fragment, so a fragment implementing this view
         * satisfies it with no extra code.
         */
        FragmentManager getChildFragmentManager();

        /**
         * Also matches Fragment's own method, giving presenters a context without holding the
         * fragment type.
         */
        Context getContext();
    }

}
