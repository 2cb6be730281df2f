/*
 * Carries an album's price type code and whether the user is authorized for it, with named
 * constants for the known codes.
 */
package com.ximalaya.ting.android.host.model.album;

/**
 * 简单专辑信息.
 */
public class AlbumSimpleInfo {

    /**
     * 付费类型枚举值(专辑)
     */
    /**
     * 免费
     */
    public static final int PRICE_TYPE_ENUM_FREE = 0;
    /**
     * 部分付费
     */
    public static final int PRICE_TYPE_ENUM_PART = 1;
    /**
     * 全部付费
     */
    public static final int PRICE_TYPE_ENUM_WHOLE = 2;
    /**
     * 会员
     */
    public static final int PRICE_TYPE_ENUM_MEMBER = 4;

    /**
     * The defined codes are 0, 1, 2, 4, 5 and 6; no constant exists for 3.
     */
    public static final int PRICE_TYPE_ENUM_MEMBER_PART = 5;

    public static final int PRICE_TYPE_ENUM_MEMBER_WHOLE = 6;

    /**
     * 付费类型枚举(专辑)
     */
    private int mPriceTypeEnum;

    /**
     * 是否已授权
     */
    private boolean isAuthorized;
    
    public int getPriceTypeEnum() {
        return mPriceTypeEnum;
    }

    /**
     * Stores any int without checking it against the constants; a value never set is 0, which
     * matches PRICE_TYPE_ENUM_FREE.
     */
    public void setPriceTypeEnum(int mPriceTypeEnum) {
        this.mPriceTypeEnum = mPriceTypeEnum;
    }

    public boolean isAuthorized() {
        return isAuthorized;
    }

    public void setAuthorized(boolean isAuthorized) {
        this.isAuthorized = isAuthorized;
    }
}
