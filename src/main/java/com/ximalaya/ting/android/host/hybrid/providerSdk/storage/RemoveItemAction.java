/*
 * Validates a remove request's key and resolves the caller's domain with getCompId. It then hands
 * a RemoveItemTask, together with the callback, to ThreadPoolHelper.execute.
 */
package com.ximalaya.ting.android.host.hybrid.providerSdk.storage;

import android.text.TextUtils;

import com.ximalaya.ting.android.hybridview.IHybridContainer;
import com.ximalaya.ting.android.hybridview.NativeResponse;
import com.ximalaya.ting.android.hybridview.component.Component;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;
import com.ximalaya.ting.android.hybridview.utils.ThreadPoolHelper;

import org.json.JSONObject;

public class RemoveItemAction extends BaseStorageAction {

    @Override
    public void doAction(
            IHybridContainer mContainer,
            JSONObject args,
            BaseJsSdkAction.ActionCallback callback,
            Component funcComp,
            String sourceUrl) {

        super.doAction(mContainer, args, callback, funcComp, sourceUrl);

        // optString returns "" for an absent key, so that case fails here with code -1 before any
        // task is created.
        String key = args.optString("key");
        if (TextUtils.isEmpty(key)) {
            callback.respond(NativeResponse.fail(-1L, "args is illegal:key is empty"));
            return;
        }
        String compId = getCompId(funcComp, sourceUrl);
        ThreadPoolHelper.execute(new RemoveItemTask(this, compId, key, callback));
    }

	/**
	 * The storage actions report false here; SetItemAction gets the same value from
	 * BaseStorageAction.
	 */
	@Override
	public boolean needStatRunloop() {
		return false;
	}
}
