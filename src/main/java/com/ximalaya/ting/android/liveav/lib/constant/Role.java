package com.ximalaya.ting.android.liveav.lib.constant;

/**
 * A user's role in the audio/video room: the anchor publishes, the audience plays.
 */
public enum Role {
    ANCHOR,
    AUDIENCE
}
