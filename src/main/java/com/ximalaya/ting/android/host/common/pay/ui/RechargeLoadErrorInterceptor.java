/*
 * Bundle-load error hook for the recharge screen. It finishes the fragment that failed to load, if
 * it is a BaseFragment2, and then calls onPayFallback on the owning RechargeDiamondSubFragment.
 */
package com.ximalaya.ting.android.host.common.pay.ui;

import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.reactnative.IRNFragmentRouter;

class RechargeLoadErrorInterceptor implements IRNFragmentRouter.ILoadBundleErrorInterceptor {
	final RechargeDiamondSubFragment fragment;

	RechargeLoadErrorInterceptor(RechargeDiamondSubFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onLoadError(BaseFragment fragment) {
		// Only BaseFragment2 exposes finish here. Other fragment types stay open, but the fallback
		// still runs.
		if (fragment instanceof BaseFragment2){
			((BaseFragment2) fragment).finish();
		}
		this.fragment.onPayFallback();
		return true;
	}
}
