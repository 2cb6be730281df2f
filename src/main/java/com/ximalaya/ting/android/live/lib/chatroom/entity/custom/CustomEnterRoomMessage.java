/*
 * Holds an enter-room payload (uid, nn, txt) and turns it into a CommonChatMessage of type 2. That
 * message's sender uid comes from UserInfoMannage.getUid(), and its receiver carries this
 * payload's uid and nn. toString gives a labelled one-line dump of the three fields.
 */
package com.ximalaya.ting.android.live.lib.chatroom.entity.custom;

import androidx.annotation.NonNull;

import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonChatMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonChatUser;

public class CustomEnterRoomMessage {

    public int uid;
    public String nn;
    public String txt;

    /**
     * Builds a new message on every call. The sender is not taken from this payload but from
     * UserInfoMannage.getUid(), while uid and nn go to the receiver and txt becomes the message
     * content.
     */
    public CommonChatMessage toCommonChatMessage()
    {
        CommonChatMessage commonChatMessage = new CommonChatMessage();
        commonChatMessage.mType = 2;

        commonChatMessage.mSender = new CommonChatUser();
        commonChatMessage.mSender.mUid = UserInfoMannage.getUid();

        commonChatMessage.mReceiver = new CommonChatUser();
        commonChatMessage.mReceiver.mUid = this.uid;
        commonChatMessage.mReceiver.mNickname = this.nn;

        commonChatMessage.mMsgContent = this.txt;

        return commonChatMessage;
    }

    @NonNull
    @Override
    public String toString() {

        StringBuilder sb = new StringBuilder();
        sb.append("uid:").append(uid);
        sb.append("   ").append("nn:").append(nn);
        sb.append("   ").append("txt:").append(txt);
        return sb.toString();
    }
}
