/*
 * Bundle-install callback used when a schema asks to open an entertainment-hall room. Events for
 * every bundle are logged, but only the bundle named like Configure.liveBundleModel is acted on.
 * For that bundle the listener unregisters itself from Router, then either shows a failure toast
 * or opens the room for the roomId given at construction.
 */
package com.ximalaya.ting.android.live.conch.schema;

import androidx.fragment.app.FragmentActivity;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.manager.bundleframework.Configure;
import com.ximalaya.ting.android.host.manager.bundleframework.model.BundleModel;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;
import com.ximalaya.ting.android.host.util.server.PlayTools;
import com.ximalaya.ting.android.xmutil.XmLogger2;

class EntHallInstallListener implements Router.IBundleInstallHandler {


    final LiveSchemaInterceptor schemaInterceptor;
    final long roomId;

    EntHallInstallListener(LiveSchemaInterceptor schemaInterceptor, long roomId) {
        this.schemaInterceptor = schemaInterceptor;
        this.roomId = roomId;
    }

    @Override
    public void onInstallError(Throwable e, BundleModel bundle) {
        XmLogger2.log(LiveSchemaInterceptor.TAG, "handStartEntHallRoomFragment, onInstallError, bundleName = " + bundle.bundleName);
        // Unregistering only on the live bundle keeps the listener registered while unrelated
        // bundles report.
        if (Configure.liveBundleModel.bundleName.equals(bundle.bundleName)) {
            Router.removeBundleInstallListener(this);
            CustomToast.showFailToast("直播模块安装失败，请稍后重试");
        }
    }

    @Override
    public void onInstallSuccess(BundleModel bundleModel) {
        XmLogger2.log(LiveSchemaInterceptor.TAG, "handStartEntHallRoomFragment, onInstallSuccess, bundleName = " + bundleModel.bundleName);
        if (Configure.liveBundleModel.bundleName.equals(bundleModel.bundleName)) {
            Router.removeBundleInstallListener(this);
            // Opens the room on whatever activity is on top at install time, cast to
            // FragmentActivity.
            PlayTools.playEntHallByRoomId((FragmentActivity) BaseApplication.getTopActivity(), roomId);
        }
    }
}
