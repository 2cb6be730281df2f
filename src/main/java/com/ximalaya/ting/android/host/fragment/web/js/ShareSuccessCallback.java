/*
 * ScoreManage calls this after a share started through ShareScoreTask succeeds; if the fragment
 * can still update its UI, it calls the stored page callback with an empty result.
 */
package com.ximalaya.ting.android.host.fragment.web.js;

import com.ximalaya.ting.android.host.manager.account.ScoreManage;

class ShareSuccessCallback implements ScoreManage.IOnShareSuccessCallBack {
	final JSShareModule module;

	ShareSuccessCallback(JSShareModule module) {
		this.module = module;
	}

	@Override
	public void onShareSuccess() {
		if(!module.mParentFragment.canUpdateUi()) {
			return;
		}
		try {
			module.doJsCallback("", module.mParentFragment.getCallbackName());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
