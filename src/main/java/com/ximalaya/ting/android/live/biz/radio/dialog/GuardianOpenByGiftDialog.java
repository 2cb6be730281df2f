/*
 * Dialog anchored to the bottom of the screen that asks the user to confirm sending a single gift,
 * then sends it through the hall-gift endpoint. setInfo stores the gift name, gift id, room owner
 * uid and room id, and reads the preside id from GuardianGroupInfoProvider. initViews shows the
 * gift name in a tip and wires the open and cancel buttons to their listener classes. open() sends
 * one gift through sendGiftWithToken, which builds and signs the request parameters; it dismisses
 * on success and routes failures to LiveCommonDialogManager. The content view is inflated through
 * LayoutInflaterAspect by way of InflateClosure.
 */
package com.ximalaya.ting.android.live.biz.radio.dialog;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ximalaya.commonaspectj.LayoutInflaterAspect;
import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.manager.XDCSCollectUtil;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.framework.view.dialog.DialogBuilder;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.util.EncryptHelper;
import com.ximalaya.ting.android.host.util.server.NetworkUtils;
import com.ximalaya.ting.android.host.view.layout.VerticalSlideRelativeLayout;
import com.ximalaya.ting.android.live.biz.radio.GuardianGroupInfoProvider;
import com.ximalaya.ting.android.live.common.biz.R;
import com.ximalaya.ting.android.live.common.lib.request.LiveApi;
import com.ximalaya.ting.android.live.common.lib.request.LiveCommonRequest;
import com.ximalaya.ting.android.live.common.lib.gift.panel.BaseGiftLoader;
import com.ximalaya.ting.android.live.common.lib.gift.panel.model.GiftInfoCombine;
import com.ximalaya.ting.android.live.common.lib.gift.panel.model.GiftSendResult;
import com.ximalaya.ting.android.live.common.lib.manager.LiveCommonDialogManager;
import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;
import com.ximalaya.ting.android.live.common.view.dialog.ConfirmDialog;
import com.ximalaya.ting.android.live.common.view.dialog.SlideBaseDialog;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.xmtrace.AutoTraceHelper;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.util.HashMap;
import java.util.Locale;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class GuardianOpenByGiftDialog extends SlideBaseDialog {
     /**
      * Tag for the XmLogger2 lines written by the send callbacks.
      */
     public final String TAG ="GuardianOpenByGiftDialog";
    private String mGiftName;
    private int mGiftId;
    private long mRoomUid;
    private long mRoomId;
    /**
     * Sent as receiverUids. setInfo sets it only when GuardianGroupInfoProvider.getInstance() is
     * non-null; otherwise it keeps its earlier value, which starts at 0.
     */
    private long mPresideId ;


    private static final float DIALOG_HEIGHT = 168f;

    // Static join point describing the woven inflate call in getContentView
    private static JoinPoint.StaticPart inflatePoint = null;

    static {
        initJoinPoints();
    }

    public GuardianOpenByGiftDialog(@NonNull Context context) {
        super(context);
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("GuardianOpenByGiftDialog.java", GuardianOpenByGiftDialog.class);

        inflatePoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "inflate", "android.view.LayoutInflater", "int:android.view.ViewGroup:boolean", "resource:root:attachToRoot", "", "android.view.View"), 90);
    }

    /**
     * Holds the inflate call that InflateClosure.run reaches when the aspect proceeds, and returns
     * whatever LayoutInflater.inflate returns.
     */
    static final View doInflate(GuardianOpenByGiftDialog dialog, LayoutInflater inflater, int resource, ViewGroup root, boolean attachToRoot, JoinPoint joinPoint) {
        return inflater.inflate(resource, root, attachToRoot);
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected View getContentView() {
        try {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            int layoutId = R.layout.live_biz_dialog_guardian_open_by_gift;
            // The slide layout is passed as root with attachToRoot false. Inflate therefore uses
            // it for layout params but does not add the view, and the returned View is the
            // layout's own root.
            VerticalSlideRelativeLayout slideRelativeLayout = this.mSlideRelativeLayout;
            // The inflate call runs through the layout inflater aspect
            JoinPoint joinPoint = Factory.makeJP(inflatePoint, this, inflater,
                    new Object[]{Conversions.intObject(layoutId), slideRelativeLayout, Conversions.booleanObject(false)});
            LayoutInflaterAspect aspect = LayoutInflaterAspect.aspectOf();
            // The slot order must match the casts in InflateClosure.run: dialog, inflater, boxed
            // layout id, root, boxed false, join point.
            Object[] state = {this, inflater, Conversions.intObject(layoutId), slideRelativeLayout,
                    Conversions.booleanObject(false), joinPoint};
            return (View) aspect.aroundInflate(new GuardianOpenByGiftDialog$InflateClosure(state).linkClosureAndJoinPoint(4112));
        } catch (Throwable thrown) {
            // Throwables from the aspect or from inflate propagate unwrapped through rethrow.
            throw rethrow(thrown);
        }
    }

    @Override
    protected int getDialogHeight() {
        int screenHeight = BaseUtil.getScreenHeight(mContext);
        // Scales the screen height by 168/667. A 1334-pixel screen gives 1334 * 168 / 667 = 336. A
        // 1920-pixel screen gives about 483.6, truncated to 483.
        return (int) (screenHeight * DIALOG_HEIGHT / 667f);
    }

    @Override
    protected int getWindowAnimation() {
        return R.style.host_popup_window_from_bottom_animation;
    }

    @Override
    protected void initViews() {
        super.initViews();
        TextView tvTip = findViewById(R.id.live_biz_radio_open_tip);
        // A null or empty name falls back to the default name, for example when setInfo was not
        // called first. The fallback is stored in mGiftName, so it also replaces the empty value
        // for any later use.
        if (TextUtils.isEmpty(mGiftName))
            mGiftName = "礼物";
        tvTip.setText(String.format(Locale.CHINA, "你即将送给当前主播一个%s", mGiftName));
        // The open button's listener calls open(), and the cancel button's listener calls
        // dismiss().
        findViewById(R.id.live_biz_radio_open).setOnClickListener(new GuardianOpenByGiftDialog$1(this));

        View tvCancel = findViewById(R.id.live_biz_radio_cancel);
        tvCancel.setOnClickListener(new GuardianOpenByGiftDialog$2(this));
        AutoTraceHelper.autoTraceClickView(tvCancel, (Object) "");
        AutoTraceHelper.autoTraceClickView((View) findViewById(R.id.live_biz_radio_open), (Object) "");
    }

    final void open() {
        // Only the id is filled in. The rest of the GiftInfo keeps its defaults, and those
        // defaults are what isFansGift() sees in sendGiftWithToken.
        GiftInfoCombine.GiftInfo giftInfo = new GiftInfoCombine.GiftInfo();
        giftInfo.id = mGiftId;
        // Sends one gift with mRoomUid as receiverUid. buildRadioSendCommonGiftParams later
        // removes that key and addresses the gift through receiverUids, using mPresideId, instead.
        sendGiftWithToken(giftInfo, 1, mRoomUid, new BaseGiftLoader.GiftSendSessionCallback() {
            @Override
            public void onSendSuccess(int continueNums, double totalContributionNums) {
                dismiss();
            }

            @Override
            public void onSendFail(int code, String msg) {
                Activity ownerActivity = getOwnerActivity();
                // Falls back to the main activity when the dialog has no owner activity. The
                // recharge callback's executed() closes this dialog.
                LiveCommonDialogManager.showRechargeOrToast(ownerActivity == null ? BaseApplication.getMainActivity():ownerActivity, code, msg, new LiveCommonDialogManager.IRechargeXiDiamond() {
                    @Override
                    public void executed() {
                        dismiss();
                    }
                });
            }
        });
    }

    private void quit() {
        new ConfirmDialog(getOwnerActivity()).setTitleVisibility(false)
                .setMessage(String.format(Locale.CHINA, "确定退出%s的守护团?", mGiftName))
                .setMsgGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL)
                .setCancelBtn("取消")
                .setOkBtn("确定", new DialogBuilder.DialogCallback() {
                    @Override
                    public void onExecute() {

                    }
                })
                .showConfirm();
    }

    /**
     * 送礼物 与 发送token
     */
    public void sendGiftWithToken(final GiftInfoCombine.GiftInfo giftInfo, final int giftNumber, final long receiverUid, final BaseGiftLoader.GiftSendSessionCallback sendCallback) {
        // Start time for the response-time figures logged by both callbacks.
        final long clickTime = System.currentTimeMillis();
        HashMap<String, String> params = null;

            // Passes isBuildGiftToken true, isPay false and totalNum 0. buildSendCommonGiftParams
            // adds the giftToken in every case.
            params= buildRadioSendCommonGiftParams(giftNumber, giftInfo, receiverUid, true, false, 0);

            // Signing runs on the parameters built so far; the fan-gift keys below go into the map
            // after it.
            EncryptHelper.signParams(params);

            if (giftInfo.isFansGift()){
                params.put("consecutive", false + "");
                params.put("conseUnifiedNo", "");
            }
        // Results reach sendCallback only through these callbacks. With a null sendCallback, only
        // logging and toasts happen.
        LiveCommonRequest.sendGift(LiveApi.getInstance().getSendHallGiftUrl(), params, new IDataCallBack<GiftSendResult>() {
            @Override
            public void onSuccess(GiftSendResult giftSendResult) {
                // A null result shows a failure toast but does not call sendCallback, so the
                // dialog opened by open() stays showing.
                if (giftSendResult != null){

                    XmLogger2.log(TAG,"sendGiftWithToken success" + giftSendResult);
                    long responseTime = System.currentTimeMillis() - clickTime;
                    // Only responses slower than 3000 ms are reported: 3500 ms is logged, while
                    // exactly 3000 ms is not. The reported time is measured again while the
                    // message is built, so it can be slightly above responseTime.
                    if(responseTime > 3000){
                        //3s
                        StringBuilder errorBuilder = new StringBuilder();
                        errorBuilder.append("SendGift_SlowTimeLog")
                                .append("| Type: android")
                                .append("| responseTime :" + (System.currentTimeMillis() - clickTime));
                        String netWorkDetailStr = NetworkUtils.getNetWorkDetailStr(BaseApplication.getMyApplicationContext());
                        errorBuilder.append("| NetWorkInfo: ").append(TextUtils.isEmpty(netWorkDetailStr) ? "" : netWorkDetailStr);
                        String dns = NetworkUtils.getDnsStr();
                        errorBuilder.append("| DNS: ").append(TextUtils.isEmpty(dns) ? "" : dns);
                        XDCSCollectUtil.statErrorToXDCS("LiveGiftSend", errorBuilder.toString());
                    }


                    if (sendCallback != null){
                        // rank and contribution are passed as the callback's continueNums and
                        // totalContributionNums.
                        sendCallback.onSendSuccess(giftSendResult.rank,giftSendResult.contribution);
                    }
                } else {
                    CustomToast.showFailToast("开通失败");
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                XmLogger2.log(TAG,"sendGiftWithToken onError"+errorCode+errorMsg );
                // sendCallback gets the failure first. The log entry below is then built and sent
                // to XDCSCollectUtil.statErrorToXDCS on every error, with the time elapsed since
                // the click.
                if (sendCallback != null)
                    sendCallback.onSendFail(errorCode, errorMsg);


                    StringBuilder errorBuilder = new StringBuilder();
                    errorBuilder.append("SendGift_FailLog")
                            .append("| Type: android")
                            .append("| ErrorCode: " + errorCode)
                            .append("| ErrorMsg: " + (TextUtils.isEmpty(errorMsg) ? "" : errorMsg))
                            .append("| responseTime :" + (System.currentTimeMillis() - clickTime));
                    String netWorkDetailStr = NetworkUtils.getNetWorkDetailStr(BaseApplication.getMyApplicationContext());
                    errorBuilder.append("| NetWorkInfo: ").append(TextUtils.isEmpty(netWorkDetailStr) ? "" : netWorkDetailStr);
                    String dns = NetworkUtils.getDnsStr();
                    errorBuilder.append("| DNS: ").append(TextUtils.isEmpty(dns) ? "" : dns);

                    XDCSCollectUtil.statErrorToXDCS("LiveGiftSend", errorBuilder.toString());


            }
        });

    }
    protected HashMap<String, String> buildSendCommonGiftParams(int num, GiftInfoCombine.GiftInfo giftInfo, long receiverUid, boolean isBuildGiftToken, boolean isPay, long totalNum) {
        HashMap<String, String> params = new HashMap<>();
        // Every value is a string. For example, num 1, gift id 5 and receiver 42 give quantity
        // "1", giftId "5" and receiverUid "42".
        params.put("quantity", num+"");
        params.put("giftId", giftInfo.id+"");
        params.put("receiverUid", receiverUid+"");

            final long myUid = UserInfoMannage.getUid();
            long currentTime = System.currentTimeMillis();
            // The token is the uid digits followed by the millisecond time, with no separator: uid
            // 42 at 1000 ms gives "421000".
            params.put("giftToken", String.valueOf(myUid) + String.valueOf(currentTime));

        return params;
    }


    /**
     * Builds the base parameters, adds roomId, ownerUid and receiverUids, then drops receiverUid,
     * so the request names receivers only through receiverUids.
     */
    protected HashMap<String, String> buildRadioSendCommonGiftParams(int num,GiftInfoCombine.GiftInfo giftInfo, long receiverUid, boolean isBuildGiftToken, boolean isPay, long totalNum) {
        HashMap<String, String> params = buildSendCommonGiftParams(num, giftInfo, receiverUid, isBuildGiftToken, isPay, totalNum);
        params.put("roomId", mRoomId +"");
        // A zero room owner uid only triggers a debug toast; the request still goes out with
        // ownerUid "0".
        if (mRoomUid == 0){
            CustomToast.showDebugFailToast("mRoomUid 为 0");
        }
        params.put("ownerUid", mRoomUid+"");
        // A single preside id becomes the receivers value, for example 7 gives "7".
        params.put("receiverUids", String.valueOf(mPresideId));
        params.remove("receiverUid");

        return params;
    }
    /**
     * open() and initViews read the fields set here; any field not yet set is 0 or null. The
     * parameter mRoomId shadows the field of the same name, which is why the field is written
     * through this.
     */
    public void setInfo(String giftName, int giftId, long roomUid, long mRoomId) {
        LiveHelper.Logger2.log("GuardianOpenByGiftDialog: " + giftName + ",  " + giftId + ", " + roomUid + ", " + mRoomId);
        mGiftName = giftName;
        mGiftId = giftId;
        mRoomUid = roomUid;
        this.mRoomId = mRoomId;

        GuardianGroupInfoProvider instance = GuardianGroupInfoProvider.getInstance();
        // When the provider returns null, mPresideId keeps its previous value.
        if (instance != null){
            mPresideId = instance.getPresideId();
        }
    }

    // Rethrows a checked throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
