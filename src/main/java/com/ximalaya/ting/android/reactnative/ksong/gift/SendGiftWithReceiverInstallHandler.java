/*
 * Install handler for sendToNew. It carries the receiver's details and the room and owner ids
 * until the live bundle is ready. It then opens the gift panel with a full receiver provider and a
 * SendGiftCallback, stores the panel on the module, attaches a receiver-list provider and a
 * red-point callback built on this handler, and shows the panel. On install error it only
 * unregisters itself.
 */
package com.ximalaya.ting.android.reactnative.ksong.gift;

import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.host.manager.bundleframework.model.BundleModel;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;
import com.ximalaya.ting.android.reactnative.util.RNUtils;

class SendGiftWithReceiverInstallHandler implements Router.IBundleInstallHandler{
    final SendGiftModules modules;

    final String nickname;
    final String avatar;
    final String identity;
    final int identityType;

    final long userId;
    final String userIdString;
    final long roomId;
    final long ownerUid;

    SendGiftWithReceiverInstallHandler(SendGiftModules modules,String nickname,String avatar,String identity,int identityType,long uId,String uIdString,long roomId,long ownerUid){
        this.modules=modules;
        this.nickname=nickname;
        this.avatar=avatar;
        this.identity=identity;
        this.identityType=identityType;
        this.userId=uId;
        this.userIdString=uIdString;
        this.roomId=roomId;
        this.ownerUid=ownerUid;
    }

    @Override
    public void onInstallSuccess(BundleModel bundleModel) {
        // Unregistered first so that the handler runs only once.
        Router.removeBundleInstallListener(this);
        try {
            SendGiftModules.ReceiverInfoProvider receiverProvider=modules.new ReceiverInfoProvider(modules.getReactApplicationContext(),nickname,avatar,identity,identityType,userId,userIdString);
            SendGiftModules.SendGiftCallback giftCallback=modules.new SendGiftCallback(modules.getReactApplicationContext());
            BaseFragment2 fragment=RNUtils.getReactFragment(modules.getReactApplicationContext());
            modules.mSendGift=Router.getLiveActionRouter().getFunctionAction().sendKtvGift(fragment,roomId,ownerUid,userId,receiverProvider,giftCallback);
            // If no panel is returned, nothing is shown and the module field stays null.
            if(modules.mSendGift==null){
                return;
            }
            // Both hooks hold this handler only to reach the module's React context and its
            // callback field.
            modules.mSendGift.setGiftReceiverListProvider(new GiftReceiverListProvider(this));
            modules.mSendGift.setGiftPagerOperationCallback(new GiftPagerOperationCallback(this));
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
