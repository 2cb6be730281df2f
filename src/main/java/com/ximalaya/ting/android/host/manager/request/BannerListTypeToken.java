/*
 * TypeToken subclass that captures List<BannerModel> so Gson can build the generic list; the owner
 * reference is only stored.
 */
package com.ximalaya.ting.android.host.manager.request;

import com.google.gson.reflect.TypeToken;
import com.ximalaya.ting.android.host.model.ad.BannerModel;

import java.util.List;

class BannerListTypeToken extends TypeToken<List<BannerModel>> {
    final BannerListCallBack owner;

    BannerListTypeToken(BannerListCallBack owner) {
        this.owner = owner;
    }
}
