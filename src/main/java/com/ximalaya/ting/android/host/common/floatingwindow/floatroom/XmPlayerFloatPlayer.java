/*
 * IFloatPlayer backed by the XmPlayerManager singleton. Every getter reads the player's current
 * sound or playing state on demand, and both setters ignore their arguments, so no value can be
 * overridden through this class.
 */
package com.ximalaya.ting.android.host.common.floatingwindow.floatroom;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.host.util.server.PlayTools;
import com.ximalaya.ting.android.opensdk.model.PlayableModel;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;

public class XmPlayerFloatPlayer implements IFloatPlayer {


    public XmPlayerFloatPlayer() {
    }

    @Override
    public String getCoverUrl() {
        PlayableModel model = XmPlayerManager.getInstance(BaseApplication.getMyApplicationContext()).getCurrSound();
        if (model instanceof Track) {
            // Only Track sounds give a cover here; any other sound, or null, yields an empty
            // string.
            return ((Track) model).getCoverUrlMiddle();
        }
        return "";
    }

    @Override
    public void setCoverUrl(String coverUrl) {
    }

    @Override
    public long getCurrentRoomId() {
        // PlayTools derives this from the current sound on each call; it is not stored.
        long roomId = PlayTools.getEntRoomId(XmPlayerManager.getInstance(BaseApplication.getMyApplicationContext()).getCurrSound());
        return roomId;
    }

    @Override
    public void setRoomId(long paramLong) {
    }

    @Override
    public long getRoomOwnerUid() {
        // Constant 0 regardless of the current sound.
        return 0;
    }

    @Override
    public boolean isConchPGCMode() {
        // The PGC and UGC mode checks both pass the current sound to PlayTools.
        return PlayTools.isPlayModelConchPGCLive(XmPlayerManager.getInstance(BaseApplication.getMyApplicationContext()).getCurrSound());
    }

    @Override
    public boolean isConchUGCMode() {
        return PlayTools.isPlayModelConchUGCLive(XmPlayerManager.getInstance(BaseApplication.getMyApplicationContext()).getCurrSound());
    }

    @Override
    public boolean isPlaying() {
        return XmPlayerManager.getInstance(BaseApplication.getMyApplicationContext()).isPlaying();
    }
}
