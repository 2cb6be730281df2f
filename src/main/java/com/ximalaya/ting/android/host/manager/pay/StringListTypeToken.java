/*
 * Gives Gson the List<String> type for parsing stored message ids.
 */
package com.ximalaya.ting.android.host.manager.pay;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class StringListTypeToken extends TypeToken<List<String>> {
}
