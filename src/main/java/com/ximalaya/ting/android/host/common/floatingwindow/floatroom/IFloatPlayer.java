/*
 * Room-based player contract: room id, cover URL, UGC/PGC mode, owner uid and playing state.
 */
package com.ximalaya.ting.android.host.common.floatingwindow.floatroom;

public interface IFloatPlayer {

    void setRoomId(long roomId);

    void setCoverUrl(String coverUrl);

    boolean isConchPGCMode();

    boolean isConchUGCMode();

    long getCurrentRoomId();

    String getCoverUrl();

    long getRoomOwnerUid();

    boolean isPlaying();
}
