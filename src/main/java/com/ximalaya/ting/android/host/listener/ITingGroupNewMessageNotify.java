package com.ximalaya.ting.android.host.listener;

/**
 * Told how many new messages the listening groups have (IFeedFunctionAction.addTingGroupMessageNotify).
 */
public interface ITingGroupNewMessageNotify {
    void onNewMessage(int count);
}
