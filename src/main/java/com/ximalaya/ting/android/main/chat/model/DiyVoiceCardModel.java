/*
 * Voice card data: sound URL, sentence text, duration in whole seconds and a type.
 */
package com.ximalaya.ting.android.main.chat.model;

import androidx.annotation.Keep;

@Keep
public class DiyVoiceCardModel {
    public String soundUrl;
    public String sentence;
    public int durationSecs;
    public int type;
}
