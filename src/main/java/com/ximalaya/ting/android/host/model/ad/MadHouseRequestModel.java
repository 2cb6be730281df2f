/*
 * Holds the parameters of one ad request for a slot: the slot id, the ad type, and the slot's
 * width and height. The constructor sets all four, and the setters can change any of them later
 * without checks.
 */
package com.ximalaya.ting.android.host.model.ad;

public class MadHouseRequestModel {
    private String adspaceid; // 广告位id
    private int apiType; // 广告类型
    private int width;  // 广告位宽
    private int height; // 广告位高

    /**
     * The argument order is id, width, height, type, which differs from the field order. Swapping
     * width and height still compiles, since both are int.
     */
    public MadHouseRequestModel(String adspaceid, int width, int height, int apiType) {
        this.adspaceid = adspaceid;
        this.width = width;
        this.height = height;
        this.apiType = apiType;
    }

    public String getAdspaceid() {
        return adspaceid;
    }

    public int getApiType() {
        return apiType;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    public void setAdspaceid(String adspaceid) {
        this.adspaceid = adspaceid;
    }

    public void setApiType(int apiType) {
        this.apiType = apiType;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
