package com.ximalaya.ting.android.live.lib.chatroom.entity;

/**
 * Replaces one frame of a big SVGA animation: an image (imgType 0 an url) or a text with its size and color.
 */
public class ReplaceFrameBean {
    public String imgKey;
    public int imgType;
    public String imgValue;
    public String txtKey;
    public String txtValue;
    public int txtSize;
    public String txtColor;
}
