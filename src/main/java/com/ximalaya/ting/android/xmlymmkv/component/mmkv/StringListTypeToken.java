package com.ximalaya.ting.android.xmlymmkv.component.mmkv;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * The type of a list of strings, for Gson.
 */
class StringListTypeToken extends TypeToken<List<String>> {
}
