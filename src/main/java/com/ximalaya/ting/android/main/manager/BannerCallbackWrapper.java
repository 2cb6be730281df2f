/*
 * Passes the focus-ad banner list fetched by MainFunctionActionImpl.getFocusAd, or its error code
 * and message, unchanged to the caller's callback.
 */
package com.ximalaya.ting.android.main.manager;

import com.ximalaya.ting.android.host.model.ad.BannerModel;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

import java.util.List;

class BannerCallbackWrapper implements IDataCallBack<List<BannerModel>> {

    final MainFunctionActionImpl owner;
    final IDataCallBack callback;

    BannerCallbackWrapper(MainFunctionActionImpl owner, IDataCallBack callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onSuccess(List<BannerModel> object) {
        // callback must not be null; nothing here guards against it.
        callback.onSuccess(object);
    }

    @Override
    public void onError(int code, String message) {
        callback.onError(code, message);
    }
}
