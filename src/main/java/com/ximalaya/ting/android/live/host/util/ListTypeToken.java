package com.ximalaya.ting.android.live.host.util;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * List 的 {@link TypeToken}
 */
final class ListTypeToken extends TypeToken<List<Object>> {
}
