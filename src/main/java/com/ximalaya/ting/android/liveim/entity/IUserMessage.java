package com.ximalaya.ting.android.liveim.entity;

/**
 * A message sent by a user.
 */
public interface IUserMessage {
    long getSenderUid();
}
