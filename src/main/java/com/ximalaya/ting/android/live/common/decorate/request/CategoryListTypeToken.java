/*
 * Captures the generic type List<DecorateCategory> for Gson by subclassing TypeToken, whose
 * getType reads the superclass type argument at runtime. It also keeps the callback that created
 * it.
 */
package com.ximalaya.ting.android.live.common.decorate.request;

import com.google.gson.reflect.TypeToken;
import com.ximalaya.ting.android.live.common.decorate.model.DecorateCategory;

import java.util.List;

class CategoryListTypeToken extends TypeToken<List<DecorateCategory>> {

    final CategoryListCallBack owner;

    CategoryListTypeToken(CategoryListCallBack callBack) {
        super();
        this.owner = callBack;
    }
}
