/*
 * Accessors describing a live play source: ids, type, status, track info, title and cover URLs.
 */
package com.ximalaya.ting.android.live.lib.stream.data;

public interface IPlaySourceInfo {
    long getStreamUid();
    long getRoomId();

    int getLiveType();
    int getStatus();

    String trackInfo();
    String title();
    String largeCoverUrl();
    String middleCoverUrl();
    String smallCoverUrl();

}
