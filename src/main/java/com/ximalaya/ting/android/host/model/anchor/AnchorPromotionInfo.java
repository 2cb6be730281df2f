/*
 * Holds a list of promotion slot entries. The outer object only wraps the list, and each nested
 * item carries its own banner, text, link, time window, type, order and status values. Both
 * classes have only private fields with pass-through getters and setters, with no checks, defaults
 * beyond Java's or derived values.
 */
package com.ximalaya.ting.android.host.model.anchor;

import java.io.Serializable;
import java.util.List;

/**
 * 功能：运营推广位
 */
public class AnchorPromotionInfo implements Serializable {

    /**
     * Starts as null, not an empty list, so callers of getAnchorManualItems must handle null. The
     * accessors say "Manual" but the field is named anchorHolderItems, and default Java
     * serialization records the field name.
     */
    private List<AnchorHolderItem> anchorHolderItems;

    /**
     * Returns the stored list itself, not a copy, so changes made through it alter this object.
     */
    public List<AnchorHolderItem> getAnchorManualItems() {
        return anchorHolderItems;
    }

    /**
     * Keeps the given reference as is; null is accepted and the getter later returns it.
     */
    public void setAnchorManualItems(List<AnchorHolderItem> anchorHolderItems) {
        this.anchorHolderItems = anchorHolderItems;
    }


    /**
     * Static nested class, so an item needs no enclosing AnchorPromotionInfo and can be serialized
     * on its own.
     */
    public static class AnchorHolderItem implements Serializable {

        private String banner;                  //轮播图
        /**
         * Nothing here checks that beginTime is not after endTime; both are 0 until set.
         */
        private long beginTime;                 //开始时间
        private String content;                 //内容
        private long endTime;                   //结束时间
        private int id;                         //唯一ID
        private String linkUrl;                 //链接
        private String remark;                  //备注
        private String replaceSubtitle;         //替换副标题文案
        /**
         * showType, sort and status are raw ints that default to 0; this class neither interprets
         * nor validates them.
         */
        private int showType;                   //投放类型
        private int sort;                       //排序字段
        private int status;                     //状态
        private String subscript;               //角标

        public String getBanner() {
            return banner;
        }

        public long getBeginTime() {
            return beginTime;
        }

        public String getContent() {
            return content;
        }

        public long getEndTime() {
            return endTime;
        }

        public int getId() {
            return id;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public String getRemark() {
            return remark;
        }

        public String getReplaceSubtitle() {
            return replaceSubtitle;
        }

        public int getShowType() {
            return showType;
        }

        public int getSort() {
            return sort;
        }

        public int getStatus() {
            return status;
        }

        public String getSubscript() {
            return subscript;
        }

        public void setBanner(String banner) {
            this.banner = banner;
        }

        public void setBeginTime(long beginTime) {
            this.beginTime = beginTime;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setReplaceSubtitle(String replaceSubtitle) {
            this.replaceSubtitle = replaceSubtitle;
        }

        public void setShowType(int showType) {
            this.showType = showType;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setSubscript(String subscript) {
            this.subscript = subscript;
        }
    }
}
