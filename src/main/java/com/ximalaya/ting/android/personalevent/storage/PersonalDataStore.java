/*
 * Wraps a SharedPreferences file chosen per process and stores maps in it as JSON text.
 * putSortedMap writes with Gson and getSortedMap reads back into a TreeMap keyed by Long. putMap
 * writes the same object shape through JSONObject with decimal-string keys, and readStringMap
 * reads any stored object as string pairs. All writes go through commitEditor.
 */
package com.ximalaya.ting.android.personalevent.storage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.google.gson.Gson;
import com.ximalaya.ting.android.personalevent.ApmPersonalEventMonitor;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.SortedMap;

import org.json.JSONObject;

public class PersonalDataStore {
    private static final String PLAYER_PREFS_NAME = "apm_personal_data_player";
    private static final String PREFS_NAME = "apm_personal_data";
    private SharedPreferences prefs;

    public PersonalDataStore(Context context) {
        // The player process gets its own file, which keeps its data apart; mode 0 is
        // MODE_PRIVATE.
        this.prefs = context.getSharedPreferences(ApmPersonalEventMonitor.isPlayerProcess(context) ? "apm_personal_data_player" : "apm_personal_data", 0);
    }

    public SharedPreferences getPrefs() {
        return this.prefs;
    }

    public HashMap<String, String> readStringMap(String key) {
        HashMap<String, String> map = new HashMap<>();
        String originData = this.prefs.getString(key, "{}");
        JSONObject json;
        try {
            json = new JSONObject(originData);
        } catch (Exception e) {
            // A missing key reads as '{}', and malformed text gives an empty map instead of an
            // exception.
            return map;
        }
        Iterator<String> iterator = json.keys();
        while (iterator.hasNext()) {
            String event = iterator.next();
            // optString returns numbers and nested values as their string form.
            map.put(event, json.optString(event));
        }
        return map;
    }

    @SuppressLint({"NewApi"})
    public void commitEditor(SharedPreferences.Editor editor) {
        // apply writes in the background; commit, used below API 9, writes synchronously.
        if (Build.VERSION.SDK_INT >= 9) {
            editor.apply();
        } else {
            editor.commit();
        }
    }

    public void putSortedMap(String key, SortedMap<Long, String> data) {
        Gson json = new Gson();
        SharedPreferences.Editor editor = this.prefs.edit();
        String originData = json.toJson(data);
        commitEditor(editor.putString(key, originData));
    }

    public SortedMap<Long, String> getSortedMap(String key) {
        Gson json = new Gson();
        String originData = this.prefs.getString(key, "{}");
        // A missing key gives an empty TreeMap; malformed text makes Gson throw.
        return (SortedMap) json.fromJson(originData, new SortedMapTypeToken(this).getType());
    }

    public void putMap(String key, Map<Long, String> data) {
        SharedPreferences.Editor editor = this.prefs.edit();
        HashMap<String, String> stringKeyed = new HashMap<>();
        for (Map.Entry<Long, String> entry : data.entrySet()) {
            stringKeyed.put(String.valueOf(entry.getKey()), entry.getValue());
        }
        JSONObject json = new JSONObject(stringKeyed);
        commitEditor(editor.putString(key, json.toString()));
    }
}
