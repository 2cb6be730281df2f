/*
 * Shared base for background-music pages that both download and play sounds. It registers with the
 * download manager singleton and the player in onActivityCreated and unregisters from both in
 * onDestroy. Buffering, pause, completion, start and song-change events all turn into refreshSound
 * calls. A static flag shared by every subclass triggers refreshData when a page becomes visible.
 */
package com.ximalaya.ting.android.music.fragment;

import android.os.Bundle;

import com.ximalaya.ting.android.framework.view.SlideView;
import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.host.manager.record.BgMusicDownloadManager;
import com.ximalaya.ting.android.host.model.live.BgSound;
import com.ximalaya.ting.android.music.interfaces.IPlayListener;
import com.ximalaya.ting.android.music.playback.BgMusicPlayer;

public abstract class DownloadPlayBaseFragment extends BaseFragment2 implements BgMusicDownloadManager.IBgMusicDownloadListener, IPlayListener {

    // 页面重新可见时是否需要刷新数据
    protected static boolean needRefresh;
    public DownloadPlayBaseFragment(){
        super();
    }
    public DownloadPlayBaseFragment(boolean isUsePlayBtn, SlideView.IOnFinishListener iOnFinishListener){
        super(isUsePlayBtn,iOnFinishListener);
    }
    /**
     * Null until onActivityCreated, which is why onDestroy checks it.
     */
    protected BgMusicDownloadManager downloadManager;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The manager is fetched before the super call; listener registration comes after it.
        this.downloadManager = BgMusicDownloadManager.getInstance(this.mContext);
        super.onActivityCreated(savedInstanceState);
        this.downloadManager.addDownloadListener(this);
        BgMusicPlayer.getInstance(this.mContext).registerListener(this);
    }

    /**
     * Static, so setting it affects every instance of every subclass.
     */
    public static void setNeedRefresh(boolean bNeedRefresh) {
        DownloadPlayBaseFragment.needRefresh = bNeedRefresh;
    }

    @Override
    public void onBufferingStart(BgSound sound) {
        refreshSound(sound);
    }

    @Override
    public void onBufferingStop(BgSound sound) {
        refreshSound(sound);
    }

    /**
     * Removes both listeners before the base teardown so later events do not reach this page.
     */
    @Override
    public void onDestroy() {
        if (this.downloadManager != null) {
            this.downloadManager.removeDownloadListener(this);
        }
        BgMusicPlayer.getInstance(this.mContext).unregisterListener(this);
        super.onDestroy();
    }

    /**
     * Empty default; subclasses override it to react to progress.
     */
    @Override
    public void onDownloadProgress(BgSound sound, int progress) {
    }

    @Override
    public void onDownloadStateChange(BgSound sound, int state) {
    }

    @Override
    public void onPause(BgSound sound) {
        refreshSound(sound);
    }

    @Override
    public void onPlayCompletion(BgSound sound) {
        refreshSound(sound);
    }

    @Override
    public void onPlayProgress(BgSound sound, int progress) {
    }

    @Override
    public void onPlayStart(BgSound sound) {
        refreshSound(sound);
    }

    protected abstract void refreshData();

    public abstract void refreshSound(BgSound bgSound);

    /**
     * Redraws both the previous and the new sound, so the old row loses its playing state.
     */
    @Override
    public void onSongChanged(BgSound lastSound, BgSound sound) {
        refreshSound(lastSound);
        refreshSound(sound);
    }

    /**
     * Refreshes only on becoming visible while the shared flag is set.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && needRefresh) {
            refreshData();

        }
    }
}
