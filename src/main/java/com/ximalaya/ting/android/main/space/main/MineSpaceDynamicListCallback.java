/*
 * Passes a load-more page of dynamic items to MineSpaceDynamicFragment. A page goes to
 * onLoadMoreSuccess, and an error is shown as a toast before it reaches onLoadMoreFailed.
 */
package com.ximalaya.ting.android.main.space.main;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.main.common.model.dynamic.item.DynamicItemList;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

class MineSpaceDynamicListCallback implements IDataCallBack<DynamicItemList> {

    final MineSpaceDynamicFragment spaceFragment;

    MineSpaceDynamicListCallback(MineSpaceDynamicFragment spaceFragment) {
        this.spaceFragment = spaceFragment;
    }

    @Override
    public void onSuccess(@Nullable DynamicItemList object) {
        // There is no canUpdateUi check here, so the page reaches the fragment even after its UI
        // has gone.
        spaceFragment.onLoadMoreSuccess(object);
    }

    @Override
    public void onError(int code, String message) {
        CustomToast.showFailToast(message);
        spaceFragment.onLoadMoreFailed(code, message);
    }
}
