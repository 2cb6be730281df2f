package com.ximalaya.ting.android.liveav.lib.data;

/**
 * What IAVService.enableAudioRecordCallback asks to be recorded.
 */
public class AudioRecordConfig {
}
