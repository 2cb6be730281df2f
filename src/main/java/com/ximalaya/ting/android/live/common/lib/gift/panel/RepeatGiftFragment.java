/*
 * Bottom dialog for sending the same gift repeatedly under one GiftSendSession. startSendFlow
 * sends the first gift through BaseGiftLoader with a RepeatGiftShowCallback. Each tap on the
 * LiveRepeatHitView sends again with a RepeatGiftSendCallback. Every send increments the session's
 * count and reuses its gift number, receiver and conseUnifiedNo. On dismissal, the hit-end
 * listener gets the result once per showing, and the session is marked dismissed and asked to try
 * stopping. stopHitRequest builds the terminate-hit parameters from a session and starts the
 * request.
 */
package com.ximalaya.ting.android.live.common.lib.gift.panel;

import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import androidx.fragment.app.FragmentManager;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.util.EncryptHelper;
import com.ximalaya.ting.android.live.common.R;
import com.ximalaya.ting.android.live.common.dialog.base.LiveBaseDialogFragment;
import com.ximalaya.ting.android.live.common.lib.request.LiveCommonRequest;
import com.ximalaya.ting.android.live.common.lib.gift.panel.model.GiftInfoCombine;
import com.ximalaya.ting.android.live.common.lib.gift.panel.view.LiveRepeatHitView;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.AutoTraceHelper;
import com.ximalaya.ting.android.xmtrace.PluginAgent;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import org.aspectj.runtime.reflect.Factory;

import java.util.HashMap;
import java.util.Map;

import org.aspectj.lang.JoinPoint;

public class RepeatGiftFragment extends LiveBaseDialogFragment implements View.OnClickListener {
    /**
     * Gift resent on every tap of the hit view. It is set in startSendFlow.
     */
    private GiftInfoCombine.GiftInfo giftInfo;

    /**
     * Starts the terminate-hit request for one send type with a prepared parameter map.
     * stopHitRequest creates and runs it at once on the caller's thread.
     */
    protected static class StopHitRequestRunnable implements Runnable {
        Map<String, String> params;
        private int sendType;

        private StopHitRequestRunnable(int sendType, Map<String, String> params) {
            this.params = params;
            this.sendType = sendType;
        }

        private static void initStaticPart(){
            Factory factory = new Factory("RepeatGiftFragment.java", StopHitRequestRunnable.class);
            joinPointStaticPart = factory.makeSJP("method-execution",factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.live.common.lib.gift.panel.RepeatGiftFragment$StopRunnable", "", "", "", "void"), 364);
        }

        private static JoinPoint.StaticPart joinPointStaticPart;
        static {
            initStaticPart();
        }

        @Override
        public void run() {
            JoinPoint joinPoint = Factory.makeJP(joinPointStaticPart, this, this);
            try {
                CpuAspect.getInstance().beforeRun(joinPoint);
                // A null map skips the request, but the CPU hooks still run.
                if (params != null) {
                    LiveCommonRequest.terminateGiftHitByType(sendType, params, new TerminateGiftHitCallback(this));
                }
            } finally {
                CpuAspect.getInstance().afterRun(joinPoint);
            }
        }
    }

    public interface HitEndListener {
        void onEnd(boolean result);
    }

    private static final String TAG = "RepeatGiftFragment";
    private HitEndListener hitEndListener;
    LiveRepeatHitView repeatHitView;
    private BaseGiftLoader giftLoader;
    private int sendGiftType = 0;

    /**
     * Current send session. It is shared with the send callbacks and with onDismiss, which marks
     * it dismissed.
     */
    BaseGiftLoader.GiftSendSession session;
    private static String buildGiftToken(){
        // Concatenates the uid and the current millis: uid 42 at millis 1000 gives "421000". Two
        // calls in the same millisecond yield the same token.
        return String.valueOf(UserInfoMannage.getUid())+System.currentTimeMillis();
    }

    public boolean isSessionComplete(){
        // False until a session exists and that session reports its callbacks complete.
        return session!=null && session.isCallBackComplete();
    }

    @Override
    public boolean canUpdateUi() {
        // Also requires a dialog that is currently showing, so callers that check this skip UI
        // work once the dialog is hidden.
        return super.canUpdateUi()&&(getDialog()!=null)&&(getDialog().isShowing());
    }

    /**
     * Logs and returns when session is null. Otherwise it builds the map in three stages: common
     * keys, then type-specific keys, then conseUnifiedNo and receiverUids for every type.
     */
    public static void stopHitRequest(BaseGiftLoader.GiftSendSession session) {
        if (session == null) {
            XmLogger2.debug(TAG, "makeStopHitRequest error session = null !!!!!!!!!!!");
            return;
        }
        Map<String, String> stopHitRequestMap = new HashMap<>();
        stopHitRequestMap.put("receiverUid", session.receiverUid + "");
        stopHitRequestMap.put("giftId", session.giftId + "");
        stopHitRequestMap.put("roomId", session.roomId + "");
        stopHitRequestMap.put("giftToken",buildGiftToken());
        // extra parameters depend on the send gift type
        switch (session.sendGiftType) {
            // Types 0 and 8 add chatId without signing. Type 5 adds micUid and signs. Type 6 moves
            // the receiver to receiverUids and signs. Any other type adds nothing here.
            case 0:
            case 8:
                stopHitRequestMap.put("chatId", session.chatId + "");
                break;
            case 5:
                stopHitRequestMap.put("micUid", String.valueOf(session.friendMicUid));
                EncryptHelper.signParams(stopHitRequestMap);
                break;
            case 6:
                stopHitRequestMap.put("receiverUids", session.receiverUid + "");
                stopHitRequestMap.remove("receiverUid");
                EncryptHelper.signParams(stopHitRequestMap);
                break;
        }
        stopHitRequestMap.put("conseUnifiedNo", session.conseUnifiedNo + "");
        stopHitRequestMap.put("receiverUids", session.receiverUid + "");
        // run is called directly rather than posted, so the request starts on the calling thread.
        new StopHitRequestRunnable(session.sendGiftType, stopHitRequestMap).run();
    }

    /**
     * Result given to HitEndListener on dismissal. showRepeatDialog resets it to false.
     */
    boolean hitResult = false;

    @Override
    public LiveBaseDialogFragment.DialogParams getCustomLayoutParams() {
        LiveBaseDialogFragment.DialogParams params = new LiveBaseDialogFragment.DialogParams();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Full width, 200 dp tall, anchored to the bottom, and a touch outside cancels it.
        params.height = BaseUtil.dp2px(getContext(), 200);
        params.style = R.style.LiveTransparentDialog;
        params.canceledOnTouchOutside = true;
        return params;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.live_fra_repeat_hit_gift_dialog;
    }

    @Override
    public void init() {
        repeatHitView = (LiveRepeatHitView) findViewById(R.id.live_repeat_view);
        // Animation end goes to RepeatGiftAnimationEndListener, and taps go to this fragment's
        // onClick.
        repeatHitView.setAnimatorListener(new RepeatGiftAnimationEndListener(this));
        repeatHitView.setOnClickListener(this);
        AutoTraceHelper.bindData(repeatHitView, session);
    }

    @Override
    protected boolean onBackPressed() {
        // During the sweep animation, back only cancels the animations. Otherwise
        // setCallbackData(false, true) is called.
        if (repeatHitView.isSweepRunning()) {
            repeatHitView.cancelAnimations();
        } else {
            setCallbackData(false, true);
        }
        return false;
    }

    private static void initStaticPart() {
        Factory factory = new Factory("RepeatGiftFragment.java", RepeatGiftFragment.class);
        onClickJoinPoint = factory.makeSJP("method-execution",factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.live.common.lib.gift.panel.RepeatGiftFragment", "android.view.View", "v", "", "void"), 187);
    }

    private static JoinPoint.StaticPart onClickJoinPoint;
    static {
        initStaticPart();
    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, v);
            PluginAgent.aspectOf().onClick(joinPoint);
            // The click is traced by PluginAgent, then handed to LambdaViewClickAspectJ wrapped in
            // a RepeatGiftClickInvoker that holds this fragment, the view and the join point.
            LambdaViewClickAspectJ.aspectOf().onClick(new RepeatGiftClickInvoker(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    static final void handleRepeatViewClick(RepeatGiftFragment repeatGiftFragment, View view, JoinPoint joinPoint) {
        // Only the hit view's id triggers a send. The sweep is cancelled before the stored gift is
        // sent again.
        switch (view.getId()) {
            case R.id.live_repeat_view:
                repeatGiftFragment.repeatHitView.cancelSweep();
                repeatGiftFragment.sendGift(repeatGiftFragment.giftInfo);
                break;
        }
    }

    /**
     * Keeps onEnd to one call per showing. showRepeatDialog resets it.
     */
    private boolean endNotified = false;
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if(!endNotified){
            endNotified = true;
            if(hitEndListener!=null){
                hitEndListener.onEnd(hitResult);
            }
        }
        // The session is flagged as dismissed first, then asked to try stopping.
        if(session!=null) {
            session.isRepeatDialogDisMissed = true;
            session.tryStopRequest();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        XmLogger2.info(TAG, "onPause");
    }

    @Override
    public void onShow(DialogInterface dialog) {
        super.onShow(dialog);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Dismissing on stop closes the dialog whenever the fragment stops, which leads to
        // onDismiss and its end notification.
        dismiss();
        XmLogger2.info(TAG, "onStop");
    }

    public void setGiftLoader(BaseGiftLoader giftLoader) {
        this.giftLoader = giftLoader;
    }

    @Override
    public void load() {
    }

    public void setHitEndListener(HitEndListener hitEndListener) {
        this.hitEndListener = hitEndListener;
    }

    boolean pendingStop = false;

    /**
     * Shows the dialog, then stores the session and resets the result and the end flag for this
     * showing.
     */
    public void showRepeatDialog(FragmentManager manager, BaseGiftLoader.GiftSendSession session) {
        super.show(manager, TAG);
        this.session = session;
        hitResult = false;
        endNotified = false;
    }

    public void startSendFlow(BaseGiftLoader.GiftSendSession session, GiftInfoCombine.GiftInfo giftInfo, FragmentManager manager, IFirstSendListener listener, IValue<Boolean, RepeatGiftFragment> value) {
        this.session = session;
        sendGiftType = session.sendGiftType;
        this.giftInfo = giftInfo;
        // Only this first send uses RepeatGiftShowCallback, which gets the value provider,
        // fragment manager and first-send listener. Later taps go through sendGift with
        // RepeatGiftSendCallback.
        sendGiftInternal(giftInfo, new RepeatGiftShowCallback(this, value, manager, listener));
    }

    private void sendGift(GiftInfoCombine.GiftInfo giftInfo) {
        sendGiftInternal(giftInfo, new RepeatGiftSendCallback(this));
    }

    private void sendGiftInternal(GiftInfoCombine.GiftInfo giftInfo, BaseGiftLoader.GiftSendSessionCallback callback) {
        // Without a session, nothing is counted or sent.
        if (session == null) return;
        session.addSendCount();
        giftLoader.sendGiftWithToken(giftInfo, session.giftNum,session.receiverUid, false, true, session.conseUnifiedNo, callback);
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Generic one-argument callback. startSendFlow takes one that maps this fragment to a Boolean
     * and passes it to RepeatGiftShowCallback.
     */
    public interface IValue<T, P> {
        T callback(P input);
    }

    /**
     * Reports whether the first send succeeded.
     */
    public interface IFirstSendListener {
        void onSendResult(boolean isSuccess);
    }
}
