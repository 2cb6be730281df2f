/*
 * Receives the parsed PK grade list, stores it on PkRankIconsManager and starts background
 * preloading of its icons. On error it only clears the loading flag.
 */
package com.ximalaya.ting.android.live.common.lib.badges;

import com.ximalaya.ting.android.live.common.lib.icons.model.PkGradeInfoList;
import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

class PkRankIconCallback implements IDataCallBack<PkGradeInfoList> {

    final PkRankIconsManager manager;

    PkRankIconCallback(PkRankIconsManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSuccess(PkGradeInfoList e) {
        LiveHelper.Logger2.log("LivePkRankIconManager: " + e);
        manager.loading.set(false);
        // The list must be stored before preloadIcons runs, because preloadIcons reads gradeList
        // and returns early when it is null or empty.
        manager.gradeList = e;
        manager.preloadIcons();
    }

    @Override
    public void onError(int i, String s) {
        manager.loading.set(false);
    }

}
