package com.ximalaya.ting.android.host.manager.bundleframework.route.action.music;


import com.ximalaya.ting.android.host.manager.bundleframework.route.action.base.IAction;
import com.ximalaya.ting.android.host.model.live.BgSound;

/**
 * What the music bundle does for the host besides its pages; the host asks nothing of it yet. It also names the
 * listener of background-music downloads (BgMusicDownloadManager).
 */
public interface IMusicFunctionAction extends IAction {

    /** Told how the download of a background sound goes. */
    interface IBgSoundDownloadListener {
        /** progress is a percentage, 0..100. */
        void onDownloadProgress(BgSound sound, int progress);

        /** state is one of the download states BgMusicDownloadManager sets on the sound. */
        void onDownloadStateChange(BgSound sound, int state);
    }
}
