// Stand-in for the maker's native audio engine (com.ximalaya.mediaprocessor, JNI, not to be had): echo cancellation;
// the near-end audio passes through unchanged, the far-end buffer is taken and dropped.
package com.ximalaya.mediaprocessor;

public class AecControl {
    public int AudioProcessing_AEC_Create() {
        return 0;
    }

    public int AudioProcessing_AEC_Init(float volumeRatio, float factor, int mode) {
        return 0;
    }

    public int AudioProcessing_AEC_FillFarBuf(short[] farBuf, int samples, boolean a, boolean b) {
        return 0;
    }

    /** Output lengths are in bytes. */
    public int AudioProcessing_AEC_Process(short[] in, int inLen, short[] out, int[] outLen, short[] out2,
                                           int[] outLen2, boolean a, boolean b, boolean volumeChanged,
                                           float volume, float factor) {
        int n = Math.min(inLen, out.length);
        System.arraycopy(in, 0, out, 0, n);
        outLen[0] = n * 2;
        int n2 = Math.min(inLen, out2.length);
        System.arraycopy(in, 0, out2, 0, n2);
        outLen2[0] = n2 * 2;
        return 0;
    }

    public void release() {
    }
}
