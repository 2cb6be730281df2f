package com.zego.zegoliveroom.entity;

/*
 * Stand-in for the Zego real-time audio/video SDK (a big-room message). No engine or server here: it keeps what
 * the app sets and answers each request the way the SDK reports a success, on the main thread.
 */
public class ZegoBigRoomMessage {
    public String fromUserID;

    public String fromUserName;

    public String messageID;

    public String content;

    public int messageType;

    public int messageCategory;
}
