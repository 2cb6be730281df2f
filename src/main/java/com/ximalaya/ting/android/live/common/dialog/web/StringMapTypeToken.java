/*
 * Gson type token that describes Map<String, String>, for parsing JSON objects into string maps.
 */
package com.ximalaya.ting.android.live.common.dialog.web;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

 class StringMapTypeToken extends TypeToken<Map<String, String>> {
    final CommonXmlObjcJsCall call;

    StringMapTypeToken(CommonXmlObjcJsCall call) {
        this.call = call;
    }
}
