package com.ximalaya.ting.android.im.xchat.model.single;

/**
 * What the local store knows of a single-chat session: the largest message id it holds.
 */
public class SimpleSingleSessionInfo {
    public long localMaxMsgId;
}
