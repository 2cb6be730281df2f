package com.ximalaya.ting.android.im.xchat.model.group;

/**
 * A user invited into a group.
 */
public class InviteMemberInfo {
}
