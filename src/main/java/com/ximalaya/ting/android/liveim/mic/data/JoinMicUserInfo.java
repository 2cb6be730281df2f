package com.ximalaya.ting.android.liveim.mic.data;

/**
 * An anchor of a group mic (uid) and the stream to play for it.
 */
public class JoinMicUserInfo {
    public long uid;
    public String nickname;
    public String streamId;

    public JoinMicUserInfo(long userId, String nickname, String streamId) {
        this.uid = userId;
        this.nickname = nickname;
        this.streamId = streamId;
    }
}
