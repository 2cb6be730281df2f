/*
 * Plain DynamicNode subtype carrying an audio source URL, its duration and its size.
 */
package com.ximalaya.ting.android.main.common.model.dynamic.item;

import com.ximalaya.ting.android.main.common.model.dynamic.DynamicNode;

public class VoiceAudioNode extends DynamicNode {
    public String originUrl;
    public int duration;//语音时长
    public int size;
}
