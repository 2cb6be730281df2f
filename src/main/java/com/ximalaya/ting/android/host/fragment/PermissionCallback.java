/*
 * Receives the storage permission result for ImageMultiPickFragment. On grant or agreement it
 * starts a LoadImagesTask with itself as the outer reference. On rejection it shows a failure
 * toast and closes the picker.
 */
package com.ximalaya.ting.android.host.fragment;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.R;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.main.IMainFunctionAction;

import java.util.Map;

class PermissionCallback implements IMainFunctionAction.IPermissionListener {
    final ImageMultiPickFragment fragment;
    
    PermissionCallback(ImageMultiPickFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void havedPermissionOrUseAgree() {
        // A new task is made for each grant, since each task keeps its own loading dialog.
        LoadImagesTask task = new LoadImagesTask(this);
        task.myexec();
    }
    
    @Override
    public void userReject(Map<String, Integer> permissionResultMap) {
        CustomToast.showFailToast(R.string.host_deny_perm_read_sdcard);
        fragment.finishFragment();
    }
}
