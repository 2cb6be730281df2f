/*
 * Wraps a list of BubbleAd items built from a JSON array, one item per element, in order.
 */
package com.ximalaya.ting.android.host.model.ad;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class ItemAds {
    private List<BubbleAd> itemAds;

    public List<BubbleAd> getItemAds() {
        return itemAds;
    }

    /**
     * A null or empty array leaves itemAds untouched, so it stays null on a fresh object. A
     * non-object element yields a BubbleAd with unset fields, because optJSONObject returns null
     * for it.
     */
    public ItemAds initItemAds(JSONArray jsonArray) {
        if (jsonArray != null && jsonArray.length() > 0) {
            itemAds = new ArrayList<>(jsonArray.length());
            for (int i = 0; i < jsonArray.length(); i++) {
                BubbleAd ad = new BubbleAd().initBubbleAd(jsonArray.optJSONObject(i));
                itemAds.add(ad);
            }
        }
        return this;
    }

    public void setItemAds(List<BubbleAd> itemAds) {
        this.itemAds = itemAds;
    }
}
