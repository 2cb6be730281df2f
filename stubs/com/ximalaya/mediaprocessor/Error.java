// Stand-in for the maker's native audio engine (com.ximalaya.mediaprocessor, JNI, not to be had): its error codes
// (FFmpeg's values).
package com.ximalaya.mediaprocessor;

public enum Error {
    AVERROR_EOF(-541478725),
    AVERROR_INVALIDDATA(-1094995529),
    AVERROR_EXTERNAL(-542398533);

    private final int errNum;

    Error(int errNum) {
        this.errNum = errNum;
    }

    public int getErrNum() {
        return errNum;
    }
}
