/*
 * Parses one complaint entry's JSON text into a ComplaintReasonsItem. It returns null for null or
 * empty input, and also for text that is not a JSON object, in which case the JSONException is
 * printed rather than thrown.
 */
package com.ximalaya.ting.android.main.complaint;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ComplaintReasonsItem {
    public long id;
    public long entranceId;
    public long addTime;
    public long updateTime;
    public int type;
    public String name;
    public List<ComplaintReason> reasons;

    public static ComplaintReasonsItem fromJson(String json) {
        if (TextUtils.isEmpty(json) ){
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            ComplaintReasonsItem item = new ComplaintReasonsItem();
            // Absent fields fall back to the opt defaults, which are 0 for numbers and an empty
            // string for name.
            item.id = jsonObject.optLong("id");
            item.entranceId = jsonObject.optLong("entranceId");
            item.addTime = jsonObject.optLong("addTime");
            item.updateTime = jsonObject.optLong("updateTime");
            item.type = jsonObject.optInt("type");
            item.name = jsonObject.optString("name");

            JSONArray reasons = jsonObject.optJSONArray("reasons");
            // reasons stays null when the array is missing or empty, so callers must null-check it
            // rather than test for an empty list.
            if (reasons != null && reasons.length()>0){
                item.reasons = new ArrayList<>();
                int length = reasons.length();
                for (int i = 0; i < length; i++) {
                    // Each element is passed on as JSON text, and any entry
                    // ComplaintReason.fromJson returns null for is dropped, so three elements with
                    // one rejected give a list of two.
                    ComplaintReason r = ComplaintReason.fromJson(reasons.optString(i));
                    if (r != null){
                        item.reasons.add(r);
                    }
                }
            }

            return item;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }


}
