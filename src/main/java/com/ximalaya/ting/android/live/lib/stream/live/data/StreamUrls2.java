/*
 * Turns a stream-address JSON reply into a list of FLV URLs, which callers read through
 * getFirstUrl(). parse() returns null only when the text is not valid JSON. Otherwise the list
 * stays null unless "ret" is 0 and "data" holds a "flvUrls" key.
 */
package com.ximalaya.ting.android.live.lib.stream.live.data;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StreamUrls2 {

    private static final String retKey = "ret";

    @Override
    public String toString() {
        return "StreamUrls{" +
                ", flvUrls=" + flvUrls +
                '}';
    }

    private List<String> flvUrls;

    public static StreamUrls2 parse(String json) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (jsonObject == null) {
            return null;
        }
        StreamUrls2 streamUrls = new StreamUrls2();
        if (jsonObject.has(retKey)) {
            int retCode = jsonObject.optInt(retKey);
            if (retCode == 0) {
                if (jsonObject.has("data")) {
                    JSONObject data = jsonObject.optJSONObject("data");
                    if (data != null) {
                        if (data.has("flvUrls")) {
                            JSONArray flvUrls = data.optJSONArray("flvUrls");
                            streamUrls.flvUrls = new ArrayList<>();
                            // A "flvUrls" value that is not an array gives an empty list rather
                            // than null.
                            int flvUrlsCount = flvUrls == null ? 0 : flvUrls.length();
                            for (int i = 0; i < flvUrlsCount; i++) {
                                streamUrls.flvUrls.add(flvUrls.optString(i));
                            }
                        }
                    }
                }
            }
        }
        return streamUrls;
    }

    /**
     * Gives null for both an unset list and an empty one, which StreamUrlCallback treats as a
     * failed fetch.
     */
    public String getFirstUrl() {
        return flvUrls != null && flvUrls.size() > 0 ? flvUrls.get(0) : null;
    }
}
