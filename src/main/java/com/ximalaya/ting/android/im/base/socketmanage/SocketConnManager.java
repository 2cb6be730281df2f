/*
 * Runs one named IM socket connection by wiring a connection info store, a login control center, a
 * message reader and writer, and a heartbeat module to a private inner event bus, all sharing one
 * two-thread executor. Callers start a login through buildConnection, and the control center
 * performs it using the stored input params and the join handler. The manager registers itself on
 * the bus and on the shared network watcher, and relays state changes, connection breaks, received
 * byte messages and error and APM reports to its own list of change listeners. Writes requested
 * over the bus go to the writer, and release tears the whole set down; no method rebuilds the
 * modules afterwards.
 */
package com.ximalaya.ting.android.im.base.socketmanage;

import android.content.Context;
import android.os.Handler;

import androidx.annotation.NonNull;

import com.squareup.wire.Message;
import com.ximalaya.ting.android.im.base.interf.connect.IBuildConnectionResultCallback;
import com.ximalaya.ting.android.im.base.interf.connect.IConnStateChangeCallback;
import com.ximalaya.ting.android.im.base.interf.connect.INeedNewLoginCallback;
import com.ximalaya.ting.android.im.base.interf.connect.IReceiveByteMsgCallback;
import com.ximalaya.ting.android.im.base.interf.listener.IGetSocketManagerChangeListener;
import com.ximalaya.ting.android.im.base.interf.listener.IIMErrUploadListener;
import com.ximalaya.ting.android.im.base.model.ByteDataMessage;
import com.ximalaya.ting.android.im.base.model.IMCoreParams;
import com.ximalaya.ting.android.im.base.model.ImConnectionInputConfig;
import com.ximalaya.ting.android.im.base.model.SendDataMsgWrapper;
import com.ximalaya.ting.android.im.base.model.apm.ImNetApmInfo;
import com.ximalaya.ting.android.im.base.model.errinfo.IMErrUploadInfo;
import com.ximalaya.ting.android.im.base.netwatcher.IGetXChatNetChangeCallback;
import com.ximalaya.ting.android.im.base.netwatcher.XChatNetWatcher;
import com.ximalaya.ting.android.im.base.sendrecmanage.joinprocess.BaseJoinMsgHandler;
import com.ximalaya.ting.android.im.base.socketmanage.controlcenter.ImConnControlCenter;
import com.ximalaya.ting.android.im.base.socketmanage.heartbeat.HeartBeatModule;
import com.ximalaya.ting.android.im.base.socketmanage.infostore.ImConnectionInfoStore;
import com.ximalaya.ting.android.im.base.socketmanage.innereventbus.IConnInnerEventBus;
import com.ximalaya.ting.android.im.base.socketmanage.innereventbus.ImConnInnerEventBus;
import com.ximalaya.ting.android.im.base.socketmanage.iomodule.IMMessageReader;
import com.ximalaya.ting.android.im.base.socketmanage.iomodule.IMMessageWriter;
import com.ximalaya.ting.android.im.base.utils.IMExecutorThreadFactory;
import com.ximalaya.ting.android.im.base.utils.DrameRoNetUtils;
import com.ximalaya.ting.android.im.base.utils.log.ImLogUtil;
import com.ximalaya.ting.android.remotelog.LogAspect;

import org.aspectj.runtime.reflect.Factory;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.aspectj.lang.JoinPoint;

/**
 * 心跳检测模块
 * 消息读取模块
 * 消息写入模块
 * 通道建立模块
 */
public class SocketConnManager implements ISocketConnManager, IConnStateChangeCallback, IConnInnerEventBus.IConnInitRequestListener,
                        IGetXChatNetChangeCallback, IReceiveByteMsgCallback, INeedNewLoginCallback, IIMErrUploadListener {

    /**
     * Outside listeners that every relay callback walks in insertion order;
     * addManagerChangeListener keeps nulls and duplicates out.
     */
    private List<IGetSocketManagerChangeListener> mManagerChangeListeners = new ArrayList<>();

    private ImConnectionInfoStore mConnectionInfoStore;

    private ImConnControlCenter mConnControlCenter;

    private IMMessageWriter mMessageWriter;

    private IMMessageReader mMessageReader;

    private HeartBeatModule mHeartBeatModule;

    /**
     * Stored when the bus reports the socket ready in onGetConnInitRequest; stop closes it, and
     * release closes it and clears the field.
     */
    private Socket mSocket;

    private IConnInnerEventBus mEventBus;
    private Context mContext;
    private Handler mHandler;
    private BaseJoinMsgHandler mJoinMsgHandler;
    private IMCoreParams mInitParams;

    private static final int CORE_POOL_SIZE = 2;
    private static final int MAX_POOL_SIZE = 2;
    private static final long KEEP_ALIVE_TIME = 0L;

    /**
     * Two fixed threads with an unbounded queue, so extra tasks wait rather than being rejected;
     * the same pool is handed to the control center, writer and reader, and is shut down in
     * release.
     */
    private final ThreadPoolExecutor mExecutorService = new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE,
            KEEP_ALIVE_TIME, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>(),
            new IMExecutorThreadFactory("Connection IM"));

    private String mConnectionName;

    /**
     * Private so instances come only from newInstance; the field initializer has already built the
     * executor before this body runs.
     */
    private SocketConnManager(@NonNull Context context, @NonNull BaseJoinMsgHandler joinMsgHandler, String connectionName, IMCoreParams initParams) {
        mConnectionName = connectionName;
        mContext = context;
        // The no-argument Handler binds to the current thread's Looper, so construction must
        // happen on a thread that has one.
        mHandler = new Handler();
        mJoinMsgHandler = joinMsgHandler;
        mInitParams = initParams;
        // Sub-modules must exist first because initEventBusListener does nothing while mEventBus
        // is still null.
        initSubModules();
        initEventBusListener();
        // Registration is undone only in release; a manager that is never released stays reachable
        // from the watcher.
        XChatNetWatcher.getInstance(mContext).registerImNetChangeListener(this);
    }

    /**
     * Subscribes this manager to five bus channels: state changes, socket-ready init, incoming
     * byte messages, new-login requests and error reports.
     */
    private void initEventBusListener(){
        if (mEventBus != null){
            mEventBus.registerStateChangeListener(this);
            mEventBus.addInitStatusListener(this);
            mEventBus.registerReceiveByteMsgListener(this);
            mEventBus.registerRequestNewLoginListener(this);
            mEventBus.registerIMErrInfoListener(this);
        }
    }

    /**
     * The bus is built first and the info store second, because every later module takes the bus
     * and the control center also needs the store.
     */
    private void initSubModules() {
        mEventBus = new ImConnInnerEventBus();
        mConnectionInfoStore = new ImConnectionInfoStore(mEventBus, mConnectionName);
        mConnControlCenter = new ImConnControlCenter(mContext, mConnectionInfoStore, mEventBus,
                mExecutorService, mJoinMsgHandler, mConnectionName);
        mMessageWriter = new IMMessageWriter(mExecutorService, mEventBus, mHandler, mConnectionName);
        mMessageReader = new IMMessageReader(mExecutorService, mEventBus, mHandler, mConnectionName);
        mHeartBeatModule = new HeartBeatModule(mEventBus, mConnectionName, mInitParams);
    }

    /**
     * Each call builds an independent manager with its own bus, pool and modules.
     */
    public static ISocketConnManager newInstance(Context context, @NonNull BaseJoinMsgHandler joinMsgHandler,
                                                 String connectionName, IMCoreParams initParams) {
        return new SocketConnManager(context, joinMsgHandler, connectionName, initParams);
    }

    /**
     * Covers four of the five channels that initEventBusListener subscribed; the new-login
     * subscription is left in place.
     */
    private void removeEventBusListener(){
        if (mEventBus != null){
            mEventBus.removeInitStatusListener(this);
            mEventBus.unRegisterStateChangeListener(this);
            mEventBus.unRegisterReceiveByteMsgListener(this);
            mEventBus.unRegisterIMErrInfoListener(this);
        }
    }

    @Override
    public void addManagerChangeListener(IGetSocketManagerChangeListener listener) {
        // Duplicate checking uses equals on the listener, so an equal instance added twice is kept
        // once.
        if (listener != null && !mManagerChangeListeners.contains(listener)) {
            mManagerChangeListeners.add(listener);
        }
    }

    @Override
    public void buildConnection(ImConnectionInputConfig initConfig, boolean useDns, IBuildConnectionResultCallback callback) {
        //首先检查网络状态
        if (DrameRoNetUtils.isNetworkAvaliable(mContext.getApplicationContext())){
            // initConfig must be non-null here, since its join request builder is read on the next
            // line.
            mConnectionInfoStore.updateInputParams(initConfig);
            mJoinMsgHandler.setJoinRequestMsgBuilder(initConfig.mJoinRequestMsgBuilder);
            // The first argument is always true on this path; the callback result comes from the
            // control center.
            mConnControlCenter.doLogin(true, useDns, callback);
        }else {
            if (callback != null){
                // With no network the params are left unchanged and the callback, if any, fails at
                // once with code 10002 and a null third argument.
                callback.onFail(10002, "No Avaliable NetWork Can't Start Login!", null);
            }
        }
    }

    @Override
    public int getCurrentStatus() {
        return mConnectionInfoStore.getConnState();
    }

    @Override
    public ImConnectionInfoStore getIMConnDataStore() {
        return mConnectionInfoStore;
    }

    @Override
    public boolean isConnectionFront() {
        return mConnectionInfoStore.isConnectionFront();
    }

    /**
     * Relays a break reported on the bus to every outside listener, passing along whether a fresh
     * login is needed.
     */
    @Override
    public void onCatchIMConnectionBreak(int errCode, boolean isNeedNewLogin, String errInfo) {
        for (IGetSocketManagerChangeListener listener : mManagerChangeListeners) {
            listener.onCatchIMConnectionBreak(errCode, isNeedNewLogin, errInfo);
        }
    }

    @Override
    public void onConnFrontOrBackChange(boolean isFront) {
        // Front and back switching is decided entirely by the control center.
        mConnControlCenter.handleFrontOrBackChange(isFront);
    }

    @Override
    public void onConnStateChanged(int curState, String stateInfo) {
        for (IGetSocketManagerChangeListener listener : mManagerChangeListeners) {
            listener.onConnStatusChanged(curState, stateInfo);
        }
    }

    @Override
    public void onGetConnInitRequest(Socket socket, InputStream inputStream, OutputStream outputStream) {
        // Only the socket is kept; the streams are not stored by this manager.
        mSocket = socket;
        ImLogUtil.logImInit(mConnectionName, "IMCore Socket Inited After IM Connect!");
    }

    /**
     * Losing the network triggers no action here; recovery work starts when the network opens
     * again.
     */
    @Override
    public void onGetNetWorkOff() {

    }

    @Override
    public void onGetNetWorkOpen(int beforeNetState) {
        // When the control center returns true, a break with code 10004 and no new-login request
        // is reported through the bus rather than straight to listeners.
        if (mConnControlCenter.handleNetworkBecomeOpen()){
            mEventBus.reportConnectionBreak(10004, false, "Input Login Params Wrong!");
        }
    }

    @Override
    public void onGetNetWorkTypeChanged(int beforeNetState, int currentState) {
        // A change of network type is treated the same as the network opening.
        if (mConnControlCenter.handleNetworkBecomeOpen()){
            mEventBus.reportConnectionBreak(10004, false, "Input Login Params Wrong!");
        }
    }

    @Override
    public void onGetSendTimeOut() {
        // Send time-outs are delegated to the control center.
        mConnControlCenter.handleSendTimeOut();
    }

    @Override
    public void onGetWriteByteMsgToConn(Message data, SendDataMsgWrapper.IWriteByteMsgCallback writeCallback) {
        // The writer is null after release, so late write requests take the 10001 failure path
        // below.
        if (mMessageWriter != null) {
            try {
                mMessageWriter.sendMessage(data, writeCallback);
            } catch (InterruptedException e) {
                // The exception is printed with the log aspect told afterwards, inside finally, so
                // logging runs even if printing throws.
                JoinPoint point = Factory.makeJP(writeMsgJoinPoint, this, e);
                try {
                    e.printStackTrace();
                }finally {
                    LogAspect.getInstance().afterPrintStackTrace(point);
                }
                // An interrupted send fails the callback with code 10010 and the exception message
                // appended.
                if (writeCallback != null) {
                    writeCallback.onFail(10010,
                            "Write HeartCheck Msg Failed, errInfo:" + e.getMessage());
                }
            }
        } else {
            if (writeCallback != null) {
                writeCallback.onFail(10001,
                        "IMMessageWrite Not Initied!");
            }
        }
    }

    @Override
    public void onReceiveByteMsg(ByteDataMessage byteDataMessage) {
        // Incoming byte messages are not interpreted here, only passed to each listener.
        for (IGetSocketManagerChangeListener listener : mManagerChangeListeners) {
            listener.onReceiveByteMsg(byteDataMessage);
        }
    }

    @Override
    public void onUploadIMCoreErrInfo(IMErrUploadInfo errUploadInfo) {
        for (IGetSocketManagerChangeListener listener : mManagerChangeListeners) {
            listener.onUploadIMCoreErrInfo(errUploadInfo);
        }
    }

    @Override
    public void onUploadIMNetApmInfo(ImNetApmInfo netApmInfo) {
        for (IGetSocketManagerChangeListener listener : mManagerChangeListeners) {
            listener.onUploadIMNetApmInfo(netApmInfo);
        }
    }

    @Override
    public void release() {
        removeEventBusListener();
        if (mHandler != null){
            // A null token removes every pending callback and message posted to this handler.
            mHandler.removeCallbacksAndMessages(null);
        }
        if (mConnControlCenter != null) {
            mConnControlCenter.release();
        }
        if (mMessageWriter != null) {
            mMessageWriter.release();
        }
        if (mMessageReader != null) {
            mMessageReader.release();
        }
        // Clearing these makes any later write request fail fast instead of reaching a released
        // module.
        mMessageReader = null;
        mMessageWriter = null;

        if (mHeartBeatModule != null) {
            mHeartBeatModule.release();
        }
        mHeartBeatModule = null;

        if (mEventBus != null){
            mEventBus.release();
        }

        // An IOException on close is only logged; the field is cleared either way.
        if (mSocket != null){
            try {
                mSocket.close();
            } catch (IOException e) {
                JoinPoint point = Factory.makeJP(releaseCloseJoinPoint, this, e);
                try {
                    e.printStackTrace();
                }finally {
                    LogAspect.getInstance().afterPrintStackTrace(point);
                }
            }
            mSocket = null;
        }
        XChatNetWatcher.getInstance(mContext).unRegisterImNetChangeListener(this);
        try {
            // shutdownNow interrupts running tasks and drops queued ones; any exception is logged
            // and not rethrown.
            mExecutorService.shutdownNow();
        }catch (Exception e){
            JoinPoint point = Factory.makeJP(releaseShutdownJoinPoint, this, e);
            try {
                e.printStackTrace();
            }finally {
                LogAspect.getInstance().afterPrintStackTrace(point);
            }
        }
    }

    @Override
    public void removeManagerChangeListener(IGetSocketManagerChangeListener listener) {
        // Removing a listener that is absent or null leaves the list unchanged.
        mManagerChangeListeners.remove(listener);
    }

    @Override
    public void stop() {
        // The state is set to 0 before the socket closes, so listeners see the stop message first.
        mConnectionInfoStore.changeConnectionState(0, "Stop the Connection!");
        // Unlike release, the field keeps the closed socket and the modules and pool stay alive.
        if (mSocket != null){
            try {
                mSocket.close();
            } catch (IOException e) {
                JoinPoint point = Factory.makeJP(stopPrintJoinPoint, this, e);
                try {
                    e.printStackTrace();
                }finally {
                    LogAspect.getInstance().afterPrintStackTrace(point);
                }
            }
        }
    }

    @Override
    public void updateConfig(ImConnectionInputConfig initConfig) {
        // Same param update as buildConnection but without the network check or a new login.
        mConnectionInfoStore.updateInputParams(initConfig);
        mJoinMsgHandler.setJoinRequestMsgBuilder(initConfig.mJoinRequestMsgBuilder);
    }

    /**
     * Static parts naming each printStackTrace call site, passed to Factory.makeJP in the matching
     * catch block.
     */
    private static JoinPoint.StaticPart stopPrintJoinPoint;

    private static JoinPoint.StaticPart releaseCloseJoinPoint;

    private static JoinPoint.StaticPart releaseShutdownJoinPoint;

    private static JoinPoint.StaticPart writeMsgJoinPoint;

    static {
        // Runs at class load so every static part is set before any catch block can use it.
        initJoinPoints();
    }

    private static void initJoinPoints() {
        // Each static part describes a public printStackTrace method call on the named exception
        // type, with a void return.
        Factory factory = new Factory("SocketConnManager.java", SocketConnManager.class);
        stopPrintJoinPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.io.IOException", "", "", "", "void"), 299);
        releaseCloseJoinPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.io.IOException", "", "", "", "void"), 351);
        releaseShutdownJoinPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 365);
        writeMsgJoinPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.InterruptedException", "", "", "", "void"), 412);
    }
}
