package com.ximalaya.ting.android.hybridview.compmanager.utils;

import com.ximalaya.ting.android.hybridview.component.Component;
import com.ximalaya.ting.android.hybridview.component.PresetComponent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads components from their JSON records. A record with a "files" list is a preset component shipped in
 * the assets.
 */
public class CompUtils {

    public static Component parseToComponent(JSONObject json, String configJson) throws JSONException {
        if (json.has("files")) {
            return new PresetComponent(json, configJson);
        }
        return new Component(json, configJson);
    }

    /**
     * The text is a JSON array of records; a record that cannot be read is skipped.
     */
    public static List<Component> parseToComponentList(String text) throws JSONException {
        List<Component> list = new ArrayList<>();
        JSONArray array = new JSONArray(text);
        for (int i = 0; i < array.length(); i++) {
            JSONObject json = array.optJSONObject(i);
            if (json == null) {
                continue;
            }
            try {
                JSONObject config = json.optJSONObject("config");
                list.add(parseToComponent(json, config == null ? null : config.toString()));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return list;
    }
}
