package com.ximalaya.ting.android.chat;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ximalaya.ting.android.framework.commoninterface.IHandleOk;
import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.host.dramero.callback.IOnXmIMInfoCallback;
import com.ximalaya.ting.android.host.dramero.model.message.ImGroupMessage;
import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.chat.IChatFunctionAction;
import com.ximalaya.ting.android.host.manager.chat.IChatAmrPlayerAction;
import com.ximalaya.ting.android.host.model.groupchat.RetJoinGroup;
import com.ximalaya.ting.android.host.model.imchat.ChatNotifyUnreadNumRsp;
import com.ximalaya.ting.android.main.chat.fragment.TalkViewFragment;
import com.ximalaya.ting.android.main.chat.request.ChatMessageSender;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.andoid.host.common.chat.IMLoginManager;

/**
 * Chat functions for the host, sea and live bundles, done by the main bundle's chat sender,
 * recorder and private-chat page, and the IM login (IMLoginManager). Group chat and the news center
 * have nothing behind them in this app: those calls do nothing and answer null or false, as for a
 * missing chat bundle. The live panel's listener setters are not kept, since the pages handed out
 * for the panel open their follow-up pages themselves.
 */
public class ChatFunctionActionImpl implements IChatFunctionAction {

    @Override
    public void joinGroupWithData(long gid, ICallback<RetJoinGroup> iCallback) {
    }

    @Override
    public void joinGroupWithData(long gid, boolean needCheckNetwork, ICallback<RetJoinGroup> iCallback) {
    }

    @Override
    public void registerIMCallback(Context context, IOnXmIMInfoCallback imCallback) {
    }

    @Override
    public void sendGroupMessage(Context context, ImGroupMessage imGroupMessage, IHandleOk handleOk) {
    }

    @Override
    public void queryPrivateChatNoReadMsgNum(Context applicationContext, long sendId, IDataCallBack<Long> callBack) {
    }

    @Override
    public void queryVoiceFriendNoReadMsgNum(Context applicationContext, long sendId, IDataCallBack<Long> callBack) {
    }

    @Override
    public void registerUnreadMsgUpdateCallback(Context context, IUnreadMsgUpdateListener listener) {
    }

    @Override
    public void unregisterUnreadMsgUpdateCallback(Context context, IUnreadMsgUpdateListener listener) {
    }

    /**
     * Sent as a plain private message to the voice friend; the result is not reported.
     */
    @Override
    public void sendVoiceFriendHelloMsg(Context applicationContext, long mSendId, String mInputText) {
        new ChatMessageSender().sendMessage(mSendId, mInputText, null);
    }

    @Override
    public IChatAmrPlayerAction getRecordPlayer(Context context) {
        return null;
    }

    @Override
    public IAmrRecorder getAmrRecorder(Context context) {
        return null;
    }

    /**
     * An AAC/MPEG-4 recorder at the given bit and sample rate, the private-chat page's own.
     */
    @Nullable
    @Override
    public IM4aRecorder getM4aRecorder(Context context, int bps, int rate) {
        return new ChatM4aRecorder(context, bps, rate);
    }

    @Override
    public void releaseClientManager(Context applicationContext) {
    }

    @Override
    public void changeBlackListState(BaseFragment srcFragment, boolean toBlack, long toUid, IChangeBlackListStateCallback callback) {
    }

    @Override
    public void checkNewscenterNotifyUnreadNum(IDataCallBack<ChatNotifyUnreadNumRsp> callBack) {
    }

    @Override
    public void environmentChanged(Context context) {
    }

    @Override
    public void doIMLogOut() {
        IMLoginManager.getInstance().logout();
    }

    /**
     * Starts the IM service and signs the current user in to it (IMLoginManager).
     */
    @Override
    public void initIMLoginManage(Context context) {
        IMLoginManager.getInstance().init2(context);
    }

    @Override
    public void showLimitJoinGroupDialog(Fragment fragment, String title) {
    }

    @Override
    public void setTalkSettingFragmentForLiveListener(BaseFragment2 talkSettingFragmentForLive, ITalkSettingFragmentForLiveListener listener) {
    }

    @Override
    public void setStrangeSessionFragmentForLiveListener(BaseFragment2 fragment, IStrangeSessionFragmentForLiveListener listener) {
    }

    @Override
    public void setPrivateChatMsgCenterFragmentForLiveListener(BaseFragment2 fragment, IPrivateChatMsgCenterFragmentForLiveListener listener) {
    }

    @Override
    public void setPrivateChatForLiveListener(BaseFragment2 fragment, IPrivateChatForLiveListener listener) {
    }

    /**
     * No banner over an open private chat: its messages show on the page itself.
     */
    @Override
    public boolean notShowNotification(Fragment fragment) {
        return fragment instanceof TalkViewFragment;
    }
}
