package com.ximalaya.ting.android.live.common.lib.gift.download.model;

import androidx.annotation.Keep;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Keep
public class SuperGiftSyncInfo {
    public ArrayList<GiftAnimate> animates;

    public SuperGiftSyncInfo() {
    }

    @Override
    public String toString() {
        return "SuperGiftSyncInfo{" +
                "animates=" + animates +
                '}';
    }


    /**
     * animates stays null, not empty, when the key is missing or empty or the JSON is malformed.
     * Each element is parsed on its own, so a bad one becomes a GiftAnimate with default fields.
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
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
