package com.ximalaya.ting.android.host.im.session.model;

/**
 * Holder for SessionInfo2's numeric flags. A new holder starts with every field at -1 (unset),
 * the value the getters report while no holder exists.
 */
public class SessionStats {
    public int level = -1;
    public int rank = -1;
    public int priority = -1;
    public int weight = -1;
    public int sequence = -1;
    public int count = -1;
    public int mode = -1;
    public int flag = -1;
    public int score = -1;
}
