/*
 * Reacts to the permission result for scanning local music. When the permission is granted it
 * starts a new LocalMusicLoadTask, and when it is refused it shows a failure toast.
 */
package com.ximalaya.ting.android.music.fragment;

import android.os.AsyncTask;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.main.IMainFunctionAction;

import java.util.Map;

/**
 * Des:本地音乐权限监听
 */
class LocalBgMusicPermissionListener implements IMainFunctionAction.IPermissionListener {
    final LocalBgMusicFragment fragment;

    LocalBgMusicPermissionListener(LocalBgMusicFragment localBgMusicFragment) {
        this.fragment = localBgMusicFragment;
    }

    @Override
    public void havedPermissionOrUseAgree() {
        // A new scan starts only when there is no task or the last one has finished, so a grant
        // arriving while a task is pending or running starts nothing.
        if (this.fragment.task == null || this.fragment.task.getStatus() == AsyncTask.Status.FINISHED) {
            this.fragment.task = this.fragment.new LocalMusicLoadTask();
            this.fragment.task.myexec(new String[0]);
        }
    }

    @Override
    public void userReject(Map<String, Integer> map) {
        CustomToast.showFailToast("未获取到扫描本地音乐权限");
    }
}
