package com.ximalaya.ting.android.liveim.mic.entity;

import com.ximalaya.ting.android.liveim.entity.ImMessage;

/**
 * A user joined (isJoin) or left the queue for a mic seat.
 */
public class WaitUserUpdate extends ImMessage {
    public WaitUser waitUser;
    public boolean isJoin;
}
