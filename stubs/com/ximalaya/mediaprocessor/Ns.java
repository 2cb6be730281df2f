// Stand-in for the maker's native audio engine (com.ximalaya.mediaprocessor, JNI, not to be had): noise suppression;
// the audio passes through unchanged.
package com.ximalaya.mediaprocessor;

public class Ns {
    public int Ns_Init(int sampleRate) {
        return 0;
    }

    public int Ns_set_policy(int policy) {
        return 0;
    }

    /** Returns the number of samples written to out. */
    public int NS_Process(short[] in, int inLen, short[] out, int outCapacity) {
        int n = Math.min(inLen, outCapacity);
        System.arraycopy(in, 0, out, 0, n);
        return n;
    }

    public void release() {
    }
}
