package com.ximalaya.ting.android.main.chat.fragment;

import com.ximalaya.ting.android.host.manager.bundleframework.route.action.main.IMainFunctionAction;

import java.util.Map;

/**
 * Records the permission outcome on the fragment's pendingFlag. It is true once granted or
 * agreed to, and false when refused.
 */
class PermissionCallback implements IMainFunctionAction.IPermissionListener {
    final TalkRecordListener outer;

    PermissionCallback(TalkRecordListener outer) {
        this.outer = outer;
    }

    @Override
    public void havedPermissionOrUseAgree() {
        outer.fragment.pendingFlag = true;
    }

    @Override
    public void userReject(Map<String, Integer> notGrantedPermissionsMap) {
        outer.fragment.pendingFlag = false;
    }
}
