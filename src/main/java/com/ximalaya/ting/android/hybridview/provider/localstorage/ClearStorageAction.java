/*
 * Empties the whole storage cache, for every namespace, on a pool thread and answers at once.
 */
package com.ximalaya.ting.android.hybridview.provider.localstorage;

import com.ximalaya.ting.android.hybridview.IHybridContainer;
import com.ximalaya.ting.android.hybridview.NativeResponse;
import com.ximalaya.ting.android.hybridview.component.Component;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;
import com.ximalaya.ting.android.hybridview.service.CompCacheService;
import com.ximalaya.ting.android.hybridview.utils.ThreadPoolHelper;

import org.json.JSONObject;

public class ClearStorageAction extends BaseStorageAction {

    @Override
    public void doAction(IHybridContainer hybridContainer, JSONObject jsonObject, BaseJsSdkAction.ActionCallback callback, Component component, String src) {
        super.doAction(hybridContainer, jsonObject, callback, component, src);

        final Runnable run = new Runnable() {
            @Override
            public void run() {
                CompCacheService.getInstance().clear();
            }
        };

        // The clear runs asynchronously, so the success reply below can reach the page before the
        // cache is actually empty.
        ThreadPoolHelper.execute(run);

        // hybridContainer must be non-null here; no reply is sent when checkLifecycle fails or
        // callback is null.
        if (hybridContainer.checkLifecycle() && null != callback) {
            callback.respond(NativeResponse.success());
        }
    }

}
