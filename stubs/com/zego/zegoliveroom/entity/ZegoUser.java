package com.zego.zegoliveroom.entity;

/*
 * Stand-in for the Zego real-time audio/video SDK (a user of the room). No engine or server here: it keeps what
 * the app sets and answers each request the way the SDK reports a success, on the main thread.
 */
public class ZegoUser {
    public String userID;

    public String userName;
}
