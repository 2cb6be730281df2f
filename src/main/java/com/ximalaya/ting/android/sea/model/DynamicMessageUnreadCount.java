package com.ximalaya.ting.android.sea.model;

import androidx.annotation.Keep;

/**
 * The count of unread feed messages.
 */
@Keep
public class DynamicMessageUnreadCount {
    public int unreadCount;
}
