package com.ximalaya.ting.android.live.host.util;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

/**
 * Map 的 {@link TypeToken}
 */
final class MapTypeToken extends TypeToken<HashMap<String, Object>> {
}
