package com.zego.zegoliveroom.entity;

/*
 * Stand-in for the Zego real-time audio/video SDK (a member change of the room). No engine or server here: it keeps what
 * the app sets and answers each request the way the SDK reports a success, on the main thread.
 */
public class ZegoUserState {
    public String userID;

    public String userName;

    public int updateFlag;

    public int roomRole;
}
