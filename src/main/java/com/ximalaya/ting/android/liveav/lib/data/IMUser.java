package com.ximalaya.ting.android.liveav.lib.data;

/**
 * A user of the audio/video room, as a custom command addresses it.
 */
public class IMUser {
    public String userID;
    public String userName;
}
