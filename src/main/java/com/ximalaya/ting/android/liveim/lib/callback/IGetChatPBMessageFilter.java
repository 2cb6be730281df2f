package com.ximalaya.ting.android.liveim.lib.callback;

/**
 * A pushed-message listener that wants only the names starting with its filter.
 */
public interface IGetChatPBMessageFilter {
    String getMessageNameFilter();
}
