// Stand-in for the maker's native audio engine (com.ximalaya.mediaprocessor, JNI, not to be had): its audio format constants.
package com.ximalaya.mediaprocessor;

public class Constants {
    public static final int sample_rate_in_Hz = 44100;
    public static final int nb_channels_single = 1;
    public static final int nb_channels_double = 2;
}
