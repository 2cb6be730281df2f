package com.ximalaya.ting.android.im.xchat.model.group;

/**
 * A member looked up by group.
 */
public class SimpleGroupMemberInfo {
}
