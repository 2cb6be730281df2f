/*
 * Bundles the url, picture, title, content and placeholder text of a simple share, plus an
 * optional Params triple of source id, source type and sub type. The string fields start as "" so
 * getters return empty text rather than null unless null is passed in, while params starts null.
 * Each constructor fills a different subset and leaves the rest at those defaults.
 */
package com.ximalaya.ting.android.host.model.share;

public class SimpleShareData {
    private String url = "";
    private String picUrl = "";
    private String title = "";
    private String content = "";
    private String placeHolder = "";
    /**
     * Null unless set by setParams or the Params constructor, so callers of getParams must handle
     * null.
     */
    private Params params;

    public String getContent() {
        return content;
    }

    public Params getParams() {
        return params;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getPlaceHolder() {
        return placeHolder;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setParams(Params params) {
        this.params = params;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setPlaceHolder(String placeHolder) {
        this.placeHolder = placeHolder;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public SimpleShareData() {
    }

    /**
     * Leaves placeHolder as "" and params null.
     */
    public SimpleShareData(String url, String picUrl, String title, String content) {
        this.url = url;
        this.picUrl = picUrl;
        this.title = title;
        this.content = content;
    }

    /**
     * Sets placeHolder but leaves params null.
     */
    public SimpleShareData(String url, String picUrl, String title, String content, String placeHolder) {
        this.url = url;
        this.picUrl = picUrl;
        this.title = title;
        this.content = content;
        this.placeHolder = placeHolder;
    }

    /**
     * Sets params but leaves placeHolder as ""; no constructor sets both, so setPlaceHolder is
     * needed for that.
     */
    public SimpleShareData(String url, String picUrl, String title, String content, Params params) {
        this.url = url;
        this.picUrl = picUrl;
        this.title = title;
        this.content = content;
        this.params = params;
    }

    /**
     * Plain holder whose three strings have no defaults and are stored as given, including null.
     */
    public static class Params {
        private String srcId;
        private String srcType;
        private String subType;

        public Params(String srcId, String srcType, String subType) {
            this.srcId = srcId;
            this.srcType = srcType;
            this.subType = subType;
        }

        public String getSrcId() {
            return srcId;
        }

        public String getSrcType() {
            return srcType;
        }

        public String getSubType() {
            return subType;
        }

        public void setSrcId(String srcId) {
            this.srcId = srcId;
        }

        public void setSrcType(String srcType) {
            this.srcType = srcType;
        }

        public void setSubType(String subType) {
            this.subType = subType;
        }
    }
}
