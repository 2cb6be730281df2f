package com.ximalaya.ting.android.live.common.lib.gift.panel.model;

import android.text.TextUtils;

import com.google.gson.Gson;

import org.json.JSONObject;

import java.util.List;

/**
 * The user's package (backpack) of the gift panel: the items it holds and whether the package tab
 * should show its red point.
 */
public class PackageInfo {

    public List<Item> items;

    public boolean showRedPoint;

    public String itingUrl;

    /**
     * Reads the server's answer ({"ret":0,"data":{...}}); null when the answer is empty, not
     * successful or not readable.
     */
    public static PackageInfo parse(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject object = new JSONObject(json);
            if (object.has("ret") && object.optInt("ret") != 0) {
                return null;
            }
            String data = object.has("data") ? object.optString("data") : json;
            return new Gson().fromJson(data, PackageInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** The value the gift loader publishes to switch the package tab's red point. */
    public static class RedPoint {
        public boolean showRedPoint;

        public RedPoint(boolean showRedPoint) {
            this.showRedPoint = showRedPoint;
        }
    }

    /** One kind of item in the package and how many of it the user holds. */
    public static class Item implements BaseItem {
        public long id;
        public String name;
        public String avatar;
        public String description;
        /** 1 gift, 2 prop (used at once), 3 decoration... */
        public int type;
        public int subType;
        /** The kind of custom item (e.g. 2000/2001) when subType names a custom item. */
        public int customInnerType;
        public int count;
        /** When the items expire, in ms; 0 for never. */
        public long expireAt;
        /** The expiry the server knows the item batch by, sent back when using an item. */
        public long expireAtTimestamp;
        /** Text for the time left ("3天后过期"), empty when none. */
        public String itemRemainDesc;
        /** The gift an item of type gift stands for. */
        public long referId;
        public boolean isNew;
        private transient boolean selected;

        @Override
        public long getId() {
            return id;
        }

        @Override
        public long getExpireAt() {
            return expireAt;
        }

        @Override
        public boolean isSelected() {
            return selected;
        }

        @Override
        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
