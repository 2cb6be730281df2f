// Stand-in for the maker's native audio engine (com.ximalaya.mediaprocessor, JNI, not to be had): the voice morph
// filter; the audio passes through unchanged.
package com.ximalaya.mediaprocessor;

public class MorphFilter {
    private float pitch = 1f;

    public int VoiceMorph_Create(String filterFilePath) {
        return 0;
    }

    public int VoiceMorph_Init() {
        return 0;
    }

    public int VoiceMorph_SetConfig(float pitch) {
        this.pitch = pitch;
        return 0;
    }

    /** outLen[0] is in bytes. */
    public int VoiceMorph_Process(short[] in, int inLen, short[] out, int[] outLen, boolean robot) {
        int n = Math.min(inLen, out.length);
        System.arraycopy(in, 0, out, 0, n);
        outLen[0] = n * 2;
        return 0;
    }

    public void release() {
    }
}
