/*
 * Passes a load-more page of dynamic items to DynamicCollectFragment. A page goes to
 * onLoadMoreSuccess, and an error is shown as a toast before it reaches onLoadMoreFailed.
 */
package com.ximalaya.ting.android.main.space.main;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.main.common.model.dynamic.item.DynamicItemList;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

class DynamicCollectListCallback implements IDataCallBack<DynamicItemList>{

    final DynamicCollectFragment collectFragment;

    DynamicCollectListCallback(DynamicCollectFragment collectFragment) {
        this.collectFragment = collectFragment;
    }

    @Override
    public void onSuccess(@Nullable DynamicItemList object) {
        // This success path has no canUpdateUi check, so the call is made whatever state the
        // fragment is in.
        collectFragment.onLoadMoreSuccess(object);
    }

    @Override
    public void onError(int code, String message) {
        // The toast shows only the message, while the fragment receives both code and message.
        CustomToast.showFailToast(message);
        collectFragment.onLoadMoreFailed(code, message);
    }
}
