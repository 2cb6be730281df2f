/*
 * Turns a configuration refresh into the answer for one template ID in EntResourceLoader's
 * asynchronous lookup; errors pass through unchanged.
 */
package com.ximalaya.ting.android.live.conchugc.manager.resource.cache;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.live.conchugc.entity.EntResourceMap;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

class TemplateLookupCallback implements IDataCallBack<EntResourceMap> {

    final IDataCallBack callback;
    final String templateId;
    final EntResourceLoader loader;

    TemplateLookupCallback(EntResourceLoader loader, IDataCallBack callback, String templateId) {
        this.loader = loader;
        this.callback = callback;
        this.templateId = templateId;
    }

    @Override
    public void onSuccess(@Nullable EntResourceMap entResourceMap) {
        // Reads the loader's map, not the argument, which ResourceRefreshCallback has already
        // stored there; a missing map or an absent ID both yield onSuccess(null).
        if (loader.resourceMap != null) {
            // The callback is not null-checked here because getResourceById returns early on a
            // null callback.
            callback.onSuccess(loader.resourceMap.getTemplateById(templateId));
        } else {
            callback.onSuccess(null);
        }
    }

    @Override
    public void onError(int code, String message) {
        callback.onError(code, message);
    }
}
