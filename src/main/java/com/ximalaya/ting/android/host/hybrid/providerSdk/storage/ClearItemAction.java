/*
 * Handles a clear request by deleting every stored item in the caller's domain. getCompId supplies
 * the domain, and a ClearItemRunnable is handed to ThreadPoolHelper.execute to do the delete and
 * reply through the callback.
 */
package com.ximalaya.ting.android.host.hybrid.providerSdk.storage;

import com.ximalaya.ting.android.hybridview.IHybridContainer;
import com.ximalaya.ting.android.hybridview.component.Component;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;
import com.ximalaya.ting.android.hybridview.utils.ThreadPoolHelper;

import org.json.JSONObject;

public class ClearItemAction extends BaseStorageAction {

    @Override
    public void doAction(
            IHybridContainer mContainer,
            JSONObject args,
            BaseJsSdkAction.ActionCallback callback,
            Component funcComp,
            String sourceUrl) {

        super.doAction(mContainer, args, callback, funcComp, sourceUrl);
        // No key is read from args, because the whole domain is cleared.
        String compId = getCompId(funcComp, sourceUrl);
        ThreadPoolHelper.execute(new ClearItemRunnable(this, compId, callback));
    }

	@Override
	public boolean needStatRunloop() {
		return false;
	}
}
