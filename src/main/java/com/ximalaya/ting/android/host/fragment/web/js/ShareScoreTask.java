/*
 * Runnable that JSShareModule.openActivityWithCallback posts: a negative id shows a toast.
 * Otherwise it opens sharing with type 14 and, when a callback name is given, stores it and hands
 * the module's shareSuccessCallback to ScoreManage.
 */
package com.ximalaya.ting.android.host.fragment.web.js;

import android.text.TextUtils;

import com.ximalaya.ting.android.host.manager.account.ScoreManage;
import com.ximalaya.ting.android.host.util.ShareHelper;

class ShareScoreTask implements Runnable {
	final JSShareModule module;
	final int activityId;
	final String callbackName;

	ShareScoreTask(JSShareModule module, int activityId, String callbackName) {
		this.module = module;
		this.activityId = activityId;
		this.callbackName = callbackName;
	}

	@Override
	public void run() {
		if (activityId < 0) {
			module.showToastShort("活动不存在！");
		} else {
			try {
				ShareHelper.shareByType(module.mParentFragment.getActivity(), activityId, 14);
				if (!TextUtils.isEmpty(callbackName)) {
					module.mParentFragment.setCallbackName(callbackName);
					if (ScoreManage.getInstance(module.mContext) != null) {
						ScoreManage.getInstance(module.mContext).setShareSuccessCallBack(module.shareSuccessCallback);
					}
				}
			} catch (Exception e) {
				// Any exception from the launch or the registration is printed and swallowed on
				// the UI thread.
				e.printStackTrace();
			}
		}


	}
}
