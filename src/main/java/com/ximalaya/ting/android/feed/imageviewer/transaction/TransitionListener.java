package com.ximalaya.ting.android.feed.imageviewer.transaction;

/**
 * One move of the image view: from the start frame to the end frame over duration milliseconds;
 * reverse fades the background out instead of in.
 */
public class TransitionListener {
    public float startX;
    public float startY;
    public float endX;
    public float endY;
    public float startWidth;
    public float startHeight;
    public float endWidth;
    public float endHeight;
    public int duration;
    public boolean reverse;
}
