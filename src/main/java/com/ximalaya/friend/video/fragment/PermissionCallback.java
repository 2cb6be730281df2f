/*
 * Reacts to the storage-permission request for the video picker. Once it is granted or agreed, it
 * shows the picker's loading state and, after the page animation ends, starts loading videos
 * through a ReadyCallback. If it is refused, it shows the denial toast and closes the picker.
 */
package com.ximalaya.friend.video.fragment;

import com.ximalaya.friend.video.R;
import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.main.IMainFunctionAction;

import java.util.Map;

//检查权限
class PermissionCallback implements IMainFunctionAction.IPermissionListener {
    final VideoPickerFragment fragment;

    PermissionCallback(VideoPickerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void havedPermissionOrUseAgree() {
        fragment.onPageLoadingCompleted(BaseFragment.LoadCompleteType.LOADING);
        fragment.doAfterAnimation(new ReadyCallback(this));
    }

    @Override
    public void userReject(Map<String, Integer> failedPermMap) {
        CustomToast.showFailToast(R.string.host_deny_perm_read_sdcard);
        fragment.finishFragment();
    }
}
