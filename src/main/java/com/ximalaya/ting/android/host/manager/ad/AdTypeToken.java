/*
 * Gson type token carrying Advertis, for parsing JSON into one ad.
 */
package com.ximalaya.ting.android.host.manager.ad;

import com.google.gson.reflect.TypeToken;
import com.ximalaya.ting.android.opensdk.model.advertis.Advertis;

final class AdTypeToken extends TypeToken<Advertis> {
    AdTypeToken() {
    }
}
