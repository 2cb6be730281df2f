/*
 * Holds one picture of a dynamic: its pixel size, original URL, and thumbnails for rows of one,
 * two or three pictures, filled by NodeParser.
 */
package com.ximalaya.ting.android.main.common.model.dynamic.item;

import android.text.TextUtils;

import com.ximalaya.ting.android.main.common.model.dynamic.DynamicNode;

public class PictureNode extends DynamicNode {
    public int width;
    public int height;
    public String originUrl;
    public String thumbnailUrl;
    public String thumbnailUrlOfRowContainOne;// 单图的时候使用的缩略图
    public String thumbnailUrlOfRowContainTwo;// 双图的时候使用的缩略图
    public String thumbnailUrlOfRowContainThree;// 三图的时候使用的缩略图

    /**
     * 单图使用：thumbnailUrlOfRowContainOne 非空则使用该字段，
     * 为空则使用 thumbnailUrlOfRowContainTwo，再空则使用原图。
     */
    public String getThumbnailUrlOfRowContainOne() {
        // Example: with the one-picture URL empty and the two-picture URL set, the two-picture URL
        // is returned; with both empty, originUrl is returned even when thumbnailUrl is set.
        String pic = !TextUtils.isEmpty(thumbnailUrlOfRowContainOne) ? thumbnailUrlOfRowContainOne : thumbnailUrlOfRowContainTwo;
        return TextUtils.isEmpty(pic) ? originUrl : pic;
    }
}
