package com.ximalaya.ting.android.im.xchat.model.single;

import com.ximalaya.ting.android.im.xchat.model.IMMessage;

import java.util.List;

/**
 * Single-chat messages from the server, split into chat messages and notify messages.
 */
public class SingleMsgsConvertResult {
    public List<IMMessage> commonMessageList;
    public List<IMMessage> notifyMessageList;
}
