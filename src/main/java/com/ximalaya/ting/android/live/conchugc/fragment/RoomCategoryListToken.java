/*
 * Gson type token for a List of RoomCategoryModel, used by CategoryListCallback to parse the
 * cached category JSON. It captures the generic list type, which a plain class literal cannot
 * express.
 */
package com.ximalaya.ting.android.live.conchugc.fragment;

import com.google.gson.reflect.TypeToken;
import com.ximalaya.ting.android.live.conchugc.entity.RoomCategoryModel;

import java.util.List;

/**
 * @description 解析房间分类列表
 */
class RoomCategoryListToken extends TypeToken<List<RoomCategoryModel>> {

    final CategoryListCallback owner;

    RoomCategoryListToken(CategoryListCallback owner) {
        this.owner = owner;
    }
}
