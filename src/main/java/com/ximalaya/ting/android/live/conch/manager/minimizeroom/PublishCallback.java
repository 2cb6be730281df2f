/*
 * Receives the publish result for PermissionListener2. When publishing starts for a guest user
 * type, it starts user-status polling on the room. All other callbacks do nothing.
 */
package com.ximalaya.ting.android.live.conch.manager.minimizeroom;

import com.ximalaya.ting.android.live.lib.stream.publish.IStreamPublishManager;

class PublishCallback implements IStreamPublishManager.IPublishCallback {
    final PermissionListener2 permissionListener;

    PublishCallback(PermissionListener2 permissionListener) {
        this.permissionListener = permissionListener;
    }

    @Override
    public void onStartResult(boolean success, int failCode) {
        // On failure, or for a user type that is not a guest, no polling starts and failCode is
        // not used.
        if (success && permissionListener.room.isGuestUserType(permissionListener.userType)) {
            permissionListener.room.startUserStatusPolling();
        }
    }

    @Override
    public void onDisconnect() {

    }

    @Override
    public void onReconnect() {

    }

    @Override
    public void onKickOut() {

    }

    @Override
    public void onAfterInitSdk() {

    }

    @Override
    public void onMixStreamResult(boolean success, int failCode) {

    }
}
