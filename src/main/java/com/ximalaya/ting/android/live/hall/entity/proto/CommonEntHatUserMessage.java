package com.ximalaya.ting.android.live.hall.entity.proto;

import java.util.List;

/**
 * Broadcast list of hat users, along with the message timestamp.
 */
public class CommonEntHatUserMessage {
    public List<CommonEntHatUser> hatUsers;
    public long mTimestamp;
}
