package com.ximalaya.ting.android.liveav.lib.data;

/**
 * A user who came into or left the audio/video room, with the kind of change and the user's role.
 */
public class IMUserState {
    public String userID;
    public String userName;
    public int updateFlag;
    public int roomRole;
}
