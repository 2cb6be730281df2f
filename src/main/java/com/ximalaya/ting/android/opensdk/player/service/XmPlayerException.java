/*
 * Carries a failed playback's what and extra codes with a message.
 */
package com.ximalaya.ting.android.opensdk.player.service;

/**
 * A playback failure: the player's what/extra codes and a message.
 */
public class XmPlayerException extends Exception {

    private final int what;
    private final int extra;

    public XmPlayerException(int what, int extra) {
        // What 1 and extra -1004 give the message play error what=1 extra=-1004.
        this(what, extra, "play error what=" + what + " extra=" + extra);
    }

    public XmPlayerException(int what, int extra, String message) {
        super(message);
        this.what = what;
        this.extra = extra;
    }

    public int getWhat() {
        return what;
    }

    public int getExtra() {
        return extra;
    }
}
