/*
 * Handles the native dialog HTTP response by parsing a String result with the API's request
 * factory. It stores the parsed natives list on the API, and leaves the old list in place on any
 * other outcome.
 */
package com.ximalaya.ting.android.firework;

import app.http.HttpCallback;

import com.ximalaya.ting.android.firework.model.FireworkData;

class NativeDialogCallback extends HttpCallback
{
    final FireworkApi api;


    NativeDialogCallback(FireworkApi api)
    {
        this.api = api;
    }

    @Override
    protected void onSuccess(int code, Object result)
    {
        if (!(result instanceof String))
        {
            return;
        }

        // Parsing needs the factory, so without it the response is dropped.
        if (api.requestFactory == null)
        {
            return;
        }

        // 尝试解析
        FireworkData.WrapNativeDialog firework = FireworkData.WrapNativeDialog.parse((String) result, api.requestFactory);
        // When parsing yields null, the previous nativeDialogs are kept.
        if (firework != null)
        {
            api.nativeDialogs = firework.natives;
        }
    }

    @Override
    protected void onPayload(int code, Object datas)
    {

    }

    @Override
    protected void onError(Exception e)
    {
    }
}
