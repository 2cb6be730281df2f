/*
 * Captures List<RoomCategoryModel> as a full generic type for Gson, which erasure would otherwise
 * hide. owner keeps the creating callback.
 */
package com.ximalaya.ting.android.live.conchugc.request;

import com.google.gson.reflect.TypeToken;
import com.ximalaya.ting.android.live.conchugc.entity.RoomCategoryModel;

import java.util.List;

class RoomCategoryListTypeToken extends TypeToken<List<RoomCategoryModel>> {
    final RoomCategoryListCallback owner;

    RoomCategoryListTypeToken(RoomCategoryListCallback owner) {
        this.owner = owner;
    }
}
