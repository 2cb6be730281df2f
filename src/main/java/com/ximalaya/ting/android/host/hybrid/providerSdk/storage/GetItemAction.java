/*
 * Validates a get request's key and resolves the caller's domain with getCompId. It then hands a
 * GetItemRunnable to ThreadPoolHelper.execute, which looks the item up and answers through the
 * callback.
 */
package com.ximalaya.ting.android.host.hybrid.providerSdk.storage;

import android.text.TextUtils;

import com.ximalaya.ting.android.hybridview.IHybridContainer;
import com.ximalaya.ting.android.hybridview.NativeResponse;
import com.ximalaya.ting.android.hybridview.component.Component;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;
import com.ximalaya.ting.android.hybridview.utils.ThreadPoolHelper;

import org.json.JSONObject;

public class GetItemAction extends BaseStorageAction {

    @Override
    public void doAction(
            IHybridContainer mContainer,
            JSONObject args,
            BaseJsSdkAction.ActionCallback callback,
            Component funcComp,
            String sourceUrl) {

        super.doAction(mContainer, args, callback, funcComp, sourceUrl);
        // optString yields "" when "key" is absent, so a missing key fails the same way as an
        // empty one: code -1, and no runnable is started.
        String key = args.optString("key");
        if (TextUtils.isEmpty(key)) {
            callback.respond(NativeResponse.fail(-1L, "args is illegal:key is empty"));
            return;
        }
        String compId = getCompId(funcComp, sourceUrl);
        ThreadPoolHelper.execute(new GetItemRunnable(this, compId, key, callback));
    }

	@Override
	public boolean needStatRunloop() {
		return false;
	}
}
