// Stand-in for the maker's native audio engine (com.ximalaya.mediaprocessor, JNI, not to be had): the background
// music decoder. Decoding is handed on to the platform (PcmDecoder); every frame is full, silent while the
// music is switched off or has ended.
package com.ximalaya.mediaprocessor;

import java.io.IOException;
import java.util.Arrays;

public class BgmDecoder {
    private int sampleRate = Constants.sample_rate_in_Hz;
    private int channels = Constants.nb_channels_single;
    private PcmDecoder decoder;
    private String bgmFile = "";
    private boolean bgmOn;
    private boolean micOn;
    private float volume = 1f;

    public int Init(int sampleRate, int channels) {
        this.sampleRate = sampleRate;
        this.channels = channels;
        return 0;
    }

    public synchronized int SetBgmFile(String file) {
        if (decoder != null) {
            decoder.release();
            decoder = null;
        }
        bgmFile = "";
        try {
            decoder = new PcmDecoder(file, sampleRate, channels);
        } catch (IOException | RuntimeException e) {
            return Error.AVERROR_INVALIDDATA.getErrNum();
        }
        bgmFile = file;
        return 0;
    }

    public String GetBgmFile() {
        return bgmFile;
    }

    public synchronized int SetBgmStartTime(float sec) {
        if (decoder == null) {
            return Error.AVERROR_EXTERNAL.getErrNum();
        }
        if (decoder.getDurationSec() >= 0 && sec >= decoder.getDurationSec()) {
            return Error.AVERROR_EOF.getErrNum();
        }
        decoder.seek(sec);
        return 0;
    }

    public int SetBgmSwitch(boolean on) {
        bgmOn = on;
        return 0;
    }

    public int SetMicSwitch(boolean on) {
        micOn = on;
        return 0;
    }

    public synchronized int GetDecodedFrame(short[] buffer, int len) {
        int n = 0;
        if (bgmOn && decoder != null) {
            n = decoder.read(buffer, len);
            for (int i = 0; i < n; i++) {
                buffer[i] = (short) Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, buffer[i] * volume));
            }
        }
        Arrays.fill(buffer, n, len, (short) 0);
        return len;
    }

    public synchronized double GetCurrentTimeInSec() {
        return decoder != null ? decoder.getPositionSec() : 0;
    }

    /** Seeks the music to the cut time of the recording. */
    public synchronized int SeekToTargetTime(double sec, short[] buffer, int len) {
        if (decoder != null) {
            decoder.seek(sec);
        }
        return 0;
    }

    public void SetInitBgmVolume(float volume) {
        this.volume = volume;
    }

    public void SetBgmVolume(float volume) {
        this.volume = volume;
    }

    public float GetBgmVolume() {
        return volume;
    }

    public synchronized void release() {
        if (decoder != null) {
            decoder.release();
            decoder = null;
        }
        bgmFile = "";
    }
}
