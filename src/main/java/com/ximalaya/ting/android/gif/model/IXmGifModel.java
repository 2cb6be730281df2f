/*
 * Mutable GIF description: GIF and WebP address strings, a numeric id, container width and height,
 * and an optional thumbnail that is itself an IXmGifModel.
 */
package com.ximalaya.ting.android.gif.model;

public interface IXmGifModel {

    void setGif(String gif);

    String getGif();

    void setGifId(long gifId);

    long getGifId();

    // 容器宽度
    void setWidth(int width);

    int getWidth();

    // 容器高度
    void setHeight(int height);

    int getHeight();

    // 缩略图
    void setThumb(IXmGifModel xmGifModel);

    IXmGifModel getThumb();

    String getWebP();

    void setWebP(String webP);

}
