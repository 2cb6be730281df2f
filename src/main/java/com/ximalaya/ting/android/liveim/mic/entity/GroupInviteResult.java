package com.ximalaya.ting.android.liveim.mic.entity;

import com.ximalaya.ting.android.liveim.entity.ImMessage;

/**
 * How an invited anchor answered an invitation to a group mic.
 */
public class GroupInviteResult extends ImMessage {
    public long groupMicId;
    public long userId;
    public int resultType;
    public String msg;
}
