/*
 * Receives the result of a room-category list request for the home fragment, stores it in the
 * fragment's categories field and asks the fragment to redraw. On failure it first tries the
 * in-memory cached list. If that is empty, it reads a JSON copy from shared preferences under
 * key_ent_home_category and parses it with Gson. Both callbacks return early once the fragment can
 * no longer update its UI.
 */
package com.ximalaya.ting.android.live.conchugc.fragment;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.live.conchugc.entity.RoomCategoryModel;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.opensdk.util.SharedPreferencesUtil;

import java.util.List;

class CategoryListCallback implements IDataCallBack<List<RoomCategoryModel>> {

    final EntHomeFragment fragment;

    CategoryListCallback(EntHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(@Nullable List<RoomCategoryModel> object) {
        // A response that arrives after the fragment has detached touches no fields and causes no
        // redraw.
        if (!fragment.canUpdateUi()) {
            return;
        }
        // A null list is stored as is and still triggers refreshCategories.
        fragment.categories = object;
        fragment.refreshCategories();
    }

    @Override
    public void onError(int code, String message) {
        if (!fragment.canUpdateUi()) {
            return;
        }
        // 离线分类信息
        if (ToolUtil.isEmptyCollects(fragment.cachedCategories)) {
            String cacheContent = SharedPreferencesUtil.getInstance(fragment.getContext())
                    .getString("key_ent_home_category");
            if (!TextUtils.isEmpty(cacheContent)) {
                // The parsed list becomes the in-memory cache, so a later error reuses it without
                // reading preferences again.
                fragment.cachedCategories = fragment.gson
                        .fromJson(cacheContent,
                                new RoomCategoryListToken(this).getType());
            }
        }
        // If both caches are empty, categories keeps its previous value.
        if (!ToolUtil.isEmptyCollects(fragment.cachedCategories)) {
            fragment.categories = fragment.cachedCategories;
        }

        fragment.refreshCategories();
    }
}
