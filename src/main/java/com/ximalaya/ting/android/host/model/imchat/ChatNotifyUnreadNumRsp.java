package com.ximalaya.ting.android.host.model.imchat;

import com.ximalaya.ting.android.host.model.base.BaseModel;

/**
 * The news center's unread notice count (IChatFunctionAction.checkNewscenterNotifyUnreadNum).
 */
public class ChatNotifyUnreadNumRsp extends BaseModel {
    public int unreadNum;

    public int getUnreadNum() {
        return unreadNum;
    }
}
