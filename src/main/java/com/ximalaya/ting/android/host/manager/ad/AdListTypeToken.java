/*
 * Gson type token carrying List<Advertis>, for parsing JSON into a typed list of ads.
 */
package com.ximalaya.ting.android.host.manager.ad;

import com.google.gson.reflect.TypeToken;
import com.ximalaya.ting.android.opensdk.model.advertis.Advertis;

import java.util.List;

final class AdListTypeToken extends TypeToken<List<Advertis>> {
    AdListTypeToken() {
    }
}
