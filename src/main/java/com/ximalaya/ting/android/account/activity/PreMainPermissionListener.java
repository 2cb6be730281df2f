/*
 * Receives the outcome of the permission request made in PreMainActivity.onCreate; both the
 * rejection and the granted callbacks have empty bodies, so neither result changes the activity's
 * flow.
 */
package com.ximalaya.ting.android.account.activity;

import com.ximalaya.ting.android.host.manager.bundleframework.route.action.main.IMainFunctionAction;

import java.util.Map;

class PreMainPermissionListener implements IMainFunctionAction.IPermissionListener {
	final PreMainActivity activity;

	PreMainPermissionListener(PreMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void userReject(Map<String, Integer> grantResults) {
	}

	@Override
	public void havedPermissionOrUseAgree() {
	}

}
