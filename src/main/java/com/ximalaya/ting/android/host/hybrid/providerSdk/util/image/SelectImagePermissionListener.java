/*
 * Permission listener for image picking. When access is granted, it opens the selectImage page
 * capped at maxCount choices and routes the result through SelectImageCallback to the controller.
 * When the user rejects, the JS callback gets a failure.
 */
package com.ximalaya.ting.android.host.hybrid.providerSdk.util.image;

import android.content.Intent;

import com.ximalaya.ting.android.host.manager.bundleframework.route.action.main.IMainFunctionAction;
import com.ximalaya.ting.android.hybridview.IHybridContainer;
import com.ximalaya.ting.android.hybridview.NativeResponse;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;

import java.util.Map;

class SelectImagePermissionListener implements IMainFunctionAction.IPermissionListener {

    final UploadImageAction action;


    final IHybridContainer container;

    final BaseJsSdkAction.ActionCallback callback;

    final ActImageController controller;

    /**
     * Sent to the picker as its _max_select limit.
     */
    final int maxCount;

    SelectImagePermissionListener(UploadImageAction action, int maxCount, IHybridContainer container, ActImageController controller, BaseJsSdkAction.ActionCallback callback) {

        this.action = action;
        this.maxCount = maxCount;

        this.container = container;
        this.controller = controller;
        this.callback = callback;
    }


    @Override
    public void havedPermissionOrUseAgree() {
        // The page is chosen by the _fragment_name extra, not by an explicit component.
        Intent intent = new Intent();
        intent.putExtra("_fragment_name", "selectImage");
        intent.putExtra("_max_select", maxCount);
        // SelectImageCallback reads callback and controller from this instance, so both must be
        // set here.
        container.startPageForResult(intent, new SelectImageCallback(this));
    }

    @Override
    public void userReject(Map<String, Integer> map) {
        callback.respond(NativeResponse.fail(-1L, "user reject permission"));
    }
}
