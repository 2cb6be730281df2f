/*
 * Serializable holder for one share request, made only of fields with setters and getters. The
 * nested QQShareModel, WXShareModel and WBShareModel classes add target-specific fields.
 * WBShareModel is what ShareToSinaWB passes to SinaWBShareActivity. That activity builds the Weibo
 * message from shareType, text, url, description, imageData and thumbData declared here, plus the
 * imagePath, defaultText and enabled of the subclass.
 */
package com.ximalaya.ting.android.shareservice;

import android.graphics.Bitmap;
import android.os.Bundle;

import com.ximalaya.ting.android.shareservice.base.ISDKShareLifeCycleListener;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * @Describe 分享布局的model
 */

public class ShareModel implements Serializable {

     /**
      * Values for shareType. The Weibo path treats TYPE_IMAGE and TYPE_TEXT specially and sends
      * every other value, TYPE_WEBPAGE included, as text plus web page plus image.
      */
     public static final int TYPE_WEBPAGE = 0;
     public static final int TYPE_IMAGE = 1;
     public static final int TYPE_TEXT = 2;
     public static final int TYPE_MUSIC = 3;
     public static final int TYPE_VIDEO = 4;
     public static final int TYPE_APP = 5;


    /**
     * Sent as the Weibo text; when WBShareModel.enabled is true, every occurrence of url inside it
     * is removed first.
     */
    private String text;
    private String title;
    /**
     * On Weibo, an image share prefers thumbData over imageData, while the web page thumbnail
     * prefers imageData over thumbData.
     */
    private byte[] imageData;//图片二进制数据
    private byte[] thumbData;//缩略图二进制数据
    /**
     * Set by the WXShareModel and WBShareModel constructors from their content-type argument; 0
     * (TYPE_WEBPAGE) unless set.
     */
    private int shareType;
    /**
     * Becomes the Weibo web page action URL and the substring stripped from text.
     */
    private String url;
    private ISDKShareLifeCycleListener lifeCycleListener;
    private long shareTime;
    /**
     * Used as the Weibo web page description.
     */
    private String description;
    private String pageLink;

    /**
     * Independent of WXShareModel.wxScene; neither setter touches the other.
     */
    private int scene;

    /**
     * Fields of the targets that share an object by id rather than a web page: "add_to_desktop"
     * (id, title and content, the cover), "dingTalk" (content, picUrl) and "community" (type, id
     * and data, the JSON of the share content).
     */
    private long id;
    private String content;
    private int type;
    private String picUrl;
    private String data;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setShareTime(long shareTime) {
        this.shareTime = shareTime;
    }

    public void setScene(int scene) {
        this.scene = scene;
    }


    public long getShareTime() {
        return shareTime;
    }

    public int getScene() {
        return scene;
    }
    public void setUrl(String url) {
        this.url = url;
    }
    public String getPageLink() {
        return pageLink;
    }

    public byte[] getThumbData() {
        return thumbData;
    }

    public int getShareType() {
        return shareType;
    }

    public String getUrl() {
        return url;
    }

    public byte[] getImageData() {
        return imageData;
    }

    public String getTitle() {
        return title;
    }


    public void setThumbData(byte[] thumbData) {
        this.thumbData = thumbData;
    }

    public void setImageData(byte[] imageData) {
        this.imageData = imageData;
    }

    public void setPageLink(String pageLink) {
        this.pageLink = pageLink;
    }


    public ISDKShareLifeCycleListener getLifeCycleListener() {
        return lifeCycleListener;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public String getDescription() {
        return description;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    public void setLifeCycleListener(ISDKShareLifeCycleListener lifeCycleListener) {
        this.lifeCycleListener = lifeCycleListener;
    }

    /**
     * QQ variant that fixes a content type at construction and carries an optional Bundle of
     * extras.
     */
    public static class QQShareModel extends ShareModel {
        public static final int TITLE_LIMIT = 100;
        public static final int IMAGE_LIMIT = 5;
        /**
         * Marker for int content-type parameters and returns; SOURCE retention drops it from
         * compiled classes, so it has no effect at run time.
         */
        @Retention(RetentionPolicy.SOURCE)
        public @interface QQShareContentTypes {
        }


        private int contentType;
        private Bundle extras;



        public QQShareModel(@QQShareContentTypes int contentType) {
            this.contentType = contentType;
        }


        public void setExtras(Bundle extras) {
            this.extras = extras;
        }

        public void setContentType(@QQShareContentTypes int contentType) {
            this.contentType = contentType;
        }

        public Bundle getExtras() {
            return extras;
        }

        public @QQShareContentTypes
        int getContentType() {
            return contentType;
        }
    }

    /**
     * WX variant whose constructor splits its two ints between wxScene and the inherited
     * shareType.
     */
    public static class WXShareModel extends ShareModel {

        @Retention(RetentionPolicy.SOURCE)
        public @interface WXShareContentTypes {
        }

        /**
         * setTitle5 and getTitle2 read and write this field only; the inherited title set by
         * setTitle is a separate value.
         */
        private String title3;
        private String summary;
        private int wxScene;
        private int flag;
        private Bitmap thumbBitmap;
        private String extraInfo;
        private String imageUrl;
        private String linkUrl;

        /**
         * For example, new WXShareModel(1, TYPE_IMAGE) gives wxScene 1 and getShareType()
         * TYPE_IMAGE.
         */
        public WXShareModel(int wxShareType,@WXShareContentTypes int contentType){
            wxScene = wxShareType;
            setShareType(contentType);
        }

        public void setThumbBitmap(Bitmap thumbBitmap) {
            this.thumbBitmap = thumbBitmap;
        }

        public void setWxScene(int wxScene) {
            this.wxScene = wxScene;
        }

        public void setFlag(int flag) {
            this.flag = flag;
        }

        public void setTitle5(String title) {
            this.title3 = title;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public void setExtraInfo(String extraInfo) {
            this.extraInfo = extraInfo;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }


        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }


        public String getTitle2() {
            return title3;
        }

        public int getWxScene() {
            return wxScene;
        }

        public Bitmap getThumbBitmap() {
            return thumbBitmap;
        }

        public int getFlag() {
            return flag;
        }

        public String getSummary() {
            return summary;
        }

        public String getExtraInfo() {
            return extraInfo;
        }


        public String getImageUrl() {
            return imageUrl;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

    }

    /**
     * Weibo variant; the no-argument constructor leaves shareType at 0, so such a model is sent as
     * a web page share.
     */
    public static class WBShareModel extends ShareModel implements Serializable{


        @Retention(RetentionPolicy.SOURCE)
        public @interface WBShareContentTypes {
        }

        /**
         * Defaults to true, which makes SinaWBShareActivity strip url from text.
         */
        private boolean enabled = true;
        /**
         * Used for an image share only when neither thumbData nor imageData is set.
         */
        private String imagePath;
        /**
         * Copied into the web page object of non-image, non-text shares.
         */
        private String defaultText;

        public WBShareModel() {
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        public void setDefaultText(String defaultText) {
            this.defaultText = defaultText;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }

        public String getDefaultText() {
            return defaultText;
        }

        public String getImagePath() {
            return imagePath;
        }

        public boolean isEnabled() {
            return enabled;
        }

        public WBShareModel(@WBShareContentTypes int contentTypes) {
            this.setShareType(contentTypes);
        }
    }

}
