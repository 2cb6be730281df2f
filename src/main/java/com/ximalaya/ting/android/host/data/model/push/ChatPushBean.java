/*
 * Carries one chat push message: the session and sender ids, avatar, nickname, text and send time,
 * each read and written through a plain getter and setter.
 */
package com.ximalaya.ting.android.host.data.model.push;

public class ChatPushBean {
    Long sessionId;
    Long uid;
    String avatar;
    String nickName;
    String msg;
    Long sendTime;

    /**
     * Every field starts as 0L or an empty string, so a new bean returns no nulls until a setter
     * is given null. This lets a half-filled push still be displayed or compared.
     */
    public ChatPushBean() {
        sessionId = 0L;
        uid = 0L;
        avatar = "";
        nickName = "";
        msg = "";
        sendTime = 0L;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getMsg() {
        return msg;
    }

    public String getNickName() {
        return nickName;
    }

    public Long getSendTime() {
        return sendTime;
    }

    public Long getSessionId() {
        return sessionId;
    }

    public Long getUid() {
        return uid;
    }


    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setSendTime(Long sendTime) {
        this.sendTime = sendTime;
    }

    public void setSessionId(Long sessionId) {
        this.sessionId = sessionId;
    }

    public void setUid(Long uid) {
        this.uid = uid;
    }
}
