/*
 * Extends Advertis with the fields of an anchor promotion card: category and subcategory, keyword
 * ids, a position name, the promoted id and type, and a nested SubDataDetail holding a count.
 * createAdReportModel turns the position and category fields into an AdReportModel.Builder for a
 * given item and list position. The showed flag starts false and changes only through setShowed.
 */
package com.ximalaya.ting.android.host.model.ad;

import androidx.annotation.NonNull;

import com.ximalaya.ting.android.opensdk.model.advertis.Advertis;

public class AnchorAlbumAd extends Advertis {

    public static final String PROMOTE_TYPE_ALBUM = "ALBUM";//专辑类型
    public static final String PROMOTE_TYPE_LIVE = "LIVE";//直播
    public static final String PROMOTE_TYPE_MIRCO = "MICRO";//微课
    public static final String PROMOTE_TYPE_TRACK = "TRACK";//声音类型
    private int categoryId;//分类ID
    /**
     * May be null if it was never set; createAdReportModel hands it to the builder as is.
     */
    private int[] keywordIds;//关键词ID
    private String positionName;//广告来源名称
    private String promoteAlbumId;//广告卡片id
    private String promoteType;//广告类型 (ALBUM，LIVE，TRACK，MICRO)
    private SubDataDetail subDataDetail;//卡片上方的专辑数据
    private int subcategoryId;//子分类ID


    private boolean showed = false;


    /**
     * Returns a new builder on each call, seeded with itemId and positionName, then the category,
     * subcategory, keyword ids and the caller's position. Callers add any further fields and
     * finish the builder themselves.
     */
    @NonNull
    public AdReportModel.Builder createAdReportModel(String itemId, int position){
        AdReportModel.Builder builder = AdReportModel.newBuilder(itemId, positionName);
        builder.categoryId(categoryId);
        builder.subcategoryId(subcategoryId);
        builder.keywordId(keywordIds);
        builder.position(position);
        return builder;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public int[] getKeywordIds() {
        return keywordIds;
    }

    public String getPositionName() {
        return positionName;
    }

    public String getPromoteAlbumId() {
        return promoteAlbumId;
    }

    public String getPromoteType() {
        return promoteType;
    }

    public SubDataDetail getSubDataDetail() {
        return subDataDetail;
    }

    public int getSubcategoryId() {
        return subcategoryId;
    }

    public boolean isShowed() {
        return showed;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setKeywordIds(int[] keywordIds) {
        this.keywordIds = keywordIds;
    }

    public void setPositionName(String positionName) {
        this.positionName = positionName;
    }

    public void setPromoteAlbumId(String promoteAlbumId) {
        this.promoteAlbumId = promoteAlbumId;
    }

    public void setPromoteType(String promoteType) {
        this.promoteType = promoteType;
    }

    public void setShowed(boolean showed) {
        this.showed = showed;
    }

    public void setSubDataDetail(SubDataDetail subDataDetail) {
        this.subDataDetail = subDataDetail;
    }

    public void setSubcategoryId(int subcategoryId) {
        this.subcategoryId = subcategoryId;
    }

    /**
     * An inner, non-static class, so each instance is tied to an enclosing AnchorAlbumAd and
     * cannot be created on its own.
     */
    public class SubDataDetail {

        private long num;

        public long getNum() {
            return num;
        }

        public void setNum(long num) {
            this.num = num;
        }
    }
}
