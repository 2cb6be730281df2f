/*
 * A plain holder with a getter and setter per field. Here it is read from the store after each
 * send step and on refresh events, then passed to the session listeners. Its last six fields
 * repeat IMMessage fields under the same names.
 */
package com.ximalaya.ting.android.im.xchat.model;

/**
 * A chat session as the session list shows it: the peer or group id, the unread count and the
 * last message.
 */
public class IMSession {

    /**
     * Paired with mSessionType: sessions are looked up by both together, using the type codes of
     * IMMessage.
     */
    private long mSessionId;
    private int mSessionType;
    /**
     * This class fixes no unit or format; it holds whatever value the store or caller gives it.
     */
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

    public void setSessionId(long sessionId) {
        this.mSessionId = sessionId;
    }

    public void setSessionType(int sessionType) {
        this.mSessionType = sessionType;
    }

    public void setUpdateTime(long updateTime) {
        this.mUpdateTime = updateTime;
    }

    public void setUnreadCount(int unreadCount) {
        this.mUnreadCount = unreadCount;
    }

    public void setHasMySendMsg(boolean hasMySendMsg) {
        this.mHasMySendMsg = hasMySendMsg;
    }

    public void setUniqueId(long uniqueId) {
        this.mUniqueId = uniqueId;
    }

    public void setMessageId(long messageId) {
        this.mMessageId = messageId;
    }

    public void setSenderId(long senderId) {
        this.mSenderId = senderId;
    }

    public void setMessageType(int messageType) {
        this.mMessageType = messageType;
    }

    public void setContent(String content) {
        this.mContent = content;
    }

    public void setSendStatus(int sendStatus) {
        this.mSendStatus = sendStatus;
    }
}
