/*
 * Receives the outcome of the permission check started by checkPermissionThenRun. A grant runs the
 * wrapped callback. A denial shows one toast per denied permission, and the callback does not run.
 */
package com.ximalaya.ting.android.sea.fragment.voiceanalyze;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.main.IMainFunctionAction;

import java.util.Map;
import java.util.Set;

class RecordPermissionListener implements IMainFunctionAction.IPermissionListener {
    final VoiceRecordPresenter presenter;
    final Runnable runnable;

    RecordPermissionListener(VoiceRecordPresenter presenter, Runnable runnable) {
        this.presenter = presenter;
        this.runnable = runnable;
    }

    @Override
    public void havedPermissionOrUseAgree() {
        runnable.run();
    }

    @Override
    public void userReject(Map<String, Integer> deniedMap) {
        // A null or empty denial map shows no toast at all.
        if (deniedMap != null && deniedMap.size() > 0) {
            Set<String> deniedPermissionSet = deniedMap.keySet();
            for (String key : deniedPermissionSet) {
                // The toast puts the raw permission name in front of a message asking the user to
                // enable the permission in the app settings.
                CustomToast.showToast(key + " 权限被禁止，请前往设置中打开应用权限");
            }
        }
    }
}
