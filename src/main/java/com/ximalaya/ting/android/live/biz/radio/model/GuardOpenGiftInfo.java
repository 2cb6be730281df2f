/*
 * Holds a gift's id and name; the setters return the same instance so both fields can be set in
 * one chained expression.
 */
package com.ximalaya.ting.android.live.biz.radio.model;

public class GuardOpenGiftInfo {
    private int giftId;
    private String giftName;

    public int getGiftId() {
        return giftId;
    }

    public String getGiftName() {
        return giftName;
    }

    public GuardOpenGiftInfo setGiftId(int giftId) {
        this.giftId = giftId;
        return this;
    }

    public GuardOpenGiftInfo setGiftName(String giftName) {
        this.giftName = giftName;
        return this;
    }
}
