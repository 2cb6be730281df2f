/*
 * Holds button and tip strings plus URLs that Gson fills from JSON keys of the same names.
 */
package com.ximalaya.ting.android.host.model.setting;

import com.google.gson.annotations.SerializedName;

public class WholeAlbumVipButtonSource {

    @SerializedName("buttonText")
    private String buttonText;

    @SerializedName("tips")
    private String tips;

    @SerializedName("url")
    private String url;

    /**
     * The two coupon fields have getters but no setters, so they are filled only by Gson, which
     * assigns fields directly. Until then they stay null.
     */
    @SerializedName("vipCouponButtonText")
    private String vipCouponButtonText;

    @SerializedName("vipCouponButtonUrl")
    private String vipCouponButtonUrl;

    public String getButtonText() {
        return buttonText;
    }

    public String getTips() {
        return tips;
    }

    public String getUrl() {
        return url;
    }

    public String getVipCouponButtonText() {
        return vipCouponButtonText;
    }

    public String getVipCouponButtonUrl() {
        return vipCouponButtonUrl;
    }

    /**
     * These setters cover only the first three fields. The coupon text and URL cannot be changed
     * through this class.
     */
    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
