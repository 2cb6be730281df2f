package com.ximalaya.ting.android.im.xchat.model.group;

/**
 * A member named when a group is created.
 */
public class CreateGroupMemberInfo {
}
