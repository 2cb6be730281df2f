/*
 * Gson type token that captures Map<String, String>, so CleanDownloadedApkTask can parse its
 * stored JSON into a typed string map.
 */
package com.ximalaya.ting.android.host.receiver;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

class StringMapTypeToken extends TypeToken<Map<String, String>> {
    final CleanDownloadedApkTask owner;

    StringMapTypeToken(CleanDownloadedApkTask owner) {
        super();
        this.owner = owner;
    }
}
