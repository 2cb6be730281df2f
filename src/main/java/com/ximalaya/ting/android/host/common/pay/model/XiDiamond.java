/*
 * One recharge tier that Gson maps from JSON through its @SerializedName keys, plus a selection
 * flag. Prices are doubles and the gift amount is an int.
 */
package com.ximalaya.ting.android.host.common.pay.model;

import com.google.gson.annotations.SerializedName;
import com.ximalaya.ting.android.host.data.model.NoProguard;

/**
 * 喜钻档位
 */
public class XiDiamond implements NoProguard {


    public static final String NO_PRODUCT_ID = "no_product";
    @SerializedName("productId")
    private String productId;

    @SerializedName("itemId")
    private long itemId;// 喜钻档位id

    private boolean isSelect; //当前档位是否被选择

    @SerializedName("amount")
    private double amount;// 人民币价格

    @SerializedName("xiBeanAmount")
    private double xiBeanAmount;// 喜钻价格

    /**
     * Stored as an int, unlike the double amounts above; setGiftXiBeanAmount also takes an int.
     */
    @SerializedName("giftXiBeanAmount")
    private int giftXiBeanAmount;// 喜钻赠送价格


    /**
     * The only constructor sets just productId. Every other field keeps its default (0, 0.0 or
     * false) until a setter runs.
     */
    public XiDiamond(String productId) {
        this.productId = productId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public long getItemId() {
        return itemId;
    }

    public void setItemId(long itemId) {
        this.itemId = itemId;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public double getXiBeanAmount() {
        return xiBeanAmount;
    }

    public void setXiBeanAmount(double xiBeanAmount) {
        this.xiBeanAmount = xiBeanAmount;
    }

    public int getGiftXiBeanAmount() {
        return giftXiBeanAmount;
    }

    public void setGiftXiBeanAmount(int giftXiBeanAmount) {
        this.giftXiBeanAmount = giftXiBeanAmount;
    }

}
