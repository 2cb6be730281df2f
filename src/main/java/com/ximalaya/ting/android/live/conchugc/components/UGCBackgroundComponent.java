package com.ximalaya.ting.android.live.conchugc.components;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.live.biz.mode.component.IComponentContainer;
import com.ximalaya.ting.android.live.common.lib.utils.UIStateUtil;
import com.ximalaya.ting.android.live.common.lib.utils.mp4background.Mp4BackgroundHelper;
import com.ximalaya.ting.android.live.common.lib.utils.mp4background.Mp4BackgroundView;
import com.ximalaya.ting.android.live.conchugc.R;
import com.ximalaya.ting.android.live.conchugc.fragment.IEntHallRoom;

/**
 * Room background of the UGC rooms: an image, or an mp4 that plays behind the room. The window
 * behind takes a blurred copy of the image, or of a frame from the middle of the video.
 */
public class UGCBackgroundComponent implements IEntBackgroundComponent.IView {

    Context context;
    View rootView;
    ImageView backgroundImage;
    Mp4BackgroundView mp4BackgroundView;
    private final Mp4BackgroundHelper mp4Helper = new Mp4BackgroundHelper();
    /** The background last asked for, and the one before it that a failed load goes back to. */
    private String requestedUrl;
    private String previousUrl;

    @Override
    public void initBackgroundPanel(IEntHallRoom.IView rootComponent, View view) {
        rootView = view;
        context = view.getContext();
        backgroundImage = view.findViewById(R.id.live_iv_room_bg);
        mp4BackgroundView = view.findViewById(R.id.live_mp4_view_bg);
        showDefaultBackground();
    }

    @Override
    public void init(IComponentContainer container, View parentView, long roomId, long baseFuncFlag) {
    }

    @Override
    public void updateRoomBackGround(String backGroundUrl) {
        if (backgroundImage == null || TextUtils.equals(backGroundUrl, requestedUrl)) {
            return;
        }
        previousUrl = requestedUrl;
        requestedUrl = backGroundUrl;
        if (TextUtils.isEmpty(backGroundUrl)) {
            showDefaultBackground();
        } else if (backGroundUrl.endsWith(".mp4")) {
            mp4Helper.parse(backGroundUrl, new BackgroundVideoDownloadCallback(this, backGroundUrl));
        } else {
            ImageManager.from(context).downloadBitmap(backGroundUrl, new BackgroundImageDisplayCallback(this, backGroundUrl));
        }
    }

    /**
     * A load of failedUrl did not succeed: unless a newer background was asked for meanwhile, the
     * room goes back to the one shown before.
     */
    final void restorePreviousBackground(String failedUrl) {
        if (!TextUtils.equals(failedUrl, requestedUrl)) {
            return;
        }
        String previous = previousUrl;
        requestedUrl = null;
        previousUrl = null;
        if (TextUtils.isEmpty(previous)) {
            showDefaultBackground();
        } else {
            updateRoomBackGround(previous);
        }
    }

    final void hideMp4Background() {
        if (mp4BackgroundView != null) {
            UIStateUtil.hideViews(mp4BackgroundView);
            mp4BackgroundView.setTag(R.id.live_display_ent_room_background_mp4, "");
        }
    }

    /**
     * Takes the frame at positionMs of the downloaded video for the blurred window background.
     */
    final void fetchMp4Background(String path, long positionMs) {
        new BackgroundBitmapTask(this, path, positionMs).myexec();
    }

    private void showDefaultBackground() {
        hideMp4Background();
        backgroundImage.setImageResource(R.drawable.live_ent_background_default);
    }

    @Override
    public void onDestory() {
        if (mp4BackgroundView != null) {
            mp4BackgroundView.setMediaOnPreparedListener(null);
            mp4BackgroundView.setMediaPlayerOnErrorListener(null);
        }
    }
}
