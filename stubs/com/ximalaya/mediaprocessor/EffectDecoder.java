// Stand-in for the maker's native audio engine (com.ximalaya.mediaprocessor, JNI, not to be had): the sound effect
// decoder. Decoding is handed on to the platform (PcmDecoder); the end of the effect is AVERROR_EOF.
package com.ximalaya.mediaprocessor;

import java.io.IOException;
import java.util.Arrays;

public class EffectDecoder {
    private PcmDecoder decoder;
    private float volume = 1f;

    public synchronized int Init(String file, int sampleRate, int channels) {
        if (decoder != null) {
            decoder.release();
            decoder = null;
        }
        try {
            decoder = new PcmDecoder(file, sampleRate, channels);
        } catch (IOException | RuntimeException e) {
            return Error.AVERROR_INVALIDDATA.getErrNum();
        }
        return 0;
    }

    public void SetVolume(float volume) {
        this.volume = volume;
    }

    /** Returns the samples decoded, or AVERROR_EOF once the effect has ended. */
    public synchronized int GetDecodedFrame(short[] buffer, int len) {
        if (decoder == null) {
            return Error.AVERROR_EOF.getErrNum();
        }
        int n = decoder.read(buffer, len);
        if (n == 0) {
            return Error.AVERROR_EOF.getErrNum();
        }
        for (int i = 0; i < n; i++) {
            buffer[i] = (short) Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, buffer[i] * volume));
        }
        Arrays.fill(buffer, n, len, (short) 0);
        return n;
    }

    /** Position in milliseconds. */
    public synchronized long GetCurrentPosition() {
        return decoder != null ? (long) (decoder.getPositionSec() * 1000) : 0;
    }
}
