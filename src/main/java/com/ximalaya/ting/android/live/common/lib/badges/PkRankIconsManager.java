/*
 * PK rank cache. A request fetches a PkGradeInfoList, and PkRankIconCallback stores it in
 * gradeList. preloadIcons then runs PkRankPreloadTask on a background executor, which calls
 * downloadIcon for each grade's images. This cache keeps no data map, and loadIfNeeded checks only
 * the loading flag, so the throttle in requestData is what limits repeated requests.
 */
package com.ximalaya.ting.android.live.common.lib.badges;

import android.content.Context;
import android.text.TextUtils;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.live.common.lib.badges.request.LiveIconRequest;
import com.ximalaya.ting.android.live.common.lib.icons.model.PkGradeInfoList;
import com.ximalaya.ting.android.opensdk.util.MyAsyncTask;

class PkRankIconsManager extends AbsIconsManager {

    PkGradeInfoList gradeList;

    private Context context;

    private long lastLoadTime;

    // 2s 间隔的限制, 防止请求发得太多
    private static final long DURATION = 2000;

    @Override
    public void requestData(Object o) {
        // A throttled call returns without setting loading. For example, lastLoadTime starts at 0,
        // so the first call passes; a second call 1500 ms later is dropped, and one 2000 ms later
        // goes out.
        if (System.currentTimeMillis() - lastLoadTime < DURATION) {
            return;
        }
        lastLoadTime = System.currentTimeMillis();
        loading.set(true);
        LiveIconRequest.requestPkGradeInfo(new PkRankIconCallback(this));
    }

    @Override
    public void reload(Object o) {
        requestData(o);
    }

    public PkGradeInfoList.PkGradeInfo getGradeInfo(int rank) {
        if (gradeList == null) {
            return null;
        }
        return gradeList.getInfoByGrade(rank);
    }

    @Override
    public void loadIfNeeded(Object o) {
        if (loading.get()) {
            return;
        }

        // The application context is kept instead of the caller's context, so downloads do not
        // hold on to an activity.
        if (o instanceof Context) {
            context = ((Context) o).getApplicationContext();
        } else {
            context = BaseApplication.getMyApplicationContext();
        }

        requestData(o);
    }

    final void preloadIcons() {
        if (gradeList == null || ToolUtil.isEmptyCollects(gradeList.mPkGradeInfoList)) {
            return;
        }
        MyAsyncTask.execute(new PkRankPreloadTask(this));
    }

    @Override
    public void initContext(Context context) {
        if (context != null) {
            this.context = context.getApplicationContext();
        } else {
            this.context = BaseApplication.getMyApplicationContext();
        }
    }

    final void downloadIcon(String url, int grade) {
        // Empty urls are skipped. context must already have been set by loadIfNeeded or
        // initContext.
        if (!TextUtils.isEmpty(url)) {
            ImageManager.from(context).downloadBitmap(url, new PkRankDownloadCallback(this, url, grade));
        }
    }

}
