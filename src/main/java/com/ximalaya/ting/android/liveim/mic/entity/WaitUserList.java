package com.ximalaya.ting.android.liveim.mic.entity;

import com.ximalaya.ting.android.liveim.entity.ImMessage;
import java.util.List;

/**
 * The users waiting for a mic seat.
 */
public class WaitUserList extends ImMessage {
    public List<WaitUser> mWaitUserList;
}
