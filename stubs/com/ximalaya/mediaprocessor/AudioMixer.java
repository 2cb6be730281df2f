// Stand-in for the maker's native audio engine (com.ximalaya.mediaprocessor, JNI, not to be had): the mixer: adds two
// 16-bit PCM inputs sample by sample, clipped.
package com.ximalaya.mediaprocessor;

public class AudioMixer {
    private int channels;

    public int Init(int channels) {
        this.channels = channels;
        return 0;
    }

    public int Mix(short[] a, short[] b, short[] out, int len) {
        for (int i = 0; i < len; i++) {
            int v = a[i] + b[i];
            out[i] = (short) Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, v));
        }
        return len;
    }
}
