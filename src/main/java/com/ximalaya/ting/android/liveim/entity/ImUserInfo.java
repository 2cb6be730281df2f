package com.ximalaya.ting.android.liveim.entity;

import java.util.List;

/**
 * The sender of a chat room message.
 */
public class ImUserInfo {
    public long uid;
    public String nickName;
    public int level;
    public List<Integer> tags;
    public ImFansCard fansCard;
    public int bubbleType;
    public int hangerType;
}
