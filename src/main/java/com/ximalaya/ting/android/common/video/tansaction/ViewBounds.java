package com.ximalaya.ting.android.common.video.tansaction;

import android.graphics.Bitmap;

/**
 * Where a video view is on screen and how big, where its transition should end, the video's own
 * size, and the frames shown while it moves.
 */
public class ViewBounds {
    public int left;
    public int top;
    public int width;
    public int height;
    public int targetLeft;
    public int targetTop;
    public int targetWidth;
    public int targetHeight;
    public int contentWidth;
    public int contentHeight;
    public Bitmap bitmap;
    public Bitmap coverBitmap;
}
