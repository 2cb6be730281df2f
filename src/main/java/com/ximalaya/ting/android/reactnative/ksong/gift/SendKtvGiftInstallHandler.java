/*
 * Install handler for sendTo. Once the live bundle is installed, it opens the gift panel for the
 * given room, owner and receiver, using the provider built by sendTo and a callback that leaves
 * send results to the panel. The panel is stored on the module and shown, with no receiver-list or
 * red-point hooks attached. On install error it only unregisters itself.
 */
package com.ximalaya.ting.android.reactnative.ksong.gift;

import com.ximalaya.ting.android.host.manager.bundleframework.model.BundleModel;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.live.ILiveFunctionAction;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;
import com.ximalaya.ting.android.reactnative.util.RNUtils;

class SendKtvGiftInstallHandler implements Router.IBundleInstallHandler {
    final SendGiftModules modules;

    final long roomId;
    final long ownerUid;
    final long userId;
    final ILiveFunctionAction.IReceiverInfoProvider receiverProvider;

    SendKtvGiftInstallHandler(SendGiftModules modules, long roomId, long ownerUid, long userId, ILiveFunctionAction.IReceiverInfoProvider receiverProvider) {
        this.modules = modules;
        this.roomId = roomId;
        this.ownerUid = ownerUid;
        this.userId = userId;
        this.receiverProvider = receiverProvider;
    }

    @Override
    public void onInstallSuccess(BundleModel bundleModel) {
        Router.removeBundleInstallListener(this);
        try {
            // The fragment is looked up again here, and it may be null if the React screen is gone
            // by the time the install finishes.
            modules.mSendGift=Router.getLiveActionRouter().getFunctionAction().sendKtvGift(RNUtils.getReactFragment(modules.getReactApplicationContext()),roomId,ownerUid,userId,receiverProvider,new HandResultSendGiftCallback(this));
            if(modules.mSendGift==null){
                return;
            }
            modules.mSendGift.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onInstallError(Throwable throwable, BundleModel bundleModel) {
        Router.removeBundleInstallListener(this);
    }

}
