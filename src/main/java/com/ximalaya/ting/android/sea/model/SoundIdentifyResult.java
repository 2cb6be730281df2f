package com.ximalaya.ting.android.sea.model;

import androidx.annotation.Keep;

/**
 * What the voice analysis found in a recorded voice: the best matching voice, the sub voice, the
 * voice character, a score, and the recorded sound.
 */
@Keep
public class SoundIdentifyResult {
    public String matchVoice;
    public String subVoice;
    public String voiceCharacter;
    public String moved;
    public String soundUrl;
}
