/*
 * Turns an incoming batch of chat messages into one push bean for the newest message, unless the
 * current user sent it. The bean takes the last message's session, sender and time, and its text
 * is chosen by message type. The sender's avatar and nickname are then added. If the local store
 * already holds the sender's card, the bean is posted to the push manager at once; otherwise the
 * card is loaded and ChatUserInfoCallback posts the bean when the card arrives.
 */
package com.ximalaya.ting.android.main;

import com.ximalaya.ting.android.host.data.model.push.ChatPushBean;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.manager.push.PushManager;
import com.ximalaya.ting.android.im.xchat.model.IMMessage;
import com.ximalaya.ting.android.main.chat.db.ChatUserCardManager;
import com.ximalaya.ting.android.main.chat.model.ChatUserCardInfo;
import com.ximalaya.ting.andoid.host.common.chat.MessageListener;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 私聊push的监听
 */
class ChatMessagePushListener implements MessageListener {
    /**
     * Shared initializer; only its context is read here, to reach the user card store.
     */
    final ImageViewerInitializer appInit;

    ChatMessagePushListener(ImageViewerInitializer appInit) {
        this.appInit = appInit;
    }

    @Override
    public void onMessagesReceived(List<IMMessage> list) {
        try {
            // An empty batch produces nothing. Only the last element is used, so a batch of three
            // messages yields one push, for the third.
            if (list.size() <= 0) return;
            IMMessage mm = list.get(list.size() - 1);
            if (mm.getSenderId() == UserInfoMannage.getUid()) {
                //自己的聊天消息，不需要push展示
                return;
            }
            // Null means no card is stored for this sender; that case is handled further down by
            // an asynchronous load.
            ChatUserCardInfo userCardInfo = ChatUserCardManager.getInstance(appInit
                    .context).getUserCardInfo(mm
                    .getSenderId());
            ChatPushBean pushBean = new ChatPushBean();
            pushBean.setSessionId(mm.getSessionId());
            pushBean.setUid(mm.getSenderId());
            pushBean.setSendTime(mm.getTime());
            // Type codes map to summary text: only types 1 and 7 take text from the message
            // content, the listed others get a fixed phrase, and any unlisted type gets a generic
            // phrase.
            switch (mm.getMessageType()) {
                case 1:
                    pushBean.setMsg(mm.getContent());
                    break;
                case 3:
                    pushBean.setMsg("发来一段语音");
                    break;
                case 2:
                    pushBean.setMsg("发来一张图片");
                    break;
                case 7:
                    try {
                        // Type 7 content is JSON, and only an inner type of 1 gives text:
                        // {"type":1,"content":"hi"} sets "hi", while any other inner type, or
                        // content that cannot be parsed, leaves the message text unset.
                        JSONObject jsonObject = new JSONObject(mm.getContent());
                        int type = jsonObject.getInt("type");
                        if (type == 1) {
                            pushBean.setMsg(jsonObject.optString("content"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 6:
                    pushBean.setMsg("撤回了一条消息");
                    break;
                case 5:
                    pushBean.setMsg("发来一条链接");
                    break;
                case 4:
                    pushBean.setMsg("发来一段视频");
                    break;
                default:
                    pushBean.setMsg("你收到了一条消息");
                    break;
            }
            // With a stored card the bean is posted right away; without one, posting moves to the
            // callback and happens only if the load succeeds with a non-null card.
            if (userCardInfo != null) {
                pushBean.setAvatar(userCardInfo.avatar);
                pushBean.setNickName(userCardInfo.nickname);
                PushManager.getInstance().chatMessageLiveData.setValue(pushBean);
            } else {
                ChatUserCardManager.getInstance(appInit.context).loadUserCard(mm.getSenderId(),new ChatUserInfoCallback(this,pushBean));
            }
        } catch (Exception e) {
            // Any exception in the steps above, such as one from a null list, is caught here, so
            // none reaches the caller.
            e.printStackTrace();
        }
    }
}
