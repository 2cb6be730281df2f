/*
 * Plain record of one seat's occupant: micNo is the seat, locked and muteType its state. The enum
 * fields come from fromValue methods that turn unknown numbers into a default.
 */
package com.ximalaya.ting.android.liveim.mic.entity;

import com.ximalaya.ting.android.liveim.mic.constants.GroupMicStatus;
import com.ximalaya.ting.android.liveim.mic.constants.MuteType;
import com.ximalaya.ting.android.liveim.mic.constants.UserMicType;
import java.util.List;

/**
 * A user on a mic seat.
 */
public class OnlineUser {
    public int micNo;
    public long userId;
    public String nickname;
    public MuteType muteType;
    public boolean locked;
    public UserMicType userMicType;
    public int wealthLevel;
    public List<Integer> tags;
    public GroupMicStatus groupMicStatus;
}
