/*
 * Records the outcome of the audio permission request on RecordLayout's hasPermission flag. The
 * flag is set true when permission is granted or already held and false when refused. The map of
 * rejected permissions is not read.
 */
package com.ximalaya.ting.android.host.view;

import com.ximalaya.ting.android.host.manager.bundleframework.route.action.main.IMainFunctionAction;

import java.util.Map;

class RecordPermissionListener implements IMainFunctionAction.IPermissionListener {
    final RecordLayout recordLayout;

    RecordPermissionListener(RecordLayout recordLayout) {
        this.recordLayout = recordLayout;
    }
    /**
     * 权限已具备或用户点击同意
     */
    @Override
    public void havedPermissionOrUseAgree() {
        recordLayout.hasPermission = true;
    }
    /**
     * 权限被拒绝
     */
    @Override
    public void userReject(Map<String, Integer> map) {
        recordLayout.hasPermission = false;
    }
}
