/*
 * Stores the fetched filter list in SpaceMeetFilerFragment2.scopeFilterList and caches its JSON in
 * MMKV. The static field is assigned before the check, so a null or empty result still replaces
 * it, but only a non-empty one is written to the cache. onError changes nothing.
 */
package com.ximalaya.ting.android.sea.fragment.spacemeet2;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.opensdk.util.MmkvCommonUtil;
import com.ximalaya.ting.android.sea.fragment.spacemeet2.model.SpaceMeetFilterGroupList;

final class SpaceMeetFilterCallback implements IDataCallBack<SpaceMeetFilterGroupList> {
    @Override
    public void onSuccess(@Nullable SpaceMeetFilterGroupList object) {
        SpaceMeetFilerFragment2.scopeFilterList = object;
        if (object == null || object.data == null || object.data.size() <= 0){
            return;
        }
        MmkvCommonUtil.getInstance(BaseApplication.getMyApplicationContext()).saveString("space_meet_scope_filter", object.json);

    }

    @Override
    public void onError(int code, String message) {

    }
}
