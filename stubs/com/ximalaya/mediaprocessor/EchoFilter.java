// Stand-in for the maker's native audio engine (com.ximalaya.mediaprocessor, JNI, not to be had): the reverb filter;
// the audio passes through unchanged.
package com.ximalaya.mediaprocessor;

public class EchoFilter {
    public int EchoFilterInit(short a, short b, short c, short d, short e, short f) {
        return 0;
    }

    public void setAuditoriumEcho() {
    }

    public void setLiveReverb() {
    }

    /** outLen[0] is in bytes. */
    public int EchoFilterProcess(short[] in, int inLen, short[] out, short[] outLen) {
        int n = Math.min(inLen, out.length);
        System.arraycopy(in, 0, out, 0, n);
        outLen[0] = (short) (n * 2);
        return 0;
    }

    public void release() {
    }
}
