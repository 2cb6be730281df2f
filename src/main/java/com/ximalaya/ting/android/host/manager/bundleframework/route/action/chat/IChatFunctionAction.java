/*
 * Declares chat operations reached through IAction: joining groups, sending group messages,
 * querying and watching unread counts, IM login and logout, voice recording and playback, and
 * blacklist changes. Results come back through callback interfaces rather than return values.
 * Nested listener interfaces are attached to live-room chat fragments by the matching
 * set...Listener methods, and the unread listener has a register and unregister pair.
 */
package com.ximalaya.ting.android.host.manager.bundleframework.route.action.chat;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ximalaya.ting.android.framework.commoninterface.IHandleOk;
import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.base.IAction;
import com.ximalaya.ting.android.host.manager.chat.IChatAmrPlayerAction;
import com.ximalaya.ting.android.host.model.base.BaseModel;
import com.ximalaya.ting.android.host.model.groupchat.RetJoinGroup;
import com.ximalaya.ting.android.host.model.imchat.ChatNotifyUnreadNumRsp;
import com.ximalaya.ting.android.host.model.imchat.UnreadModel;
import com.ximalaya.ting.android.host.dramero.callback.IOnXmIMInfoCallback;
import com.ximalaya.ting.android.host.dramero.model.message.ImGroupMessage;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

public interface IChatFunctionAction extends IAction {

    /**
     * Share-group result codes sit in the 10s, with 10 for success and 11 to 13 for the kinds of
     * failure, while the community success code is 20. A new code must not reuse these values.
     */
    int RET_SHARE_GROUP_FAIL = 11;
    int RET_SHARE_GROUP_SUCCESS = 10;
    int RET_SHARE_GROUP_FAIL_JSON = 12;
    int RET_SHARE_GROUP_FAIL_ERROR_TYPE = 13;
    int RET_SHARE_COMMUNITY_SUCCESS = 20;

    /**
     * This overload has no network flag; the outcome arrives through an ICallback typed by
     * RetJoinGroup.
     */
    void joinGroupWithData(long gid, ICallback<RetJoinGroup> iCallback);

    // 是否需要网络校验
    void joinGroupWithData(long gid, boolean needCheckNetwork, ICallback<RetJoinGroup> iCallback);

    void registerIMCallback(Context context, IOnXmIMInfoCallback imCallback);

    void sendGroupMessage(Context context, ImGroupMessage imGroupMessage, IHandleOk handleOk);

    /**
     * Both unread queries report a Long count for the given sender id asynchronously through
     * IDataCallBack.
     */
    void queryPrivateChatNoReadMsgNum(Context applicationContext, long sendId, IDataCallBack<Long> callBack);

    void queryVoiceFriendNoReadMsgNum(Context applicationContext, long sendId, IDataCallBack<Long> callBack);

    /**
     * Pairs with unregisterUnreadMsgUpdateCallback, which takes the same context and listener
     * types.
     */
    void registerUnreadMsgUpdateCallback(Context context, IUnreadMsgUpdateListener listener);

    void unregisterUnreadMsgUpdateCallback(Context context, IUnreadMsgUpdateListener listener);

    void sendVoiceFriendHelloMsg(Context applicationContext, long mSendId, String mInputText);

    IChatAmrPlayerAction getRecordPlayer(Context context);

    IAmrRecorder getAmrRecorder(Context context);

    /**
     * Unlike getAmrRecorder this may return null, so callers must check before use.
     */
    @Nullable
    IM4aRecorder getM4aRecorder(Context context, int bps, int rate);


    void releaseClientManager(Context applicationContext);

    void changeBlackListState(BaseFragment srcFragment, boolean toBlack, long toUid, IChangeBlackListStateCallback callback);

    /**
     * Reports the lifecycle of a recording. onRecording passes the elapsed duration, onFinish
     * carries the output file path and duration, and onCancel and onError carry a message.
     */
    interface IRecordStateListener {
        void onStart();

        void onRecording(long duration);

        void onCancel(String msg);

        void onFinish(String filePath, long duration);

        void onError(String msg);
    }

    /**
     * The AMR and M4A recorders declare identical methods, so one IRecordStateListener serves
     * either. testRecordPermisson is the only method that may throw a checked exception.
     */
    interface IAmrRecorder {
        void setStateListener(IRecordStateListener listener);

        void release();

        void stopRecord();

        void cancelRecord();

        void startRecord(String filename);

        void testRecordPermisson() throws Exception;
    }

    interface IM4aRecorder {
        void setStateListener(IRecordStateListener listener);

        void release();

        void stopRecord();

        void cancelRecord();

        void startRecord(String filename);

        void testRecordPermisson() throws Exception;
    }

    void checkNewscenterNotifyUnreadNum(IDataCallBack<ChatNotifyUnreadNumRsp> callBack);

    void environmentChanged(Context context);

    void doIMLogOut();

    void initIMLoginManage(Context context);

    void showLimitJoinGroupDialog(Fragment fragment, String title);

    /**
     * Both callbacks echo the toBlack flag passed to changeBlackListState, so one callback can
     * tell a block from an unblock.
     */
    interface IChangeBlackListStateCallback {
        void onSuccess(BaseModel model, boolean toBlack);

        void onFail(int code, String message, boolean toBlack);
    }

    interface IUnreadMsgUpdateListener {
        void update(UnreadModel unreadModel);
    }

    /**
     * Like the other set...Listener methods, this takes a BaseFragment2, matching the ForLive
     * factories of IChatFragmentAction, and the caller handles the open requests that the listener
     * declares.
     */
    void setTalkSettingFragmentForLiveListener(BaseFragment2 talkSettingFragmentForLive, ITalkSettingFragmentForLiveListener listener);

    interface ITalkSettingFragmentForLiveListener {
        void openAnchorFragment(long uid);
    }

    void setStrangeSessionFragmentForLiveListener(BaseFragment2 fragment, IStrangeSessionFragmentForLiveListener listener);

    interface IPrivateChatMsgCenterFragmentForLiveListener {
        void openStrangerSessionFragment();

        void openPrivateChatViewFragment(Bundle bundle);
    }

    void setPrivateChatMsgCenterFragmentForLiveListener(BaseFragment2 fragment, IPrivateChatMsgCenterFragmentForLiveListener listener);

    interface IStrangeSessionFragmentForLiveListener {
        void openPrivateMsgSettingFragment();

        void openPrivateChatFragment(Bundle bundle);
    }

    /**
     * Besides its open requests, this listener also receives keyboard height changes as an int.
     */
    interface IPrivateChatForLiveListener {
        void openAnchorSpace(long uid);

        void openChatSetting(long toUid);

        void onKeyBoardHeighChange(int height);

    }

    void setPrivateChatForLiveListener(BaseFragment2 fragment, IPrivateChatForLiveListener listener);

    boolean notShowNotification(Fragment fragment);

}
