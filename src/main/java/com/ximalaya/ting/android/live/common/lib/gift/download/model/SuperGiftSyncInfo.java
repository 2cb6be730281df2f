package com.ximalaya.ting.android.live.common.lib.gift.download.model;

import androidx.annotation.Keep;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Keep
public class SuperGiftSyncInfo {
    public ArrayList<GiftAnimate> animates;
    public ArrayList<GiftPack> packs;

    public SuperGiftSyncInfo() {
    }

    @Override
    public String toString() {
        return "SuperGiftSyncInfo{" +
                "animates=" + animates +
                ", packs=" + packs +
                '}';
    }


    /**
     * animates and packs stay null, not empty, when their key is missing or empty or the JSON is
     * malformed. Each element is parsed on its own, so a bad one gets default fields.
     */
    public SuperGiftSyncInfo(String jsonString) {
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            JSONArray array = jsonObject.optJSONArray("animates");
            if (array != null && array.length() > 0) {
                animates = new ArrayList<>();
                for (int i = 0, len = array.length(); i < len; i++) {
                    animates.add(new GiftAnimate(array.optString(i)));
                }
            }
            JSONArray packArray = jsonObject.optJSONArray("packs");
            if (packArray != null && packArray.length() > 0) {
                packs = new ArrayList<>();
                for (int i = 0, len = packArray.length(); i < len; i++) {
                    packs.add(new GiftPack(packArray.optString(i)));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
