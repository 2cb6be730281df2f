/*
 * A mutable holder with a getter and setter per field and no checks, so any value can be set.
 * MessageManagerImpl reads it to build the wire request. After the reply, it overwrites the
 * message id, time and send status in place, so the object passed to sendMessage is the same one
 * later given to onSuccess.
 */
package com.ximalaya.ting.android.im.xchat.model;

/**
 * One chat message. The unique id is made on the client before sending, the message id is the
 * server's. Send status: 0 sending, 1 sent, 2 failed. Session type: 1 single chat, 2 group.
 */
public class IMMessage {

    /**
     * Keys the connection request when sending, and goes into single-chat requests only; group
     * requests leave it out.
     */
    private long mUniqueId;
    /**
     * Keeps whatever the caller set until a successful send copies the server's id over it.
     */
    private long mMessageId;
    /**
     * For group messages (type 2) this is the value sent as the group id.
     */
    private long mSessionId;
    private int mSessionType;
    /**
     * A value of zero or less is replaced with the sender's uid by sendMessage.
     */
    private long mSenderId;
    private long mReceiverId;
    private int mMessageType;
    private String mContent;
    /**
     * Replaced by the server's create time after a successful send.
     */
    private long mTime;
    private int mSendStatus;
    /**
     * Set to true on outgoing voice messages before they are sent.
     */
    private boolean mIsRead;
    private boolean mIsRetreat;
    // For voice messages 1 means played.
    private int mAttachmentProcessStatus;

    public long getUniqueId() {
        return mUniqueId;
    }

    public void setUniqueId(long uniqueId) {
        this.mUniqueId = uniqueId;
    }

    public long getMessageId() {
        return mMessageId;
    }

    public long getSessionId() {
        return mSessionId;
    }

    public int getSessionType() {
        return mSessionType;
    }

    public long getSenderId() {
        return mSenderId;
    }

    public void setSenderId(long senderId) {
        this.mSenderId = senderId;
    }

    public long getReceiverId() {
        return mReceiverId;
    }

    public int getMessageType() {
        return mMessageType;
    }

    public String getContent() {
        return mContent;
    }

    public void setContent(String content) {
        this.mContent = content;
    }

    public long getTime() {
        return mTime;
    }

    public void setTime(long time) {
        this.mTime = time;
    }

    public int getSendStatus() {
        return mSendStatus;
    }

    public void setSendStatus(int sendStatus) {
        this.mSendStatus = sendStatus;
    }

    public boolean isRead() {
        return mIsRead;
    }

    public void setRead(boolean read) {
        this.mIsRead = read;
    }

    public void setRetreat(boolean retreat) {
        this.mIsRetreat = retreat;
    }

    public int getAttachmentProcessStatus() {
        return mAttachmentProcessStatus;
    }

    public void setAttachmentProcessStatus(int attachmentProcessStatus) {
        this.mAttachmentProcessStatus = attachmentProcessStatus;
    }

    public void setMessageId(long messageId) {
        this.mMessageId = messageId;
    }

    public void setSessionId(long sessionId) {
        this.mSessionId = sessionId;
    }

    public void setSessionType(int sessionType) {
        this.mSessionType = sessionType;
    }

    public void setReceiverId(long receiverId) {
        this.mReceiverId = receiverId;
    }

    public void setMessageType(int messageType) {
        this.mMessageType = messageType;
    }

    public boolean isRetreat() {
        return mIsRetreat;
    }
}
