/*
 * Describes one image of a community post: its server URLs, its size, and whether it still has to
 * be uploaded. getDisplayUrlByRule picks the thumbnail cut for how many images share a row and
 * falls back to the plain thumbnail. forLocal builds an upload-pending bean from a file path and
 * reads its dimensions without decoding pixels.
 */
package com.ximalaya.ting.android.host.model.community;

import android.graphics.BitmapFactory;
import android.text.TextUtils;

import java.io.File;

public class ImageInfoBean {

    //规则1：行内一张图
    public final static int IMAGE_RULE_ONE = 2;

    //规则2：行内两张图
    public final static int IMAGE_RULE_TWO = 1;

    //规则3：行内三张图
    public final static int IMAGE_RULE_THREE = 0;

    public long id;
    public long uploadId;
    public int width;
    public int height;
    public String originUrl; // 原图
    private String thumbnailUrl; // 缩略图
    public String thumbnailUrlOfRowContainOne; // 行内一张图时
    public String thumbnailUrlOfRowContainTwo; // 行内两张图时
    public String thumbnailUrlOfRowContainThree;  // 行内三张图时
    public boolean needUpload = false; // 是否需要上传

    /**
     * 根据显示规则返回相应的url，无对应url时返回缩略图
     */
    public String getDisplayUrlByRule(int ruleType) {
        // Rule values run in reverse: IMAGE_RULE_ONE is 2 and IMAGE_RULE_THREE is 0. An unknown
        // rule such as 5 leaves target null and returns thumbnailUrl. Only null falls back, so an
        // empty variant URL is returned as it is.
        String target = null;
        switch (ruleType) {
            case IMAGE_RULE_ONE:
                //行内一张图
                target = thumbnailUrlOfRowContainOne;
                break;

            case IMAGE_RULE_TWO:
                //行内二张图
                target = thumbnailUrlOfRowContainTwo;
                break;

            case IMAGE_RULE_THREE:
                //行内3张图
                target = thumbnailUrlOfRowContainThree;
                break;

            default:
                break;
        }
        if (target != null) {
            return target;
        } else {
            return thumbnailUrl;
        }
    }

    public String getOriginUrl() {
        return originUrl;
    }

    public String getPicUrl() {
        // Unlike getDisplayUrlByRule, this falls back to originUrl for an empty thumbnail as well
        // as a null one.
        return !TextUtils.isEmpty(thumbnailUrl) ? thumbnailUrl : originUrl;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setOriginUrl(String originUrl) {
        this.originUrl = originUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public static ImageInfoBean forLocal(String url) {
        ImageInfoBean bean = new ImageInfoBean();
        bean.needUpload = true;
        bean.originUrl = url;
        File file = new File(url);
        // A missing path still yields a bean with originUrl set and needUpload true, only with
        // size 0 by 0.
        if (!file.exists()) {
            bean.width = 0;
            bean.height = 0;
        } else {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // With bounds-only decoding, BitmapFactory allocates no bitmap and just fills outWidth
            // and outHeight, which it sets to -1 when the file cannot be decoded.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(url, options);
            bean.width = options.outWidth;
            bean.height = options.outHeight;
        }
        return bean;
    }
}
