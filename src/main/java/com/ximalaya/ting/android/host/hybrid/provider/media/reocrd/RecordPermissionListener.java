/*
 * Handles the result of the record-audio permission request. On grant or user agreement, it starts
 * recording through startRecordInternal with the stored container, callback and state. On refusal,
 * it fails the request with code -1 and a permission-failure message.
 */
package com.ximalaya.ting.android.host.hybrid.provider.media.reocrd;

import com.ximalaya.ting.android.host.manager.bundleframework.route.action.main.IMainFunctionAction;
import com.ximalaya.ting.android.hybridview.IHybridContainer;
import com.ximalaya.ting.android.hybridview.NativeResponse;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;

import java.util.Map;

class RecordPermissionListener implements IMainFunctionAction.IPermissionListener {
    final BaseRecordAction action;
    final IHybridContainer container;
    final BaseJsSdkAction.ActionCallback callback;
    final BaseRecordAction.RecordState listener;

    RecordPermissionListener(BaseRecordAction action, IHybridContainer container, BaseJsSdkAction.ActionCallback callback, BaseRecordAction.RecordState listener) {
        this.action = action;
        this.container = container;
        this.callback = callback;
        this.listener = listener;

    }

    @Override
    public void havedPermissionOrUseAgree() {
        action.startRecordInternal(container, callback, false, listener);
    }

    @Override
    public void userReject(Map<String, Integer> map) {
        // The map of refused permissions is ignored. The page only gets the generic failure.
        callback.respond(NativeResponse.fail(-1L, "获取录音权限失败"));
    }
}
