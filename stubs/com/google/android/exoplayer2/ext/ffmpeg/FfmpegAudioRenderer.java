// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2, not served on Maven Central): the FFmpeg audio renderer extension (the platform player decodes; the switch is kept).
package com.google.android.exoplayer2.ext.ffmpeg;

public class FfmpegAudioRenderer {
    private boolean enabled = true;

    public void setIsEnable(boolean isEnable) {
        enabled = isEnable;
    }

    public boolean isEnable() {
        return enabled;
    }
}
