package com.ximalaya.ting.android.detect;

/**
 * Grades rise from 0 to 2. GRADE_UNKNOWN lies far outside that range, so it cannot be mistaken for
 * a result.
 */
public final class DetectConstants {
    private DetectConstants() {
    }

    /**
     * name of the native detection library
     */
    public static final String LIB_NAME = "detect";

    /**
     * 0: device looks like a real phone
     */
    public static final int GRADE_REAL = 0;

    /**
     * 1: device lacks some expected hardware
     */
    public static final int GRADE_SUSPECT = 1;

    /**
     * 2: device is detected as an emulator
     */
    public static final int GRADE_EMULATOR = 2;

    /**
     * detection has not finished yet
     */
    public static final int GRADE_UNKNOWN = 1000;


}
