/*
 * Parses a dubbing material's JSON string into ids, counts, role names, work logos and a page of
 * tracks, all in the constructor. Every step runs inside one try block, so a failure stops parsing
 * at that point and leaves the remaining fields at their defaults instead of throwing.
 */
package com.ximalaya.ting.android.host.model.play;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.host.model.track.TrackM;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DubMaterialModel {
    public long materialId;
    public long subMaterialId;
    public long demoTrackId;
    @Nullable
    public List<TrackM> page;
    public boolean canDub = true;
    public int trackTotalCount;
    public boolean hasMore;
    public List<String> dubRoles;
    public String ipTag;
    public List<String> materialWorks;

    public DubMaterialModel(String jsonData) {
        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            materialId = jsonObject.optLong("materialId");
            demoTrackId = jsonObject.optLong("demoTrackId");
            trackTotalCount = jsonObject.optInt("trackTotalCount");
            hasMore = jsonObject.optBoolean("hasMore");
            if (jsonObject.has("subMaterialId")) {
                subMaterialId = jsonObject.optLong("subMaterialId");
            }
            // dubRoles stays null when the key is missing or is not an array. When an array is
            // present it becomes a list, possibly empty.
            if (jsonObject.has("dubRoles")) {
                JSONArray array = jsonObject.optJSONArray("dubRoles");
                if (array != null) {
                    dubRoles = new ArrayList<>();
                    for (int i = 0; i < array.length(); i++) {
                        String role = array.optString(i);
                        dubRoles.add(role == null ? "" : role);
                    }
                }
            }
            // A missing key yields an empty string rather than null.
            if (jsonObject.has("ipTag")) {
                ipTag = jsonObject.optString("ipTag");
            } else {
                ipTag = "";
            }
            JSONArray materialArray = jsonObject.optJSONArray("materialWorks");
            if (materialArray != null) {
                materialWorks = new ArrayList<>();
                for (int i = 0; i < materialArray.length(); i++) {
                    // Entries that are not objects are skipped. An array of three entries where
                    // one is a number therefore yields two logos.
                    JSONObject workItem = materialArray.optJSONObject(i);
                    if (null != workItem) {
                        materialWorks.add(workItem.optString("smallLogo") == null ? "" : workItem.optString("smallLogo"));
                    }
                }
            }
            // Created before the array is read, so page is empty rather than null whenever parsing
            // reaches this step. It is null only if an earlier step threw.
            page = new ArrayList<TrackM>();
            JSONArray resultArray = jsonObject.optJSONArray("page");
            if (resultArray != null) {
                for (int i = 0; i < resultArray.length(); i++) {
                    TrackM track = new TrackM(resultArray.optString(i));
                    page.add(track);
                }
            }
            // A missing key defaults to true, matching the field's initial value, which also
            // survives an earlier failure.
            canDub = jsonObject.optBoolean("canDub", true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
