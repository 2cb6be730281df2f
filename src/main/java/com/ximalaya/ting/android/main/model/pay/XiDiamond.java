/*
 * Holds one purchasable item read from JSON: a product id, a money amount, a bean amount, a gift
 * bean amount and an item id. It also holds a selection flag that is read and written through
 * isSelect and setSelect.
 */
package com.ximalaya.ting.android.main.model.pay;

import com.google.gson.annotations.SerializedName;

public class XiDiamond {

    @SerializedName("productId")
    private String productId;

    @SerializedName("amount")
    private double amount;

    @SerializedName("xiBeanAmount")
    private double xiBeanAmount;

    /**
     * Declared as int while the other two amounts are double, so the JSON value for this key must
     * be a whole number.
     */
    @SerializedName("giftXiBeanAmount")
    private int giftXiBeanAmount;

    @SerializedName("itemId")
    private long itemId;

    /**
     * Carries no SerializedName annotation, so Gson, when it handles this class, matches it by the
     * field name itself; it defaults to false.
     */
    private boolean isSelect;


    public double getAmount() {
        return amount;
    }

    public int getGiftXiBeanAmount() {
        return giftXiBeanAmount;
    }

    public long getItemId() {
        return itemId;
    }

    public String getProductId() {
        return productId;
    }

    public double getXiBeanAmount() {
        return xiBeanAmount;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setGiftXiBeanAmount(int giftXiBeanAmount) {
        this.giftXiBeanAmount = giftXiBeanAmount;
    }

    public void setItemId(long itemId) {
        this.itemId = itemId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setXiBeanAmount(double xiBeanAmount) {
        this.xiBeanAmount = xiBeanAmount;
    }
}
