// Stand-in for the maker's native audio engine (com.ximalaya.mediaprocessor, JNI, not to be had): the pitch shifter
// (child voice); the audio passes through unchanged.
package com.ximalaya.mediaprocessor;

public class SolaFs {
    public int AudioProcessing_SolaFs_Construct(short frameLen, float rate) {
        return 0;
    }

    /** outLen[0] is in bytes. */
    public int AudioProcessing_SolaFs_Process(short[] in, int inLen, short[] out, short[] outLen, float rate) {
        int n = Math.min(inLen, out.length);
        System.arraycopy(in, 0, out, 0, n);
        outLen[0] = (short) (n * 2);
        return 0;
    }

    public void release() {
    }
}
