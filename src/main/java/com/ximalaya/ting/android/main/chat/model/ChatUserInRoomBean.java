package com.ximalaya.ting.android.main.chat.model;

import androidx.annotation.Keep;

/**
 * A user of the session list who is in a live room now, as the room-status request returns it
 * (read by Gson): the room is opened through its iting link.
 */
@Keep
public class ChatUserInRoomBean {
    public long uid;
    public String onlineRoomLinkUrl;
}
