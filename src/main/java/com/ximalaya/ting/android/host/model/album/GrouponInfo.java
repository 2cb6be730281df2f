/*
 * Holds the price and page url of a group-buy offer and fills them from JSON through
 * initGrouponInfo.
 */
package com.ximalaya.ting.android.host.model.album;

import org.json.JSONObject;

/*************************
 *  拼团model
 */
public class GrouponInfo {

    private String grouponAlbumDisplayPrice;
    private double grouponAlbumPrice;
    private String grouponPageUrl;

    public String getGrouponAlbumDisplayPrice() {
        return grouponAlbumDisplayPrice;
    }

    public double getGrouponAlbumPrice() {
        return grouponAlbumPrice;
    }

    public String getGrouponPageUrl() {
        return grouponPageUrl;
    }

    public void setGrouponAlbumDisplayPrice(String grouponAlbumDisplayPrice) {
        this.grouponAlbumDisplayPrice = grouponAlbumDisplayPrice;
    }

    public void setGrouponAlbumPrice(double grouponAlbumPrice) {
        this.grouponAlbumPrice = grouponAlbumPrice;
    }

    public void setGrouponPageUrl(String grouponPageUrl) {
        this.grouponPageUrl = grouponPageUrl;
    }

    /**
     * Fills this object in place and returns it for chaining; a null object changes nothing.
     * Missing keys give empty strings and, for the price, NaN from optDouble, so test with
     * Double.isNaN before using the price.
     */
    public GrouponInfo initGrouponInfo(JSONObject j){
        if(j != null){
            setGrouponAlbumDisplayPrice(j.optString("grouponAlbumDisplayPrice"));
            setGrouponAlbumPrice(j.optDouble("grouponAlbumPrice"));
            setGrouponPageUrl(j.optString("grouponPageUrl"));
        }


        return this;
    }
}
