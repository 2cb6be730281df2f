/*
 * Gson type token for HashMap<String, String>, used to parse the stored image host map.
 */
package com.ximalaya.ting.android.host.manager.freeflow;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

final class StringMapTypeToken extends TypeToken<HashMap<String, String>> {
}
