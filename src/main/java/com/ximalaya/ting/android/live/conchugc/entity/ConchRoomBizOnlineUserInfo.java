/*
 * Plain data holder for one online user in a room: profile, follow state and role fields, with no
 * behaviour of its own.
 */
package com.ximalaya.ting.android.live.conchugc.entity;

public class ConchRoomBizOnlineUserInfo {

    public long uid;
    public String nickname;
    public String smallAvatar;
    public int followerCount;
    public int gender;
    public String description;
    public String city;
    public boolean followed;
    public int roleType;
    public int hangerType;

    public String age;
    public String constellation;
    
}
