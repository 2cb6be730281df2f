package com.ximalaya.ting.android.live.biz.radio.model;

/**
 * Whether the room's preside has a guardian group (club) that users can join.
 */
public class PresideGuardianGroupInfo {
    public boolean hasClub;
    public long presideUid;
    public String clubName;
}
