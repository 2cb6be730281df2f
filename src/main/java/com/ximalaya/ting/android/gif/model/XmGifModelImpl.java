/*
 * Mutable GIF model backed by private fields. Each setter stores its argument and the matching
 * getter returns it as is, with no checks, so null strings and negative sizes pass through. The
 * thumbnail is another IXmGifModel held by reference. gifId, width and height stay 0 until they
 * are set.
 */
package com.ximalaya.ting.android.gif.model;

public class XmGifModelImpl implements IXmGifModel {

    private String gif;
    private String webP;
    private IXmGifModel thumb;
    private long gifId;
    private int width;
    private int height;

    @Override
    public void setGif(String gif) {
        this.gif = gif;
    }

    @Override
    public String getGif() {
        return gif;
    }

    @Override
    public void setGifId(long gifId) {
        this.gifId = gifId;
    }

    @Override
    public long getGifId() {
        return gifId;
    }

    @Override
    public void setWidth(int width) {
        this.width = width;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public void setHeight(int height) {
        this.height = height;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public void setThumb(IXmGifModel xmGifModel) {
        this.thumb = xmGifModel;
    }

    @Override
    public IXmGifModel getThumb() {
        return thumb;
    }

    @Override
    public String getWebP() {
        return webP;
    }

    @Override
    public void setWebP(String webP) {
        this.webP = webP;
    }
}
