/*
 * Parses a JSON array string into a list of SceneLiveBannerM, handing each element's text to the
 * banner's own parsing constructor. Empty input or a string that is not a JSON array leaves
 * getList returning null.
 */
package com.ximalaya.ting.android.host.data.model.scenelive;

import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class RecommendSceneLiveList {
    private ArrayList<SceneLiveBannerM> list;

    public RecommendSceneLiveList(String resultStr) {
        if (TextUtils.isEmpty(resultStr)) {
            return;
        }

        try {
            JSONArray jsonArray = new JSONArray(resultStr);
            // The list is created only after the array parses, so a parse failure leaves it null
            // rather than empty.
            list = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                SceneLiveBannerM sceneLiveM = new SceneLiveBannerM(jsonArray.optString(i));
                list.add(sceneLiveM);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public ArrayList<SceneLiveBannerM> getList() {
        return list;
    }
}
