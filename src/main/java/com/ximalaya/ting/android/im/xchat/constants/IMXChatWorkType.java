package com.ximalaya.ting.android.im.xchat.constants;

/**
 * What the IM service syncs after login: single chats only, or single chats and groups.
 */
public enum IMXChatWorkType {
    PRIVATE_ONLY,
    PRIVATE_GROUP_BOTH
}
