/*
 * Keeps a connection alive by sending periodic heartbeat messages and reporting whether the peer
 * answered. The constructor registers for init requests, foreground/background changes and
 * incoming bytes; init() builds the check and timeout runnables and only then subscribes to state
 * changes, so those runnables exist before any state message is handled. State changes post codes
 * to a main-looper handler that starts, expedites or stops checks. A check sends an HB of type 1
 * and, once the write succeeds, arms a 5 s timeout; any incoming message during a check cancels it
 * and schedules the next one.
 */
package com.ximalaya.ting.android.im.base.socketmanage.heartbeat;

import XMC.Base.HB;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.squareup.wire.Message;
import com.ximalaya.ting.android.im.base.interf.connect.IConnFrontOrBackChangeCallback;
import com.ximalaya.ting.android.im.base.interf.connect.IConnStateChangeCallback;
import com.ximalaya.ting.android.im.base.interf.connect.IReceiveByteMsgCallback;
import com.ximalaya.ting.android.im.base.model.ByteDataMessage;
import com.ximalaya.ting.android.im.base.model.IMCoreParams;
import com.ximalaya.ting.android.im.base.model.SendDataMsgWrapper;
import com.ximalaya.ting.android.im.base.socketmanage.innereventbus.IConnInnerEventBus;
import com.ximalaya.ting.android.im.base.utils.log.ImLogUtil;
import com.ximalaya.ting.android.xmutil.app.AppHelper;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.concurrent.atomic.AtomicBoolean;

public class HeartBeatModule implements IHeartBeatModule, IReceiveByteMsgCallback, IConnStateChangeCallback, IConnInnerEventBus.IConnInitRequestListener, IConnFrontOrBackChangeCallback{

    public static final String TAG = "HeartBeatModule";

    /**
     * Codes the handler turns into startRegularCheck, startInstantCheck and stopAllCheck, so state
     * changes only post a message and never run the checks directly.
     */
    private static final int MSG_START_REGULAR_CHECK = 0x1001;
    private static final int MSG_START_INSTANT_CHECK = 0x1002;
    private static final int MSG_STOP_ALL_CHECKS = 0x1003;

    private volatile long mLastReceiveMsgTime;
    // message builder of heart beat checks.
    private HB.Builder mHeartBeatMsgBuilder;
    /**
     * Default delay between checks, in milliseconds, since it is passed straight to postDelayed;
     * setCheckInterval can replace it with a positive value.
     */
    private int mBackCheckInterval = 270000;
    private int mFrontCheckInterval = 270000;
    // presupposed time of receiving check result after sending check message
    private Runnable mTimeOutRunnable;
    private Runnable mCheckRunnable;
    // a handler to send msg or start checks.
    private Handler mHBHandler;
    private volatile boolean isInited = false;
    // if is doing heart beat ...
    private volatile boolean isHeartBeatRunning = false;
    /**
     * True from the moment a heartbeat is sent until a reply, timeout or send failure; while set,
     * every incoming message counts as the reply and no new check may start.
     */
    private AtomicBoolean isInChecking = new AtomicBoolean(false);

    private IConnInnerEventBus mEventBus;

    /**
     * Starts at -1, so the first reported state always counts as a change; only states 2 and 3
     * allow checks.
     */
    private int mConnState = -1;
    private String mConnectionName;
    /**
     * False until the first foreground/background callback, so the back interval is used before
     * then.
     */
    private boolean mIsConnFront = false;

    /**
     * Only subscribes to the init request here; the state listener and runnables wait for init().
     */
    public HeartBeatModule(@NonNull IConnInnerEventBus eventBus, @NonNull String name, IMCoreParams params){
        mConnectionName = name;
        mHBHandler = new HeartBeatHanlder(Looper.getMainLooper());
        mEventBus = eventBus;
        mEventBus.addInitStatusListener(this);
        mEventBus.registerConnFrontOrBackChangeListener(this);
        mEventBus.registerReceiveByteMsgListener(this);
        if (params != null) {
            setCheckInterval(params.mHbBackInterval, params.mHbFrontInterval);
        }
    }

    /**
     * The builder is created once and reused for every heartbeat.
     */
    @Override
    public Message generateHeartBeatMsg(boolean isRequestingAck) {
        if (mHeartBeatMsgBuilder == null) {
            mHeartBeatMsgBuilder = new HB.Builder();
        }
        HB result;
        // A server probe is answered without setting hbType, while a periodic check sets hbType to
        // 1.
        if (isRequestingAck) {
            result = mHeartBeatMsgBuilder.build();
        }else {
            result = mHeartBeatMsgBuilder.hbType(1).build();
        }
        return result;
    }

    /**
     * Only reached on a message arriving mid-check. The next check is rescheduled only in state 2
     * or 3, and the result is reported as a non-timeout.
     */
    private void endCheckReportRes(){
        isInChecking.set(false);
        AppHelper.removeCallbacks(mTimeOutRunnable);
        // Only states 2 and 3 queue the next check, so a reply that arrives after the state has
        // left them does not restart the cycle.
        if (mConnState == 2 || mConnState == 3) {
            if (mHBHandler != null) {
                AppHelper.postDelayed(mCheckRunnable, getCheckDelayTimeInMs());
            }
        }
        reportHeartCheckResult(false, -1, null);
    }

    /**
     * Picks the interval from the last foreground flag; a change only affects checks scheduled
     * after it.
     */
    private int getCheckDelayTimeInMs() {
        return mIsConnFront ? mFrontCheckInterval : mBackCheckInterval;
    }

    private void initRunnable(){
        mTimeOutRunnable=new Runnable() {
            @Override
            public void run() {
                // Drops a stale timeout that fires after stopAllCheck or release, or after a reply
                // has already cleared isInChecking.
                if (!isHeartBeatRunning || !isInChecking.get()) {
                    return;
                }
                isInChecking.set(false);
                reportHeartCheckResult(true, 10012, "Heart Check TimeOut!");
                ImLogUtil.logException(mConnectionName, "HeartBeatModule Get TimeOut Error !");
            }
        };
        mCheckRunnable=new Runnable() {
            @Override
            public void run(){
                // Bails out unless checks are running, none is pending and the state is 2 or 3.
                if (!isEnableToStartCheck()) {
                    return;
                }
                // Set before sending so that a message arriving during the write already ends this
                // check.
                isInChecking.set(true);
                Message msg = generateHeartBeatMsg(false);
                if (msg == null || mEventBus == null) {
                    isInChecking.set(false);
                    return;
                }
                // Code 10001 is only logged, 10010 is reported as a timeout, and any other failure
                // just clears the flag; in each case no next check is queued here.
                mEventBus.requestSendHeartCheckMsg(msg, new SendDataMsgWrapper.IWriteByteMsgCallback() {
                    @Override
                    public void onFail(int code, String errorMsg) {
                        isInChecking.set(false);
                        if (code == 10001) {
                            ImLogUtil.logException(mConnectionName, "HeartBeatModuleSendHeartCheckMsg IM_system init faile!");
                        }else if (code == 10010) {
                            reportHeartCheckResult(true, code, errorMsg);
                        }
                    }

                    @Override
                    public void onSuccess() {
                        AppHelper.removeCallbacks(mTimeOutRunnable);
                        // The timeout starts only after a successful write; removing it first
                        // ensures only one timeout is pending.
                        AppHelper.postDelayed(mTimeOutRunnable, 5000);
                    }
                });
            }
        };
    }

    /**
     * Posts the report through AppHelper.runOnUiThread, so listeners get it there and not on the
     * caller's thread.
     */
    private void reportHeartCheckResult(final boolean isTimeOut, final int errCode, final String errMsg) {
        AppHelper.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mEventBus != null) {
                    mEventBus.reportHeartBeatCheckResult(isTimeOut, errCode, errMsg);
                }
            }
        });
    }

    // send response to server when receive a check msg from it.
    private void responseCheckMsgFromServer() {
        // Needs the same conditions as a periodic check, so no answer is sent while a check of our
        // own is pending or the state is not 2 or 3.
        if(!isEnableToStartCheck()){
            return;
        }
        Message msg = generateHeartBeatMsg(true);
        if (msg != null && mEventBus != null) {
            mEventBus.requestSendHeartCheckMsg(msg, new SendDataMsgWrapper.IWriteByteMsgCallback() {
                @Override
                public void onFail(int code, String errorMsg) {
                    if (code == 10010 ) {
                        reportHeartCheckResult(true, code, errorMsg);
                    }
                    ImLogUtil.logException( mConnectionName, "SendHeartCheckMsg Fail ! ErrCode=" +code+ ", ErrMsg:" +errorMsg);
                }

                @Override
                public void onSuccess() {
                    ImLogUtil.logSend( mConnectionName, "Send Response After Get HB PushMsg." );
                }
            });
        }
    }

    /**
     * Removing and reposting the check runnable replaces the scheduled check with an immediate
     * one, so only one is pending.
     */
    private void startInstantCheck(){
        if(isHeartBeatRunning&&!isInChecking.get()){
            AppHelper.removeCallbacks(mCheckRunnable);
            AppHelper.post(mCheckRunnable);
        }
    }

    /**
     * The running flag makes repeated start messages a no-op; the first check fires after one
     * interval, not at once.
     */
    private void startRegularCheck(){
        if (isHeartBeatRunning) {
            return;
        }
        AppHelper.postDelayed(mCheckRunnable, getCheckDelayTimeInMs());
        isHeartBeatRunning = true;
    }

    /**
     * Clearing both flags lets a later start message begin a fresh cycle.
     */
    private void stopAllCheck(){
        AppHelper.removeCallbacks(mCheckRunnable);
        AppHelper.removeCallbacks(mTimeOutRunnable);
        isHeartBeatRunning = false;
        isInChecking.set(false);
    }

    private class HeartBeatHanlder extends Handler{

        HeartBeatHanlder(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what){
                case MSG_START_REGULAR_CHECK:
                    startRegularCheck();
                    break;
                case MSG_START_INSTANT_CHECK:
                    startInstantCheck();
                    break;
                case MSG_STOP_ALL_CHECKS:
                    stopAllCheck();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void init(){
        // A repeated init request is ignored, so runnables and the state listener are set up once.
        if (isInited) {
            return;
        }
        ImLogUtil.logImInit( mConnectionName, "Heartbeat Module Inited After IM Connect!");
        initRunnable();
        mEventBus.registerStateChangeListener(this);
        isInited = true;
    }

    @Override
    public boolean isEnableToStartCheck() {
        boolean isConnOK = mConnState == 2 ||
                mConnState == 3;
        // All three conditions must hold; for example state 3 with a pending check still returns
        // false.
        return isHeartBeatRunning && !isInChecking.get() && isConnOK;
    }

    @Override
    public void onReceiveByteMsg(ByteDataMessage message) {
        mLastReceiveMsgTime = System.currentTimeMillis();
        // Any message counts as a reply to a pending check, whatever its type; only when no check
        // is pending is an HB from the server decoded.
        if (isInChecking.get()) {
            endCheckReportRes();
        }else if (TextUtils.equals(message.getName(), HB.class.getName())) { // check msg from server
            try {
                HB hb = HB.ADAPTER.decode(message.getContent());
                // Only an HB with hbType 2 triggers a reply; a decode failure is printed and
                // otherwise ignored.
                if (hb.hbType != null && hb.hbType == 2) {  //if get a check msg of type 2, should send a msg to server.
                    responseCheckMsgFromServer();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onConnStateChanged(int curState, String reason) {
        // A null handler means release() has run, so later state changes are ignored.
        if (mConnState == curState) return;
        if (mHBHandler == null) {
            return;
        }
        // whenever ture conn state changed.
        int preState = mConnState;
        mConnState = curState;
        switch (curState) {
            case 2:
                // Moving from 3 to 2 keeps the running cycle, while reaching 2 from any other
                // state starts one; startRegularCheck also ignores a duplicate start.
                if (preState != 3) {
                    mHBHandler.sendEmptyMessage(MSG_START_REGULAR_CHECK);
                }
                break;
            case 3:
                // Only a direct move from 2 to 3 forces an immediate check; reaching 3 from
                // elsewhere changes nothing.
                if (preState == 2) {
                    mHBHandler.sendEmptyMessage(MSG_START_INSTANT_CHECK);
                }
                break;
            case 0:
            case 4:
            case 5:
            case 6:
            case 7:
                // Stops checks only when leaving 2 or 3; for example 3 to 5 posts a stop, while -1
                // to 0 posts nothing.
                if (preState == 2 || preState == 3) {
                   mHBHandler.sendEmptyMessage(MSG_STOP_ALL_CHECKS);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void release() {
        isHeartBeatRunning = false;
        AppHelper.removeCallbacks(mTimeOutRunnable);
        AppHelper.removeCallbacks(mCheckRunnable);
        // Clearing the handler and check runnable makes later state changes and reschedules have
        // nothing to post.
        mHBHandler = null;
        mCheckRunnable = null;
        mEventBus.unRegisterReceiveByteMsgListener(this);
        mEventBus.unRegisterStateChangeListener(this);
        mEventBus.unRegisterConnFrontOrBackListener(this);
    }

    @Override
    public void onGetConnInitRequest(Socket socket, InputStream ins, OutputStream out) {
        init();
    }

    @Override
    public void onConnFrontOrBackChanged(boolean isFront, String reason) {
        mIsConnFront = isFront;
    }

    /**
     * Zero or negative values keep the current interval; accepted values are stored unchanged and
     * later used as millisecond delays.
     */
    public void setCheckInterval(int backSec, int frontSec) {
        if (backSec > 0) {
            mBackCheckInterval = backSec;
        }
        if (frontSec > 0) {
            mFrontCheckInterval = frontSec;
        }
    }
}
