package com.ximalaya.ting.android.sea.model;

import androidx.annotation.Keep;

/**
 * A pushed like: who liked (from) whom (to).
 */
@Keep
public class LikePushMessage {
    public int subType;
    public long fromUid;
    public String fromNickname;
    public String fromAvatar;
    public long toUid;
    public String toNickname;
    public String toAvatar;
}
