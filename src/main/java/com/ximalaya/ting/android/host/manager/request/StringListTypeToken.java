/*
 * TypeToken subclass capturing List<String> for Gson; the owner reference is only stored.
 */
package com.ximalaya.ting.android.host.manager.request;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class StringListTypeToken extends TypeToken<List<String>> {
    final StringListCallBack owner;

    StringListTypeToken(StringListCallBack owner) {
        this.owner = owner;
    }
}
