/*
 * Gson type token for List<Advertis>, so JSON can be parsed into a typed ad list; the stored
 * manager does not affect the captured type.
 */
package com.ximalaya.ting.android.host.manager.ad;

import com.google.gson.reflect.TypeToken;
import com.ximalaya.ting.android.opensdk.model.advertis.Advertis;

import java.util.List;

class AdvertisListType extends TypeToken<List<Advertis>> {

    final WelcomeAdManager manager;
    AdvertisListType(WelcomeAdManager manager) {
        this.manager = manager;
    }

}
