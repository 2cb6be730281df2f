/*
 * Turns the data array of a JSON response into a list of TrackM, one per element, in array order.
 */
package com.ximalaya.ting.android.host.manager.request;

import com.ximalaya.ting.android.host.model.track.TrackM;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

final class TrackListCallback implements CommonRequestM.IRequestCallBack<List<TrackM>> {
    TrackListCallback() {
    }

    @Override
    public List<TrackM> success(String t) throws Exception {
        JSONObject jsonObject = new JSONObject(t);
        // getJSONArray throws when data is missing or is not an array, so that case ends in an
        // exception.
        JSONArray tracksJson = jsonObject.getJSONArray("data");
        if (tracksJson != null) {
            List<TrackM> tracks = new ArrayList<>();
            for (int i = 0; i < tracksJson.length(); i++) {
                // Each element is read as text, so an object element reaches TrackM as its JSON
                // string.
                TrackM track = new TrackM(tracksJson.getString(i));
                tracks.add(track);
            }
            return tracks;
        } else {
            return null;
        }
    }
}
