package com.ximalaya.ting.android.common.video.tansaction;

/**
 * One transition of a video view: where and how big it starts and ends, how long it takes, and
 * whether the background fades with it.
 */
public class AnimationParams {
    public float fromX;
    public float fromY;
    public float toX;
    public float toY;
    public float fromWidth;
    public float fromHeight;
    public float toWidth;
    public float toHeight;
    public int duration;
    public boolean animateBackground;
}
