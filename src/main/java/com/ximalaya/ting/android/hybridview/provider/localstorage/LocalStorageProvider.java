/*
 * Binds the four JavaScript storage call names to the action classes that serve them: setStorage,
 * getStorage and removeStorage work on one key under the caller's namespace in the shared
 * component cache, and clearStorage empties that cache entirely.
 */
package com.ximalaya.ting.android.hybridview.provider.localstorage;

import com.ximalaya.ting.android.hybridview.IHybridContainer;
import com.ximalaya.ting.android.hybridview.IJsSdkContainer;
import com.ximalaya.ting.android.hybridview.ILifeCycleListener;
import com.ximalaya.ting.android.hybridview.provider.ActionProvider;
import com.ximalaya.ting.android.hybridview.service.CompCacheService;

public class LocalStorageProvider  extends ActionProvider {
	
	private ILifeCycleListener lifeCycleListener;

	/**
	 * The strings registered here are the names the page uses to call each action; renaming one
	 * breaks pages that call the old name.
	 */
	public LocalStorageProvider() {
		this.addAction("setStorage", SetStorageAction.class);
		this.addAction("getStorage", GetStorageAction.class);
		this.addAction("removeStorage", RemoveStorageAction.class);
		this.addAction("clearStorage", ClearStorageAction.class);
	}

	// Trims the storage cache once the container is destroyed
	private void ensureLifeCycleListener(IHybridContainer webView) {
		if (lifeCycleListener == null) {
			lifeCycleListener = new ILifeCycleListener.DefaultLifeCycleListener() {

				@Override
				public void onDestroy(IJsSdkContainer webView) {
					CompCacheService.getInstance().trimToLimit();
					lifeCycleListener = null;
				}
			};
			
			webView.registerLifeCycleListener(lifeCycleListener);
		}
	}

}
