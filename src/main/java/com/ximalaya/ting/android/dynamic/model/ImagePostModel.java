/*
 * Holds an image's original URL together with its width and height.
 */
package com.ximalaya.ting.android.dynamic.model;

public class ImagePostModel {
    public String originUrl;
    public int width;
    public int height;
}
