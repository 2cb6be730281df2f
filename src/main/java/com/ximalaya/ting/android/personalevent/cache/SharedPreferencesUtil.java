/*
 * Stores maps as JSON strings in one private preferences file, "apm_personal_data", opened once in
 * the constructor and shared by every read and write. Sorted maps with Long keys go through Gson,
 * while saveHashMap and getHashMapByKey use org.json, so a map saved by saveHashMap comes back
 * with its Long keys as strings. Every write goes through apply, which picks the commit method by
 * platform level.
 */
package com.ximalaya.ting.android.personalevent.cache;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import org.json.JSONObject;

public class SharedPreferencesUtil {
	private static final String PERSONAL_DATA_SHARE = "apm_personal_data";
	private SharedPreferences settings;

	public SharedPreferencesUtil(Context context) {
		settings = context.getSharedPreferences(PERSONAL_DATA_SHARE, 0);
	}

	@SuppressLint("NewApi")
	public void apply(SharedPreferences.Editor editor) {
		// SharedPreferences.Editor.apply exists only from API level 9 and writes asynchronously;
		// older devices fall back to the synchronous commit.
		if (Build.VERSION.SDK_INT >= 9) {
			editor.apply();
		} else {
			editor.commit();
		}
	}

	public SortedMap<Long, String> geTreeMapLongByKey(String key) {
		// With no stored value, "{}" parses to an empty TreeMap rather than null; Gson turns each
		// JSON key such as "42" back into a Long.
		String attachFunctionCodeMapStr = settings.getString(key, "{}");
		Gson gson = new Gson();
		return gson.fromJson(attachFunctionCodeMapStr, new TypeToken<TreeMap<Long, String>>() {
		}.getType());
	}

	public HashMap<String, String> getHashMapByKey(String key) {
		HashMap<String, String> map = new HashMap<>();
		String mapStr = settings.getString(key, "{}");
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(mapStr);
		} catch (Exception e) {
			return map;
		}
		Iterator<String> iterator = jsonObject.keys();
		while (iterator.hasNext()) {
			String key1 = iterator.next();
			// optString returns non-string values in string form, so a stored number 5 comes back
			// as "5".
			map.put(key1, jsonObject.optString(key1));
		}
		return map;
	}

	public SharedPreferences getSharedPreferences() {
		return settings;
	}

	public void saveHashMap(String key,  Map<Long, String> map) {
		Map<String, String> stringKeyMap = new HashMap<>();
		for (Map.Entry<Long, String> entry : map.entrySet()) {
			// JSON object keys must be strings, so a key of 42L is stored as "42".
			stringKeyMap.put(String.valueOf(entry.getKey()), entry.getValue());
		}
		JSONObject jsonObject = new JSONObject(stringKeyMap);
		String json = jsonObject.toString();
	apply(settings.edit().putString(key, json));
}

	public void saveTreeMapLong( String key, SortedMap<Long, String> map) {
		Gson gson = new Gson();
		String json = gson.toJson(map);
	apply(settings.edit().putString(key, json));
}
}
