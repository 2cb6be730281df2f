package com.ximalaya.ting.android.main.common.model.dynamic.item;

import com.ximalaya.ting.android.main.common.model.dynamic.DynamicNode;

public class VideoNode extends DynamicNode {
    public int duration;//视频时长
    public String url;//视频地址
    public String text;//视频描述
    public String cover;//封面
    /**
     * size is a String here, unlike the int size in VoiceAudioNode.
     */
    public String size;//视频大小
    public int width;//宽
    public int height;//高
    /**
     * 视频资源ID
     */
    public long uploadId;
}
