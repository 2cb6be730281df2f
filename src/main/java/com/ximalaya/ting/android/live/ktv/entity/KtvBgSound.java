package com.ximalaya.ting.android.live.ktv.entity;

import com.ximalaya.ting.android.host.model.live.BgSound;

/**
 * A background sound of the KTV room: a local song file with the accompaniment on one ear and the
 * original voice on the other.
 */
public class KtvBgSound extends BgSound {
    public long leftEar;
    public long rightEar;
}
