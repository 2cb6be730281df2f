/*
 * Carries one permission request's context so the manager can continue after the user answers. On
 * grant it starts recording with the saved request id, container and callback; on refusal it fails
 * the callback with code -1.
 */
package com.ximalaya.ting.android.host.hybrid.providerSdk.miniGame;

import com.ximalaya.ting.android.host.manager.bundleframework.route.action.main.IMainFunctionAction;
import com.ximalaya.ting.android.hybridview.IJsSdkContainer;
import com.ximalaya.ting.android.hybridview.NativeResponse;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;

import java.util.Map;

class RecordPermissionListener implements IMainFunctionAction.IPermissionListener {
    final MiniGameAudioManager owner;
    final long requestId;
    final IJsSdkContainer container;
    final BaseJsSdkAction.ActionCallback action;

    RecordPermissionListener(MiniGameAudioManager owner, long requestId, IJsSdkContainer container, BaseJsSdkAction.ActionCallback action) {
        this.owner = owner;
        this.requestId = requestId;
        this.container = container;
        this.action = action;
    }

    @Override
    public void havedPermissionOrUseAgree() {
        owner.startRecording(requestId, container, action);
    }

    @Override
    public void userReject(Map<String, Integer> map) {
        // The map of refused permissions is not consulted, so every refusal gives the same
        // failure.
        action.respond(NativeResponse.fail(-1L, "获取录音权限失败"));
    }
}
