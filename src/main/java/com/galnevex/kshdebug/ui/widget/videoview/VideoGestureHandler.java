/*
 * Applies the drag steps from CustomVideoView to the activity window's brightness and to the music
 * stream volume. It shows the matching overlay while a gesture is active and hides both overlays
 * when the gesture ends. Both adjustments scale the pixel offset by videoView.touchRange. Upward
 * drags give negative offsets and so raise the level.
 */
package com.galnevex.kshdebug.ui.widget.videoview;

import android.media.AudioManager;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 视频手势操作处理
 */
class VideoGestureHandler implements CustomVideoView.VideoStateListener {


    final MyVideoView videoView;

    VideoGestureHandler(MyVideoView videoView) {
        super();
        this.videoView = videoView;
    }

    @Override
    public void onBrightnessChange(float offset) {
        if (videoView.brightnessLayout.getVisibility() == View.GONE) {
            videoView.brightnessLayout.setVisibility(View.VISIBLE);
        }
        Window window = videoView.activity.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        float current = params.screenBrightness;
        // A negative screenBrightness means the window follows the system setting, so the system
        // value (0 to 255, default 0) is read and scaled to 0..1.
        if (current < 0) {
            current = Settings.System.getInt(videoView.activity.getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS, 0) / 255f;
        }
        // With touchRange 1000, an offset of -50 adds 0.01. The result is clamped to 0.01..1 and
        // applied only to this window.
        float brightness = current + (-offset) / videoView.touchRange / 5;
        if (brightness > 1) {
            brightness = 1;
        }
        if (brightness < 0.01f) {
            brightness = 0.01f;
        }
        params.screenBrightness = brightness;
        videoView.activity.getWindow().setAttributes(params);
    }

    @Override
    public void onVolumeChange(float offset) {
        if (videoView.volumeLayout.getVisibility() == View.GONE) {
            videoView.volumeLayout.setVisibility(View.VISIBLE);
        }
        int maxVolume = videoView.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int currentVolume = videoView.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // The cast truncates toward zero. With max 15 and touchRange 1000, offset -40 gives -1.8,
        // cast to -1, which raises the volume by one step; offset 20 gives 0.9, cast to 0, which
        // changes nothing.
        int volume = (int) ((offset / videoView.touchRange) * maxVolume * 3);
        int changedVolume = Math.max(0, currentVolume - volume);
        // Flags 0 means no system volume panel appears, and the on-screen bar is moved to match.
        videoView.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, changedVolume, 0);
        videoView.volumeBar.setProgress(changedVolume);
    }

    @Override
    public void onGestureEnd() {
        if (videoView.brightnessLayout.getVisibility() == View.VISIBLE) {
            videoView.brightnessLayout.setVisibility(View.GONE);
        }
        if (videoView.volumeLayout.getVisibility() == View.VISIBLE) {
            videoView.volumeLayout.setVisibility(View.GONE);
        }
    }
}
