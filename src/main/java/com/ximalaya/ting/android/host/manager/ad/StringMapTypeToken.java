/*
 * Carries the Map<String, String> type so Gson can deserialize string maps.
 */
package com.ximalaya.ting.android.host.manager.ad;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

final class StringMapTypeToken extends TypeToken<Map<String, String>> {
}
