/*
 * Defines the hub that carries events between the parts of the socket layer. Each kind of event
 * has an add/remove or register/unregister pair and a method that raises it. State, front/back,
 * received frames, new-login requests and error uploads use listener types from interf.connect and
 * interf.listener. Socket init, heartbeat send, heartbeat result, IO error and kick-out use the
 * nested interfaces below. For those nested kinds, the request or report method takes the same
 * arguments its listener receives.
 */
package com.ximalaya.ting.android.im.base.socketmanage.innereventbus;

import com.squareup.wire.Message;
import com.ximalaya.ting.android.im.base.interf.connect.IConnFrontOrBackChangeCallback;
import com.ximalaya.ting.android.im.base.interf.connect.IConnStateChangeCallback;
import com.ximalaya.ting.android.im.base.interf.connect.INeedNewLoginCallback;
import com.ximalaya.ting.android.im.base.interf.connect.IReceiveByteMsgCallback;
import com.ximalaya.ting.android.im.base.interf.listener.IIMErrUploadListener;
import com.ximalaya.ting.android.im.base.model.ByteDataMessage;
import com.ximalaya.ting.android.im.base.model.SendDataMsgWrapper;
import com.ximalaya.ting.android.im.base.model.apm.ImNetApmInfo;
import com.ximalaya.ting.android.im.base.model.errinfo.IMErrUploadInfo;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

/**
 * Carries events between the parts of the socket manager: a new socket to set up, state and
 * front/back changes, received frames, heartbeat checks, IO errors, kick-outs, breaks and reports.
 */
public interface IConnInnerEventBus {
    void addInitStatusListener(IConnInitRequestListener listener);

    void removeInitStatusListener(IConnInitRequestListener listener);

    void requestInitSubModule(Socket socket, InputStream inputStream, OutputStream outputStream);

    void registerStateChangeListener(IConnStateChangeCallback callback);

    void unRegisterStateChangeListener(IConnStateChangeCallback callback);

    void changeImConnState(int curConnState, String reason);

    void registerConnFrontOrBackChangeListener(IConnFrontOrBackChangeCallback callback);

    void unRegisterConnFrontOrBackListener(IConnFrontOrBackChangeCallback callback);

    void changeImConnFrontOrBack(boolean connFront, String reason);

    void registerReceiveByteMsgListener(IReceiveByteMsgCallback listener);

    void unRegisterReceiveByteMsgListener(IReceiveByteMsgCallback listener);

    void reportReceiveNewByteMsg(ByteDataMessage byteDataMsg);

    void registerRequestNewLoginListener(INeedNewLoginCallback callback);

    void unRegisterRequestNewLoginListener(INeedNewLoginCallback callback);

    /**
     * Takes an int reason, an upload flag and a text, where the kick-out and IO reports take only
     * a code and a text.
     */
    void reportConnectionBreak(int breakReason, boolean toUpload, String infoMsg);

    void addSendHeartCheckListener(ISendHeartCheckListener listener);

    void removeSendHeartCheckListener(ISendHeartCheckListener listener);

    void requestSendHeartCheckMsg(Message heartCheckMsgContent, SendDataMsgWrapper.IWriteByteMsgCallback writeMsgCallback);

    void addGetHeartCheckResultListener(IGetHeartCheckResultListener listener);

    void removeGetHeartCheckResultListener(IGetHeartCheckResultListener listener);

    /**
     * The listener's parameters in these positions are named isHeartFailed, errCode and errMsg.
     * Check how havingResult relates to isHeartFailed before relying on either meaning.
     */
    void reportHeartBeatCheckResult(boolean havingResult, int choice, String info);

    void addGetIOExeceptionListener(IGetIOExeceptionListener listener);

    void removeGetIOExeceptionListener(IGetIOExeceptionListener listener);

    void reportIOExeception(int type, String msg);

    void addGetServerKickOutListener(IGetServerKickOutListener listener);

    /**
     * Counterpart of addGetServerKickOutListener, although its name leaves out Get.
     */
    void removeServerKickOutListener(IGetServerKickOutListener listener);

    void reportServerKickOut(int reason, String msg);

    void registerIMErrInfoListener(IIMErrUploadListener listener);

    void unRegisterIMErrInfoListener(IIMErrUploadListener listener);

    void uploadIMErrInfo(IMErrUploadInfo uploadInfo);

    /**
     * Unlike uploadIMErrInfo, it has no register method here that names an APM listener type.
     */
    void uploadIMNetApmInfo(ImNetApmInfo netApmInfo);

    void release();

    interface IConnInitRequestListener {
        void onGetConnInitRequest(Socket socket, InputStream inputStream, OutputStream outputStream);
    }

    interface ISendHeartCheckListener {
        void onGetSendHeartCheckMsgReq(Message msg, SendDataMsgWrapper.IWriteByteMsgCallback callback);
    }

    interface IGetHeartCheckResultListener {
        void onGetHeartCheckResult(boolean isHeartFailed, int errCode, String errMsg);
    }

    interface IGetIOExeceptionListener {
        void onGetIOExeception(int errCode, String errMsg);
    }

    interface IGetServerKickOutListener {
        void onGetServerKickOut(int errCode, String errMsg);
    }
}
