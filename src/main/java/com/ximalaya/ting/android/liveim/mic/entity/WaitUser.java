package com.ximalaya.ting.android.liveim.mic.entity;

import com.ximalaya.ting.android.liveim.mic.constants.UserMicType;
import java.util.List;

/**
 * A user waiting for a mic seat.
 */
public class WaitUser {
    public long userId;
    public String nickname;
    public int micNo;
    public UserMicType userMicType;
    public int wealthLevel;
    public List<Integer> tags;
}
