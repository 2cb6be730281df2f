/*
 * Forwards scheme list results and errors unchanged to an optional outer callback, so a null
 * callback simply drops them. The manager's stored settings are not touched.
 */
package com.ximalaya.ting.android.route.scheme;

import com.ximalaya.ting.android.hybrid.intercept.IFetchCallback;
import com.ximalaya.ting.android.route.scheme.model.RouterSchemeModel;

import java.util.List;

/**
 * RouterSchemeManager 暴露给外部的bridge
 */
class DelegatingFetchCallback implements IFetchCallback<List<RouterSchemeModel>>
{

    final RouterSchemeManager manager;
    final IFetchCallback callback;

    DelegatingFetchCallback(RouterSchemeManager manager, IFetchCallback callback)
    {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onSuccess(List<RouterSchemeModel> result)
    {
        if(callback != null){
            callback.onSuccess(result);
        }
    }

    @Override
    public void onError(String msg)
    {
        if(callback != null){
            callback.onError(msg);
        }
    }
}
