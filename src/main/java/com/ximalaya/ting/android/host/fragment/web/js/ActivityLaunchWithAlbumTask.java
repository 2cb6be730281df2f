/*
 * Runnable that JSShareModule.openActivityWithAlbum posts to the UI thread; it behaves like
 * ActivityLaunchTask but passes share type 15.
 */
package com.ximalaya.ting.android.host.fragment.web.js;

import com.ximalaya.ting.android.host.util.ShareHelper;

class ActivityLaunchWithAlbumTask implements Runnable {
    final JSShareModule module;
    final int activityId;
    final long albumId;

    ActivityLaunchWithAlbumTask(JSShareModule module, int activityId
            , long albumId) {
        this.module = module;
        this.activityId = activityId;
        this.albumId = albumId;
    }

    @Override
    public void run() {
        // A failed parse in openActivityWithAlbum leaves activityId at -1, so text such as "abc"
        // ends in the toast.
        if(activityId>=0 && albumId>=0){
            ShareHelper.shareByIdAndType(module.mParentFragment.getActivity(), activityId, albumId, 15);
        } else {
            module.showToastShort("活动不存在！");
        }
    }


}
