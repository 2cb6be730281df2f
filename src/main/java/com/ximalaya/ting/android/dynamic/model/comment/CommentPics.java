/*
 * Describes one comment picture by its thumbnail URL, original URL, width and height.
 */
package com.ximalaya.ting.android.dynamic.model.comment;

public class CommentPics {

    public String thumbnailUrl;
    public String originUrl;
    public int width;
    public int height;
}
