package com.ximalaya.ting.android.sea.model;

import androidx.annotation.Keep;

/**
 * The user a voice match found to chat with.
 */
@Keep
public class VoiceMatchChatUser {
    public long uid;
    public String nickname;
    public String avatar;
}
