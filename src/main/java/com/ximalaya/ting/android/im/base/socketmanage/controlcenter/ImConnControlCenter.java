/*
 * Drives the connection state for one named IM socket connection: it runs the login flow through
 * an ImLConnLoginOperations helper and moves the state held in ImConnectionInfoStore in response
 * to login results, send timeouts, heartbeat results, IO errors and server kicks. Each login
 * attempt is stamped with a time, and late callbacks from older attempts are ignored. Some state
 * changes schedule a relogin on a Handler, with a delay or at once. Results go back to the
 * caller's listener or out through the shared IConnInnerEventBus.
 */
package com.ximalaya.ting.android.im.base.socketmanage.controlcenter;

import android.content.Context;
import android.os.Handler;

import androidx.annotation.NonNull;

import com.squareup.wire.Message;
import com.ximalaya.ting.android.im.base.interf.connect.IBuildConnectionResultCallback;
import com.ximalaya.ting.android.im.base.model.HostAddress;
import com.ximalaya.ting.android.im.base.model.ImConnectionInputConfig;
import com.ximalaya.ting.android.im.base.model.JoinResultInfo;
import com.ximalaya.ting.android.im.base.model.errinfo.IMErrUploadInfo;
import com.ximalaya.ting.android.im.base.sendrecmanage.joinprocess.BaseJoinMsgHandler;
import com.ximalaya.ting.android.im.base.socketmanage.infostore.ImConnectionInfoStore;
import com.ximalaya.ting.android.im.base.socketmanage.innereventbus.IConnInnerEventBus;
import com.ximalaya.ting.android.im.base.utils.DrameRoNetUtils;
import com.ximalaya.ting.android.im.base.utils.log.ImLogUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Registers itself on the event bus as three listeners in the constructor, and release removes
 * them again.
 */
public class ImConnControlCenter implements IConnInnerEventBus.IGetHeartCheckResultListener,
        IConnInnerEventBus.IGetIOExeceptionListener,
        IConnInnerEventBus.IGetServerKickOutListener {

    private Context mContext;
    private ImConnectionInfoStore mConnDataStore;
    private IConnInnerEventBus mEventBus;
    private Handler mHandler;
    private ThreadPoolExecutor mExecutorService;
    private IConnLoginOperation mConnLoginOperations;
    private BaseJoinMsgHandler mJoinMsgHandler;
    private String mConnectionName;
    /**
     * Stamp of the latest login that passed the state check, or -1 before any. Volatile so that
     * writes are seen across threads.
     */
    private volatile long mLoginTimeStamp = -1;

    public ImConnControlCenter(@NonNull Context context, @NonNull ImConnectionInfoStore connDataStore, @NonNull IConnInnerEventBus eventBus,
                               @NonNull ThreadPoolExecutor executorService, @NonNull BaseJoinMsgHandler joinMsgHandler, String connectionName) {
        mConnectionName = connectionName;
        this.mContext = context;
        this.mConnDataStore = connDataStore;
        this.mEventBus = eventBus;
        this.mExecutorService = executorService;
        this.mJoinMsgHandler = joinMsgHandler;
        // The no-argument Handler binds to the constructing thread's Looper, so relogin tasks run
        // on that thread. Constructing this class on a thread without a Looper throws.
        this.mHandler = new Handler();
        this.mConnLoginOperations = new ImLConnLoginOperations(mExecutorService, mHandler, mJoinMsgHandler, mEventBus);
        this.mEventBus.addGetHeartCheckResultListener(this);
        this.mEventBus.addGetIOExeceptionListener(this);
        this.mEventBus.addGetServerKickOutListener(this);
    }

    private synchronized void changeConnState(int newState) {
        changeConnState(newState, null);
    }

    /**
     * Does nothing when the state is unchanged, so side effects run once per transition, and a
     * repeated 4 does not push the relogin back again. States 0, 2, 5 and 6 reset the join-failure
     * record, state 4 schedules a relogin, and 1, 3 and 7 only update the store.
     */
    private synchronized void changeConnState(int newState, String msg) {
        if (getConnState() == newState) {
            return;
        }
        if (newState == 0 ||
                newState == 2) {
            mConnDataStore.clearJoinServiceFailInfo();
        } else if (newState == 4) {
            handleConnDisconnect();
        } else if (newState == 5) {
            mConnDataStore.clearJoinServiceFailInfo();
        } else if (newState == 6) {
            mConnDataStore.clearJoinServiceFailInfo();
        }
        mConnDataStore.changeConnectionState(newState, msg);
    }

    private int getConnState() {
        // Returns -1 if the store is null, which matches none of the checked states.
        return null != mConnDataStore ? mConnDataStore.getConnState() : -1;
    }

    private synchronized void handleConnDisconnect() {
        if (null != mHandler) {
            // Removing before posting keeps at most one relogin pending, and each new disconnect
            // restarts the 1500 ms delay.
            mHandler.removeCallbacks(mReloginTask);
            mHandler.postDelayed(mReloginTask, 1500);
        }
    }

    private Runnable mReloginTask = new Runnable() {
        @Override
        public void run() {
            // An internal relogin, not first and with no listener, so its failures go out through
            // reportConnectionBreak instead of a callback.
            doLogin(false, false, null);
        }
    };

    public void doLogin(final boolean isRequestFromOuter, final boolean isFirst, final IBuildConnectionResultCallback listener) {
        // Taken before the state check but only stored once the check passes.
        final long curLoginTimeStamp = System.currentTimeMillis();

        ImLogUtil.logImConnect(isFirst, mConnectionName, "S1-ImCore Connect.Check Connection Status Begin!");
        //1.1 检测连接状态
        if (mConnDataStore.getConnState() == 2 ||
                mConnDataStore.getConnState() == 3 ||
                mConnDataStore.getConnState() == 1) {
            //忽略登录
            if (listener != null) {
                // States 1, 2 and 3 refuse the login with 10003 and leave mLoginTimeStamp
                // unchanged, so an attempt already in flight still owns the callbacks.
                listener.onFail(10003, "Connection Status Can't Allow Login!", null);
            }
            ImLogUtil.logImConnect(isFirst, mConnectionName, "S1-ImCore Connect.Current ConnStatus Is " + mConnDataStore.getConnState() + " Can't Allow Login!");
            return;
        }
        ImLogUtil.logImConnect(isFirst, mConnectionName, "S1-ImCore Connect.Check Connection Status Done!");
        // Set before entering state 1, so any callback still pending from an earlier attempt now
        // carries an older stamp and is dropped.
        mLoginTimeStamp = curLoginTimeStamp;

        changeConnState(1);
        //2.检测连接参数
        ImLogUtil.logImConnect(isFirst, mConnectionName, "S2-ImCore Connect.Check Login Input Params Begin!");
        boolean checkRst = mConnLoginOperations.checkLoginParams(mConnDataStore);
        if (!checkRst) {
            // Writes state 0 straight to the store, bypassing changeConnState, so the join-failure
            // record is not cleared here.
            mConnDataStore.changeConnectionState(0, "Http Params Are Wrong!");
            if (listener != null) {
                listener.onFail(10004, "Login Input Params Someting Wrong!", null);
            }
            ImLogUtil.logImConnect(isFirst, mConnectionName, "S2-ImCore Connect.Login Input Params Someting Wrong!");
            return;
        }
        ImLogUtil.logImConnect(isFirst, mConnectionName, "S2-ImCore Connect.Check Login Input Params Done!");

        //3.过滤Ip
        ImLogUtil.logImConnect(isFirst, mConnectionName, "S3-ImCore Connect.Login IPs Process DarkRoom Filter!");
        //过滤掉无效的Ip
        List<HostAddress> capableHostAddressList = mConnLoginOperations.filterInvalidIp(mConnDataStore.getHostAddressList());
        // The filtered list is saved back, so later attempts start from it and not from the full
        // list.
        mConnDataStore.setHostAddressList(capableHostAddressList);

        //4.建立链接
        mConnLoginOperations.doSocketConnect(mContext, isRequestFromOuter, isFirst, curLoginTimeStamp, mConnDataStore, new IConnLoginOperation.ISocketConnectResultCallback() {
            @Override
            public void onSuccess(Socket socket, InputStream inputStream, OutputStream outputStream, final Message loginMsg, long loginTimeStamp) {
                // A result counts only if this attempt is still current and the state is still 1.
                // Otherwise the socket is closed so the connection is not left open.
                if (mConnDataStore.getConnState() == 1 && mLoginTimeStamp == loginTimeStamp) {
                    //初始化子模块
                    ImLogUtil.logImConnect(isFirst, mConnectionName, "S5-ImCore Connect.Join Done Begin To Init SubModules!");
                    // Sub-modules get the socket streams before state 2 is set and before the
                    // listener is told.
                    mEventBus.requestInitSubModule(socket, inputStream, outputStream);
                    //连接成功
                    changeConnState(2);
                    if (listener != null) {
                        listener.onSuccess(loginMsg);
                    }
                } else {
                    if (socket != null) {
                        try {
                            socket.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onFail(int errCode, String errMsg, long loginTimeStamp, JoinResultInfo joinResultInfo) {
                // Same guard as onSuccess, so failures of outdated attempts change nothing and are
                // not reported.
                if (mConnDataStore.getConnState() == 1 && mLoginTimeStamp == loginTimeStamp) {
                    boolean reConnectFlag = false;
                    // Only 10002, 10005, 10007 and 10006 move the state on from 1, and only 10007
                    // and 10006 below the limit ask for a reconnect.
                    if (errCode == 10002) {
                        reConnectFlag = false;
                        changeConnState(6, errMsg);
                    } else if (errCode == 10005) {
                        reConnectFlag = false;
                        changeConnState(0, errMsg);
                    } else if (errCode == 10007) {
                        reConnectFlag = true;
                        changeConnState(7, errMsg);
                    } else if (errCode == 10006) {
                        //判断join fail次数是否超过限制
                        mConnDataStore.addOneJoinServiceFailRecord();
                        // Example with a limit of 3: the first and second 10006 failures go to
                        // state 7 with reconnect. The third makes the count 3, which gives up with
                        // state 0, and entering state 0 clears the record.
                        if (mConnDataStore.getJoinFailRecordCount() >= mConnDataStore.getMaxJoinServiceFailedTime()) {
                            //join fail次数达到上限，放弃重连
                            reConnectFlag = false;
                            // Rewritten so the listener, the bus report and the upload below all
                            // see 10005, not 10006.
                            errCode = 10005;
                            changeConnState(0, errMsg);
                        } else {
                            reConnectFlag = true;
                            changeConnState(7, errMsg);
                        }
                    }
                    //回调错误
                    if (isRequestFromOuter) {
                        if (listener != null) {
                            listener.onFail(errCode, errMsg, joinResultInfo);
                        }
                    } else {
                        //错误回调,告知子模块
                        mEventBus.reportConnectionBreak(errCode, reConnectFlag, errMsg);
                    }
                    //拼接异常信息结构体
                    IMErrUploadInfo errInfo = new IMErrUploadInfo.Builder()
                            .setErrModule("IMCore")
                            .setErrProcess("IM_Login")
                            .setErrCode(errCode)
                            .setIsHttpErrInfo(false)
                            .setErrDescrible(errMsg)
                            .build();
                    // Uploaded for every failure that passes the guard, whichever path reported
                    // it.
                    mEventBus.uploadIMErrInfo(errInfo);
                }
            }
        });
    }

    public void handleFrontOrBackChange(boolean willBeFront) {
        // Skips the store update when the front or back flag already matches.
        if (mConnDataStore.isConnectionFront() == willBeFront) {
            return;
        }
        mConnDataStore.changeConnFrontOrBack(willBeFront, "");
    }

    public boolean handleNetworkBecomeOpen() {
        // checkLoginParams returns true when the params are usable, as doLogin shows, so a true
        // value here means the check passed.
        boolean hasError = mConnLoginOperations.checkLoginParams(mConnDataStore);
        boolean isNetWorkOpen = DrameRoNetUtils.isNetworkAvaliable(mContext.getApplicationContext());
        // Relogins only from states 6 or 0, with params that pass the check and an available
        // network.
        boolean needRelogin = hasError && (getConnState() == 6 || getConnState() == 0) && isNetWorkOpen;
        if (needRelogin) {
            if (null != mHandler) {
                mHandler.removeCallbacks(mReloginTask);
                // Posted without delay, replacing any relogin still pending from a disconnect.
                mHandler.post(mReloginTask);
            }
        }
        // True only when the params check fails while the network is available. This does not
        // depend on the connection state or on whether a relogin was posted.
        return hasError || !isNetWorkOpen ? false : true;
    }

    public void handleRetryInputNewConfig(ImConnectionInputConfig connectionInputConfig) {
        // In any other state the new config is dropped and not stored.
        if (getConnState() == 0 ||
                getConnState() == 5 ||
                getConnState() == 7) {
            mConnDataStore.updateInputParams(connectionInputConfig);
            if (null != mHandler) {
                mHandler.removeCallbacks(mReloginTask);
                mHandler.post(mReloginTask);
            }
        }
    }

    public void handleSendTimeOut() {
        // Only a live state 2 is marked 3. A timeout in any other state is ignored.
        if (getConnState() == 2) {
            changeConnState(3);
        }
    }

    @Override
    public void onGetHeartCheckResult(boolean isHeartFailed, int errCode, String errMsg) {
        // A good heartbeat restores 3 to 2. A failed one moves 2 or 3 to 4, which schedules the
        // delayed relogin.
        if (!isHeartFailed) {
            //心跳恢复
            if (getConnState() == 3) {
                changeConnState(2, errMsg);
            }
        } else {
            //心跳检测失败
            if (getConnState() == 2 || getConnState() == 3) {
                changeConnState(4, errMsg);
            }
        }
    }

    @Override
    public void onGetIOExeception(int errCode, String errMsg) {
        //发生IO异常,判断网络状态
        if (getConnState() == 2 || getConnState() == 3) {
            // With the network available, state 4 relogins after 1500 ms. Without it, state 6
            // schedules nothing, and the bus hears 10002 with no reconnect.
            // handleNetworkBecomeOpen can restart later from state 6.
            if (DrameRoNetUtils.isNetworkAvaliable(mContext.getApplicationContext())) {
                //网络正常,通知断线重连
                changeConnState(4, errMsg);
            } else {
                //网络不通,通知连接断开
                changeConnState(6, errMsg);
                mEventBus.reportConnectionBreak(10002, false, "");
            }
        }
    }

    /**
     * 服务器踢人
     **/
    @Override
    public void onGetServerKickOut(int errCode, String errMsg) {
        // Applied whatever the current state is. 10008 moves to state 5 without a bus report, and
        // state 5 then accepts a new config in handleRetryInputNewConfig. 10009 moves to 0 and
        // passes the front flag as the reconnect hint. Other codes are ignored.
        if (errCode == 10008) {
            changeConnState(5, errMsg);
        } else if (errCode == 10009) {
            changeConnState(0, errMsg);
            boolean isFront = mConnDataStore.isConnectionFront();
            mEventBus.reportConnectionBreak(10009, isFront, "IM Server Too Busy!");
        }
    }

    public void release() {
        if (null != mEventBus) {
            mEventBus.removeGetHeartCheckResultListener(this);
            mEventBus.removeGetIOExeceptionListener(this);
            mEventBus.removeServerKickOutListener(this);
        }
        if (null != mHandler) {
            // A null token removes every pending callback and message, including any queued
            // relogin.
            mHandler.removeCallbacksAndMessages(null);
        }
    }
}
