/*
 * Controller view contract: it receives playback status as an IXmVideoPlayStatusListener, is bound
 * to a player through bindVideoPlayer, and exposes its layout params and bottom bar padding so the
 * player can place it.
 */
package com.ximalaya.ting.android.common.video;

import android.view.View;
import android.view.ViewGroup;

import com.ximalaya.ting.android.host.manager.bundleframework.route.action.video.IXmVideoPlayStatusListener;

public interface IConchVideoController extends IXmVideoPlayStatusListener {
    void bindVideoPlayer(IVideoPlayerForController player);

    void showFullScreen(boolean isFullScreen);

    void prepareStart();

    void setProgressView(IProgressView progressView);

    void fadeSelf(boolean show, boolean autoHide);

    void enableController(boolean enable);

    /**
     * ConchVideoPlayer only ever sets the bottom value, either to 0 or to the computed full-screen
     * padding.
     */
    void setBottomActionBarPadding(int paddingLeft, int paddingTop, int paddingRight, int paddingBottom);
    ViewGroup.LayoutParams getLayoutParams();
    void setLayoutParams(ViewGroup.LayoutParams params);

    /**
     * 本身的view
     */
    View getView();
}
