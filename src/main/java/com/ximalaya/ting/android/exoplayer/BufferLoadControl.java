/*
 * Holds four buffer durations fixed at construction and one FLV flag that can change later. Code
 * outside the package gets an instance only through Builder, whose fields the constructor copies
 * into the final ones; calling build without setBufferDurations leaves all four at zero. The flag
 * is volatile, so a value written on one thread is seen by reads on another.
 */
package com.ximalaya.ting.android.exoplayer;

import com.google.android.exoplayer2.LoadControl;

/**
 * Buffer sizes of the player, in ms; FLV live streams switch to live mode.
 */
public class BufferLoadControl implements LoadControl {
    final int minBufferMs;
    final int maxBufferMs;
    final int bufferForPlaybackMs;
    final int bufferForPlaybackAfterRebufferMs;
    private volatile boolean flvMode;

    BufferLoadControl(Builder builder) {
        this.minBufferMs = builder.minBufferMs;
        this.maxBufferMs = builder.maxBufferMs;
        this.bufferForPlaybackMs = builder.bufferForPlaybackMs;
        this.bufferForPlaybackAfterRebufferMs = builder.bufferForPlaybackAfterRebufferMs;
    }

    public void setFlvMode(boolean flvMode) {
        this.flvMode = flvMode;
    }

    public boolean isFlvMode() {
        return flvMode;
    }

    public static class Builder {
        int minBufferMs;
        int maxBufferMs;
        int bufferForPlaybackMs;
        int bufferForPlaybackAfterRebufferMs;

        /**
         * Values are stored exactly as given, with no check of their order or sign.
         */
        public Builder setBufferDurations(int minBufferMs, int maxBufferMs, int bufferForPlaybackMs,
                                          int bufferForPlaybackAfterRebufferMs) {
            this.minBufferMs = minBufferMs;
            this.maxBufferMs = maxBufferMs;
            this.bufferForPlaybackMs = bufferForPlaybackMs;
            this.bufferForPlaybackAfterRebufferMs = bufferForPlaybackAfterRebufferMs;
            return this;
        }

        public BufferLoadControl build() {
            return new BufferLoadControl(this);
        }
    }
}
