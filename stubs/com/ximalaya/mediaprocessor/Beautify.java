// Stand-in for the maker's native audio engine (com.ximalaya.mediaprocessor, JNI, not to be had): the voice beautifier;
// it works in place, so the audio is left as it is.
package com.ximalaya.mediaprocessor;

public class Beautify {
    private int mode;

    public void BeautifySetMode(int mode) {
        this.mode = mode;
    }

    /** Returns the number of samples in the buffer. */
    public int BeautifyProcess(short[] buffer, int len) {
        return len;
    }
}
