/*
 * Permission listener that asks DownloadBase64ImageAction to save the image at url under fileName
 * once access is granted or agreed, with the result going to the stored callback. A rejection runs
 * no code.
 */
package com.ximalaya.ting.android.host.hybrid.providerSdk.util.image;

import com.ximalaya.ting.android.host.manager.bundleframework.route.action.main.IMainFunctionAction;
import com.ximalaya.ting.android.hybridview.IHybridContainer;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;

import java.util.Map;

class DownloadBase64ImagePermissionListener implements IMainFunctionAction.IPermissionListener {


    final DownloadBase64ImageAction action;
    final IHybridContainer container;
    final String url;
    final String fileName;

    final BaseJsSdkAction.ActionCallback callback;

    DownloadBase64ImagePermissionListener(DownloadBase64ImageAction mDownloadBase64ImageAction, IHybridContainer container, String url, String fileName, BaseJsSdkAction.ActionCallback callback) {
        action = mDownloadBase64ImageAction;
        this.container = container;
        this.url = url;
        this.fileName = fileName;
        this.callback = callback;
    }


    /**
     * Every request argument is kept from construction, so the save uses the same values whenever
     * the grant arrives.
     */
    @Override
    public void havedPermissionOrUseAgree() {
        action.saveImage(container, url, fileName, callback);
    }

    @Override
    public void userReject(Map<String, Integer> map) {
    }
}
