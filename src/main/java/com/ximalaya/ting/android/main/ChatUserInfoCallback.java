/*
 * Completes a chat push whose sender card was not in the local store. When the card loads, it
 * copies the avatar and nickname into the waiting bean and posts the bean to the push manager.
 */
package com.ximalaya.ting.android.main;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.host.data.model.push.ChatPushBean;
import com.ximalaya.ting.android.host.manager.push.PushManager;
import com.ximalaya.ting.android.main.chat.model.ChatUserCardInfo;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

class ChatUserInfoCallback implements IDataCallBack<ChatUserCardInfo> {
    final ChatMessagePushListener owner;
    final ChatPushBean pushBean;

    ChatUserInfoCallback(ChatMessagePushListener owner, ChatPushBean bean) {
        this.owner = owner;
        pushBean = bean;
    }

    @Override
    public void onSuccess(@org.jetbrains.annotations.Nullable @Nullable ChatUserCardInfo object) {
        // A null card drops the push and nothing is posted. A load error also drops it, because
        // onError is empty.
        if (object != null) {
            pushBean.setAvatar(object.avatar);
            pushBean.setNickName(object.nickname);
            PushManager.getInstance().chatMessageLiveData.setValue(pushBean);
        }
    }

    @Override
    public void onError(int i, String s) {

    }
}
