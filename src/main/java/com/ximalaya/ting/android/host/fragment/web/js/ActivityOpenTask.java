/*
 * Runnable that JSShareModule.openActivity posts: a negative id, including the -1 a failed parse
 * leaves, shows a toast; otherwise sharing opens with type 14.
 */
package com.ximalaya.ting.android.host.fragment.web.js;

import com.ximalaya.ting.android.host.util.ShareHelper;

class ActivityOpenTask implements Runnable {
	final JSShareModule module;
	final int activityId;

	ActivityOpenTask(JSShareModule module, int activityId) {
		this.module = module;
		this.activityId = activityId;
	}

	@Override
	public void run() {
		if (activityId < 0) {
			module.showToastShort("活动不存在！");
		} else {
			ShareHelper.shareByType(module.mParentFragment.getActivity(), activityId, 14);
		}
	}
}
