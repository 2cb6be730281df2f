/*
 * Holder whose data field carries the list of OnlineUser entries for a room.
 */
package com.ximalaya.ting.android.live.hall.fragment.online;

import androidx.annotation.Keep;

import java.util.ArrayList;

@Keep
public class OnlineUserList {
    public ArrayList<OnlineUser> data;
}
