/*
 * Relays the outcome of a bundle install to the handlers queued for that bundle in
 * Router.bundleInstallHandlerMap, which is keyed by bundle name. On success or error it looks up
 * that bundle's handler list under a lock on the map, hands each handler to
 * Router.executorDelivery for the matching notification, and then drops it from the list so a
 * later install event for the same bundle does not reach it again. Install progress events are
 * ignored.
 */
package com.ximalaya.ting.android.host.manager.bundleframework.route.router;

import com.ximalaya.ting.android.host.MainApplication;
import com.ximalaya.ting.android.host.manager.bundleframework.BundleManager.BundleInfoManager;
import com.ximalaya.ting.android.host.manager.bundleframework.model.BundleModel;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.util.Iterator;
import java.util.List;

final class BundleInstallDispatcher implements BundleInfoManager.IBundleInstallCallBack {

    @Override
    public void onInstalling(BundleModel bundleModel) { }

    @Override
    public void onInstallError(Throwable throwable, BundleModel bundleModel) {
        // Locking the shared map stops this lookup and the list removals from interleaving with
        // any other code that synchronizes on the same map.
        synchronized (Router.bundleInstallHandlerMap) {
            XmLogger2.log("Router", "inInstallError name : " + bundleModel.bundleName);
            List<Router.IBundleInstallHandler> callBackList = (List<Router.IBundleInstallHandler>) Router.bundleInstallHandlerMap.get(bundleModel.bundleName);
            // No handlers were queued under this bundle name, so there is nothing to deliver.
            if(callBackList == null){
                return;
            }

            Iterator<Router.IBundleInstallHandler> iterator = callBackList.iterator();
            while (iterator.hasNext()) {
                Router.IBundleInstallHandler callBack = iterator.next();
                Router.executorDelivery.postInstallError(callBack, throwable, bundleModel);
                callBackList.remove(callBack);
            }
        }
    }

    @Override
    public void onInstallSuccess(BundleModel model) {
        // app_start_time is the current clock minus MainApplication.sApplication_start_time, so a
        // start value 1500 below now logs 1500.
        XmLogger2.log("Router", model.bundleName + " app_start_time = " + (System.currentTimeMillis() - MainApplication.sApplication_start_time) + " , type = Router install success");
        synchronized (Router.bundleInstallHandlerMap) {
            XmLogger2.log("Router", "inInstallSuccess name : " + model.bundleName);
            List<Router.IBundleInstallHandler> callBackList = (List<Router.IBundleInstallHandler>) Router.bundleInstallHandlerMap.get(model.bundleName);
            if(callBackList == null){
                return;
            }

            Iterator<Router.IBundleInstallHandler> iterator = callBackList.iterator();
            while (iterator.hasNext()) {
                Router.IBundleInstallHandler callBack = iterator.next();
                Router.executorDelivery.postInstallSuccess(callBack, model);
                callBackList.remove(callBack);
            }
        }
    }
}
