/*
 * React Native module registered as GiftSendPanel. It lets JavaScript open the live gift panel for
 * a K-song room and refresh the gift and package lists. Each request passes a one-shot install
 * handler to Router.getLiveActionRouter, and that handler does the work once the live bundle is
 * installed. The open panel and the pending receiver-list callback live in package-private fields,
 * which those handlers, the receiver provider and the receiver-list runnable all read and write;
 * release and onHostDestroy clear both. sendToNew attaches receiver-list and red-point hooks and
 * reports successful sends to JavaScript, while sendTo leaves result handling to the panel.
 */
package com.ximalaya.ting.android.reactnative.ksong.gift;

import android.os.Bundle;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.module.annotations.ReactModule;
import com.ximalaya.ting.android.framework.arouter.utils.TextUtils;
import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.live.ILiveFunctionAction;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;
import com.ximalaya.ting.android.host.manager.threadutil.ThreadUtil;
import com.ximalaya.ting.android.host.model.live.GiftReceiver;
import com.ximalaya.ting.android.host.model.live.LiveGiftInfo;
import com.ximalaya.ting.android.opensdk.util.SharedPreferencesUtil;
import com.ximalaya.ting.android.reactnative.util.RNUtils;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

@ReactModule(name="GiftSendPanel")
public class SendGiftModules extends ReactContextBaseJavaModule implements LifecycleEventListener{
    public static final String NAME="GiftSendPanel";
    /**
     * Panel returned by sendKtvGift from either send handler. A newer open replaces it, and
     * showGuestInfoDialog dismisses it.
     */
    ILiveFunctionAction.ISendGift mSendGift;
    /**
     * Set by GiftReceiverListProvider when the panel asks for receivers, and read on the main
     * thread by the runnable that setGiftReceiver posts.
     */
    ILiveFunctionAction.IGetGiftReceiverListCallback mReceiverListCallback;

    public SendGiftModules(ReactApplicationContext reactContext) {
        super(reactContext);
        // Registered so that onHostDestroy can drop the panel and callback references.
        reactContext.addLifecycleEventListener(this);
    }

    @ReactMethod
    public void refreshData() {
        // The refresh happens in the handler's onInstallSuccess; if the install fails, nothing is
        // refreshed.
        Router.getLiveActionRouter(new UpdatePackageListInstallHandler(this));
    }

    @ReactMethod
    public void preUpdateKSongGiftList(){
        Router.getLiveActionRouter(new PreUpdateGiftListInstallHandler(this));
    }

    @ReactMethod
    public void canShowRedPoint(boolean canShow){
        // Only stores the flag as a boolean preference under sp_package_red_point.
        SharedPreferencesUtil.getInstance(getReactApplicationContext().getApplicationContext()).saveBoolean("sp_package_red_point",canShow);
    }

    @ReactMethod
    public void checkAndUpdateGiftResources(){
        Router.getLiveActionRouter(new UpdateGiftListInstallHandler(this));
    }


    @ReactMethod
    public void setGiftReceiver(String jsonList){

        // Ignored when no panel request is pending or the string is null or empty.
        if(mReceiverListCallback!=null&& !TextUtils.isEmpty(jsonList)) {
            ThreadUtil.postToMain(new ReceiverListCallbackRunnable(this, jsonList));
        }
    }

    /**
     * Opens the panel with full receiver details plus hooks for receiver lists, red points and
     * success events. Returns silently if either map is null, any id is empty or not a valid long,
     * or no React fragment is found.
     */
    @ReactMethod
    public void sendToNew(ReadableMap roomInfo,ReadableMap receiverInfo){
        if(roomInfo==null||receiverInfo==null){
            return;
        }
        String roomId=RNUtils.getStringValue(roomInfo,"roomId");
        String ownerUid=RNUtils.getStringValue(roomInfo,"ownerUid");
        String nickName=RNUtils.getStringValue(receiverInfo,"nickname");
        String userIdStr=RNUtils.getStringValue(receiverInfo,"userId");
        String avatar=RNUtils.getStringValue(receiverInfo,"avatar");
        String identity=RNUtils.getStringValue(receiverInfo,"identity");
        int identityType=RNUtils.getIntValue(receiverInfo,"identityType");
        if(TextUtils.isEmpty(userIdStr)||TextUtils.isEmpty(roomId)||TextUtils.isEmpty(ownerUid)){
            return;
        }
        long userId;
        long rId;
        long oId;
        // For example, a userId of "12a" throws NumberFormatException, and the call ends without
        // opening a panel.
        try{
            userId=Long.parseLong(userIdStr);
            rId=Long.parseLong(roomId);
            oId=Long.parseLong(ownerUid);
        }catch (Exception e){
            return;
        }
        // Checked only as a gate; the handler looks up the fragment again once the bundle is
        // ready.
        BaseFragment2 fragment=RNUtils.getReactFragment(getReactApplicationContext());
        if(fragment==null){
            return;
        }
        Router.getLiveActionRouter(new SendGiftWithReceiverInstallHandler(this,nickName,avatar,identity,identityType,userId,userIdStr,rId,oId));
    }

    /**
     * Opens the panel with only the receiver's nickname and id. Send results stay in the panel and
     * are not reported to JavaScript. Uses the same early returns as sendToNew.
     */
    @ReactMethod
    public void sendTo(ReadableMap roomInfo,ReadableMap receiverInfo){
        if(roomInfo==null||receiverInfo==null){
            return;
        }
        String roomId=roomInfo.getString("roomId");
        String ownerUid=roomInfo.getString("ownerUid");
        String userIdStr=receiverInfo.getString("userId");
        String nickName=receiverInfo.getString("nickname");
        if(TextUtils.isEmpty(userIdStr)||TextUtils.isEmpty(roomId)||TextUtils.isEmpty(ownerUid)){
            return;
        }
        long userId;
        long rId;
        long oId;
        try{
            userId=Long.parseLong(userIdStr);
            rId=Long.parseLong(roomId);
            oId=Long.parseLong(ownerUid);
        }catch (Exception e){
            return;
        }
        BaseFragment2 fragment=RNUtils.getReactFragment(getReactApplicationContext());
        if(fragment==null){
            return;
        }
        // Built before the bundle install, with a null avatar and identity and an identity type of
        // 0.
        ReceiverInfoProvider receiverProvider=new ReceiverInfoProvider(getReactApplicationContext(),nickName,null,null,0,userId,userIdStr);
        Router.getLiveActionRouter(new SendKtvGiftInstallHandler(this,rId,oId,userId,receiverProvider));


    }

    /**
     * Drops the panel and callback references without dismissing the panel.
     */
    @ReactMethod
    public void release(){
        mSendGift=null;
        mReceiverListCallback=null;
    }

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public void onHostResume() {

    }

    @Override
    public void onHostPause() {

    }

    /**
     * Clears the same two fields as release when the host is destroyed.
     */
    @Override
    public void onHostDestroy() {
        mSendGift=null;
        mReceiverListCallback=null;
    }

    /**
     * Supplies the receiver's name, id and GiftReceiver model to the panel. It is an inner class
     * so it can reach the module's panel and callback fields.
     */
    class ReceiverInfoProvider implements ILiveFunctionAction.IReceiverInfoProvider{

        private long userId;
        private String nickname;
        private String userIdString;
        private String avatar;
        private String identity;
        private int identityType;

        /**
         * Held weakly so the provider does not keep the React context alive; once the context is
         * collected, get() returns null, and that null is passed to emitEvent unchanged.
         */
        private WeakReference<ReactApplicationContext> contextRef;

        public ReceiverInfoProvider(ReactApplicationContext context,String nickName,String avatar,String identity,int identityType,long uid,String userId){
            this.contextRef=new WeakReference<>(context);
            this.nickname=nickName;
            this.userId=uid;
            this.userIdString=userId;
            this.avatar=avatar;
            this.identity=identity;
            this.identityType=identityType;
        }

        @Override
        public String getTargetName() {
            return nickname;
        }

        @Override
        public GiftReceiver getTargetUser() {
            // Builds a new GiftReceiver on every call from the stored fields.
            GiftReceiver receiver=new GiftReceiver();
            receiver.avatar=avatar;
            receiver.identity=identity;
            receiver.nickname=nickname;
            receiver.uid=userId;
            receiver.identityType=identityType;
            return receiver;
        }

        @Override
        public long getTargetUserId() {
            return userId;
        }

        @Override
        public void showGuestInfoDialog() {
            // Closes the open panel and drops any pending receiver-list request, so a late
            // setGiftReceiver call is ignored.
            if(mSendGift!=null){
                mSendGift.dismiss();
                if(mReceiverListCallback!=null){
                    mReceiverListCallback=null;
                }
            }
            // The event fires whether or not a panel is open, and carries userId as the original
            // string along with the nickname.
            Bundle bundle=new Bundle();
            bundle.putString("userId",userIdString);
            bundle.putString("nickname",nickname);
            RNUtils.emitEvent(contextRef.get(),"onShowReceiverDetail",Arguments.fromBundle(bundle));
        }
    }

    /**
     * Callback for the sendToNew path: the panel does not handle the result UI, and each
     * successful send is reported to JavaScript.
     */
    class SendGiftCallback implements ILiveFunctionAction.ISendGiftCallback{

        private WeakReference<ReactApplicationContext> contextRef;

        public SendGiftCallback(ReactApplicationContext context){
            contextRef=new WeakReference<>(context);
        }

        @Override
        public boolean handResultUiInGiftPanel() {
            return false;
        }

        @Override
        public void onSendSuccess(int senderType, double consumeRemain, int packageGiftCount, LiveGiftInfo payload) {
            try {
                // Serializes payload.giftReceiver with Gson, parses it into a JSONObject and
                // converts that to a writable map for onSendSuccess; on a JSONException the error
                // is printed and no event is sent.
                RNUtils.emitEvent(contextRef.get(),"onSendSuccess",RNUtils.jsonToWritableMap(new JSONObject(RNUtils.getGson().toJson(payload.giftReceiver))));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onButtonClick(int id) {

        }

        @Override
        public void onSendFail(int code, String msg) {

        }
    }

}
