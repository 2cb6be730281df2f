/*
 * Runnable that JSShareModule.openActivityWithId posts to the UI thread: when both ids are
 * non-negative it opens sharing with type 16, otherwise it shows an "activity does not exist"
 * toast.
 */
package com.ximalaya.ting.android.host.fragment.web.js;

import com.ximalaya.ting.android.host.util.ShareHelper;

class ActivityLaunchTask implements Runnable {
	final JSShareModule module;
	final int activityId;
	final long albumId;

	ActivityLaunchTask(JSShareModule module, int activityId
			, long albumId) {
		this.module = module;
		this.activityId = activityId;
		this.albumId = albumId;
	}

	@Override
	public void run() {
		if(activityId>=0 && albumId>=0){
			ShareHelper.shareByIdAndType(module.mParentFragment.getActivity(), activityId, albumId, 16);
		} else {
			module.showToastShort("活动不存在！");
		}
	}
}
