/*
 * Background task, run by PkRankIconsManager.preloadIcons, that starts downloads of both icon urls
 * for each non-null grade entry.
 */
package com.ximalaya.ting.android.live.common.lib.badges;

import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.live.common.lib.icons.model.PkGradeInfoList;

class PkRankPreloadTask implements Runnable {

    final PkRankIconsManager manager;

    PkRankPreloadTask(PkRankIconsManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        try {
            // The list is checked again here because gradeList can be replaced between scheduling
            // and running.
            if (manager.gradeList != null && !ToolUtil.isEmptyCollects(manager.gradeList.mPkGradeInfoList)) {
                int size = manager.gradeList.mPkGradeInfoList.size();
                for (int i = 0; i < size; i++) {
                    PkGradeInfoList.PkGradeInfo info = manager.gradeList.mPkGradeInfoList.get(i);
                    if (info != null) {
                        manager.downloadIcon(info.getIcon(), info.getGrade());
                        manager.downloadIcon(info.getUpActIcon(), info.getGrade());
                    }
                }
            }
        } catch (Exception e) {
            // Any exception ends the loop and is only printed, so the remaining entries are not
            // downloaded.
            e.printStackTrace();
        }
    }
}
