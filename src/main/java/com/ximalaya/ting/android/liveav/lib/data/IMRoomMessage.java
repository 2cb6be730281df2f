package com.ximalaya.ting.android.liveav.lib.data;

/**
 * A message sent to everyone in the audio/video room.
 */
public class IMRoomMessage {
    public String fromUserID;
    public String fromUserName;
    public long messageID;
    public String content;
    public int messageType;
    public int messageCategory;
    public int messagePriority;
}
