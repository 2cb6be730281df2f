package com.ximalaya.ting.android.liveim.mic.entity;

import com.ximalaya.ting.android.liveim.entity.ImMessage;

/**
 * Another anchor invites this one to a group mic (isInvition), or takes the invitation back.
 */
public class GroupInviteInfo extends ImMessage {
    public long groupMicId;
    public long userId;
    public String nickName;
    public int anchorLevel;
    public int gender;
    public boolean isInvition;
    public String msg;
}
