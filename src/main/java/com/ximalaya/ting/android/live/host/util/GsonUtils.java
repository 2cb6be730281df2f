/*
 * Static Gson helpers that share one Gson instance; each parser returns null for empty input.
 */
package com.ximalaya.ting.android.live.host.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.HashMap;
import java.util.List;

public class GsonUtils {
	private static Gson gson = new Gson();

	public static <K, V> HashMap<K, V> jsonToMap(String json) {
		if (TextUtils.isEmpty(json)) {
			return null;
		}

		// MapTypeToken fixes the target type to HashMap<String, Object>, so K and V only shape the
		// return type; a JSON null becomes an empty map.
		HashMap<K, V> map = gson.fromJson(json, new MapTypeToken().getType());
		if (map == null) {
			map = new HashMap<K, V>();
		}
		return map;
	}

	public static <T> T fromJson(String json, Class<T> clazz) {
		if (TextUtils.isEmpty(json)) {
			return null;
		}
		T value = null;

		try {
			value = gson.fromJson(json, clazz);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}

		return value;
	}
	
	public static String toJson(Object o) {
		if (o == null)
			return null;
		return gson.toJson(o);
	}

	public static <T> List<T> jsonToList(String json) {
		if (TextUtils.isEmpty(json)) {
			return null;
		}
		// ListTypeToken targets List<Object>, so T does not shape the elements.
		List<T> list = gson.fromJson(json, new ListTypeToken().getType());
		return list;
	}
}
