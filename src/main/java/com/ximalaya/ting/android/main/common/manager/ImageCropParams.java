/*
 * Mutable holder for an image's path and name plus an x, y, width, height region.
 */
package com.ximalaya.ting.android.main.common.manager;

public class ImageCropParams {
    public String path;
    public String name;

    public int x;
    public int y;
    public int width;
    public int height;
}
