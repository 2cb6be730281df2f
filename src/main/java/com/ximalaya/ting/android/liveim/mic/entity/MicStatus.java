package com.ximalaya.ting.android.liveim.mic.entity;

import com.ximalaya.ting.android.liveim.entity.ImMessage;

/**
 * Whether the mic is open, and the group mic the room is in, if any.
 */
public class MicStatus extends ImMessage {
    public long mUniqueId;
    public int mResultCode;
    public String mReason;
    public boolean isOpen;
    public long groupMicId;
}
