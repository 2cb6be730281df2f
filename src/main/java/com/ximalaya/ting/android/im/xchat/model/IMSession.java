package com.ximalaya.ting.android.im.xchat.model;

/**
 * A chat session as the session list shows it: the peer or group id, the unread count and the
 * last message.
 */
public class IMSession {

    private long mSessionId;
    private int mSessionType;
    private long mUpdateTime;
    private int mUnreadCount;
    private boolean mHasMySendMsg;

    private long mUniqueId;
    private long mMessageId;
    private long mSenderId;
    private int mMessageType;
    private String mContent;
    private int mSendStatus;

    public long getSessionId() {
        return mSessionId;
    }

    public int getSessionType() {
        return mSessionType;
    }

    public long getUpdateTime() {
        return mUpdateTime;
    }

    public int getUnreadCount() {
        return mUnreadCount;
    }

    /**
     * @return whether the user has sent a message in this session
     */
    public boolean isHasMySendMsg() {
        return mHasMySendMsg;
    }

    public long getUniqueId() {
        return mUniqueId;
    }

    public long getMessageId() {
        return mMessageId;
    }

    public long getSenderId() {
        return mSenderId;
    }

    public int getMessageType() {
        return mMessageType;
    }

    public String getContent() {
        return mContent;
    }

    public int getSendStatus() {
        return mSendStatus;
    }
}
