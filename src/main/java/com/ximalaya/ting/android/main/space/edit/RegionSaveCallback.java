/*
 * Receives the raw reply to saving the chosen region and keeps the StringBuilder whose text goes
 * back to the caller on success. A non-empty reply is parsed after the fragment's animation by a
 * RegionSaveReadyHandler, while an error sets isCityListShowing to true and shows the message.
 */
package com.ximalaya.ting.android.main.space.edit;

import android.text.TextUtils;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

class RegionSaveCallback implements IDataCallBack<String> {

    final RegionSelectFragment fragment;
    final StringBuilder builder;

    RegionSaveCallback(RegionSelectFragment fragment, StringBuilder builder) {
        this.fragment = fragment;
        this.builder = builder;
    }

    @Override
    public void onSuccess(String result) {
        // An empty or null reply leaves the fragment unchanged.
        if (!TextUtils.isEmpty(result)) {
            fragment.doAfterAnimation(new RegionSaveReadyHandler(this, result));
        }
    }

    @Override
    public void onError(int code, String message) {
        fragment.isCityListShowing = true;
        CustomToast.showFailToast(message);
    }
}
