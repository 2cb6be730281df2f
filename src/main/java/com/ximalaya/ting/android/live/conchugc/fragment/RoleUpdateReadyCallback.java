/*
 * Once ready, applies the fragment's current user role to the seat panel and to the stream
 * component. Any component that is absent is skipped, and nothing happens if the page can no
 * longer update its UI.
 */
package com.ximalaya.ting.android.live.conchugc.fragment;

import com.ximalaya.ting.android.framework.commoninterface.IHandleOk;

class RoleUpdateReadyCallback implements IHandleOk {
    final ConchEntRoomFragment fragment;

    RoleUpdateReadyCallback(ConchEntRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReady() {
        if (!fragment.canUpdateUi()) {
            return;
        }
        if (fragment.seatPanelComponent != null) {
            fragment.seatPanelComponent.updateUiByRole(fragment.userRoleInfo);
        }
        // The stream type is read from the role object, so a null role is only guarded here; the
        // seat panel receives userRoleInfo even when it is null.
        if (fragment.streamComponent != null && fragment.userRoleInfo != null) {
            fragment.streamComponent.updateStreamType(fragment.userRoleInfo.getStreamRoleType());
        }
    }
}
