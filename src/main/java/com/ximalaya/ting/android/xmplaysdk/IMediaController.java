/*
 * These are the playback controls driven by IjkVideoView, which supplies the player and anchor,
 * enables them once playable, and hides them on completion or error.
 */
package com.ximalaya.ting.android.xmplaysdk;

import android.view.View;

/**
 * The controls shown over an IjkVideoView.
 */
public interface IMediaController {
    void hide();

    boolean isShowing();

    void setAnchorView(View view);

    void setEnabled(boolean enabled);

    void setMediaPlayer(IMediaPlayerControl player);

    void show();

    void showOnce();
}
