/*
 * Carries the list of hat users together with a message timestamp.
 */
package com.ximalaya.ting.android.live.conchugc.entity.proto;

import java.util.List;

public class CommonEntHatUserMessage {
    public List<CommonEntHatUser> hatUsers;
    public long mTimestamp;
}
