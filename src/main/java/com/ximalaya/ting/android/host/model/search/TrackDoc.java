/*
 * Holds a track's title, id and break second, parsed from a JSON object string.
 */
package com.ximalaya.ting.android.host.model.search;

import org.json.JSONException;
import org.json.JSONObject;

public class TrackDoc {
    private String title;
    private int breakSecond;
    private int id;

    public int getBreakSecond() {
        return breakSecond;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setBreakSecond(int breakSecond) {
        this.breakSecond = breakSecond;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Missing keys fall back to the optString and optInt defaults, and malformed JSON is printed
     * and leaves the fields unset.
     */
    public TrackDoc(String json) {
        try {
            JSONObject object = new JSONObject(json);
            setTitle(object.optString("title"));
            setBreakSecond(object.optInt("breakSecond"));
            setId(object.optInt("id"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
