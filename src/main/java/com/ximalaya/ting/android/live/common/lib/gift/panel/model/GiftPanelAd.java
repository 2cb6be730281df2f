/*
 * Parses gift-panel banner entries from a JSON reply into an array, each entry holding an image, a
 * target link, a tab type and a gift type.
 */
package com.ximalaya.ting.android.live.common.lib.gift.panel.model;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class GiftPanelAd {
    public static final int TYPE_INSIDE = 2;//礼物条内部侧滑
    public static final int TYPE_OUT_SIDE = 4;//礼物条外部横幅

    // 图片
    public String imageUrl;
    // 跳转h5
    public String targetUrl;

    // 属于什么tab显示
    public int tabType;

    // 通用，背包，幸运
    public int giftType;

    /**
     * Returns null for an empty string, a non-zero "ret", a missing or empty "data" array, or bad
     * JSON. A reply without "ret" counts as success, because optInt then gives 0. Missing keys in
     * an entry become "" or 0 through the opt getters.
     */
    public static GiftPanelAd[] parse(String jsonStr) {
        GiftPanelAd[] data = null;
        if (!TextUtils.isEmpty(jsonStr)) {
            try {
                JSONObject object = new JSONObject(jsonStr);
                if (object.optInt("ret") == 0) {
                    JSONArray array = object.optJSONArray("data");
                    if (array != null && array.length() > 0) {
                        data = new GiftPanelAd[array.length()];
                        for (int i = 0, len = array.length(); i < len; i++) {
                            JSONObject item = array.optJSONObject(i);
                            GiftPanelAd banner = new GiftPanelAd();
                            banner.imageUrl = item.optString("imageUrl");
                            banner.targetUrl = item.optString("targetUrl");
                            banner.tabType = item.optInt("tabType");
                            banner.giftType = item.optInt("giftType");
                            data[i] = banner;
                        }
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return data;
    }


    @Override
    public String toString() {
        return "GiftPanelAd{" +
                "imageUrl='" + imageUrl + '\'' +
                ", targetUrl='" + targetUrl + '\'' +
                '}';
    }
}
