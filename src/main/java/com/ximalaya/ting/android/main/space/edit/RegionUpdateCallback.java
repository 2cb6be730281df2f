/*
 * Receives the reply to a location update and defers the result code to a RegionUpdateReadyHandler
 * run after the fragment's animation; errors show the message as a failure toast.
 */
package com.ximalaya.ting.android.main.space.edit;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

class RegionUpdateCallback implements IDataCallBack<Integer> {

    final EditMineDataFragment fragment;

    RegionUpdateCallback(EditMineDataFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Integer resultCode) {
        fragment.doAfterAnimation(new RegionUpdateReadyHandler(this, resultCode));
    }

    @Override
    public void onError(int code, String message) {
        CustomToast.showFailToast(message);
    }

}
