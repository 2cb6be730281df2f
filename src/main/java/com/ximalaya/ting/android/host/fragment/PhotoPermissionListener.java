/*
 * Reacts to the permission request for photo selection: on grant it starts loading image buckets,
 * on refusal it shows the read-storage denial toast and closes the fragment.
 */
package com.ximalaya.ting.android.host.fragment;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.R;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.main.IMainFunctionAction;

import java.util.Map;

class PhotoPermissionListener implements IMainFunctionAction.IPermissionListener {

    final SelectLocalPhotoFragment fragment;

    PhotoPermissionListener(SelectLocalPhotoFragment selectLocalPhotoFragment) {
        this.fragment = selectLocalPhotoFragment;
    }

    @Override // com.ximalaya.ting.android.host.manager.bundleframework.route.action.main.IMainFunctionAction.IPermissionListener
    public void havedPermissionOrUseAgree() {
        // The task receives this listener rather than the fragment and is started with an empty
        // argument array.
        new LoadImageBucketsTask(this).myexec(new Void[0]);
    }

    @Override // com.ximalaya.ting.android.host.manager.bundleframework.route.action.main.IMainFunctionAction.IPermissionListener
    public void userReject(Map<String, Integer> map) {
        CustomToast.showFailToast(R.string.host_deny_perm_read_sdcard);
        // The denied-permission map is not consulted; any refusal ends the page.
        this.fragment.finishFragment();
    }
}
