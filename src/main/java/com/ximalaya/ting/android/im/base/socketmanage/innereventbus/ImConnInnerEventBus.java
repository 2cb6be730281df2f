/*
 * Fans out connection events from the socket layer to registered listeners, keeping one list per
 * event kind. Each add or register method ignores null and listeners already present; each remove
 * or unRegister method drops one, and release empties every list. The report, request, change and
 * upload methods call each listener in its list synchronously on the calling thread, in
 * registration order, and an exception thrown by a listener propagates to the caller and skips the
 * rest. Because the lists are CopyOnWriteArrayList, dispatch iterates a snapshot, so a listener
 * may register or unregister others, or itself, during a callback without breaking the loop.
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
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ImConnInnerEventBus implements IConnInnerEventBus {

    /**
     * Every list is a CopyOnWriteArrayList: each write copies the backing array, which suits lists
     * that change rarely but are walked on every event.
     */
    private List<IConnStateChangeCallback>            mConnStateChangeCallbacks        = new CopyOnWriteArrayList<>();
    private List<IConnFrontOrBackChangeCallback>      mConnFrontOrBackChangeCallbacks  = new CopyOnWriteArrayList<>();
    private List<IConnInnerEventBus.IConnInitRequestListener>     mInitStatusListener              = new CopyOnWriteArrayList<>();
    private List<ISendHeartCheckListener>             mSendHeartCheckListeners         = new CopyOnWriteArrayList<>();
    private List<IGetHeartCheckResultListener>        mGetHeartCheckResultListeners    = new CopyOnWriteArrayList<>();
    private List<IGetIOExeceptionListener>            mGetIOExeceptionListeners        = new CopyOnWriteArrayList<>();
    private List<IReceiveByteMsgCallback>             mReceiveByteMsgCallbacks         = new CopyOnWriteArrayList<>();
    private List<IGetServerKickOutListener>           mGetServerKickOutListeners       = new CopyOnWriteArrayList<>();
    private List<INeedNewLoginCallback>               mNeedNewLoginCallbacks           = new CopyOnWriteArrayList<>();
    /**
     * Shared by two event kinds: both uploadIMErrInfo and uploadIMNetApmInfo deliver to these
     * listeners.
     */
    private List<IIMErrUploadListener>                mGetIMCoreErrCallbacks           = new CopyOnWriteArrayList<>();

    @Override
    public void addGetHeartCheckResultListener(IGetHeartCheckResultListener resultListener) {
        // contains compares with equals, so a listener equal to one already present is not stored
        // again and receives one callback per event, not two.
        if (resultListener != null && !mGetHeartCheckResultListeners.contains(resultListener)) {
            mGetHeartCheckResultListeners.add(resultListener);
        }
    }

    @Override
    public void addGetIOExeceptionListener(IGetIOExeceptionListener listener) {
        if (listener != null && !mGetIOExeceptionListeners.contains(listener)) {
            mGetIOExeceptionListeners.add(listener);
        }
    }

    @Override
    public void addGetServerKickOutListener(IGetServerKickOutListener listener) {
        if (listener != null && !mGetServerKickOutListeners.contains(listener)) {
            mGetServerKickOutListeners.add(listener);
        }
    }

    @Override
    public void addInitStatusListener(IConnInitRequestListener listener) {
        if (listener != null && !mInitStatusListener.contains(listener)) {
            mInitStatusListener.add(listener);
        }
    }

    @Override
    public void addSendHeartCheckListener(ISendHeartCheckListener requestListener) {
        if (requestListener != null && !mSendHeartCheckListeners.contains(requestListener)) {
            mSendHeartCheckListeners.add(requestListener);
        }
    }

    @Override
    public void changeImConnFrontOrBack(boolean connFront, String reason) {
        for (IConnFrontOrBackChangeCallback callback : mConnFrontOrBackChangeCallbacks) {
            callback.onConnFrontOrBackChanged(connFront, reason);
        }
    }

    @Override
    public void changeImConnState(int curConnState, String reason) {
        // Calls every state listener on each call with no filtering of its own; repeated states
        // are filtered by the caller, as ImConnectionInfoStore does by comparing before it calls
        // here.
        for (IConnStateChangeCallback callback : mConnStateChangeCallbacks) {
            callback.onConnStateChanged(curConnState, reason);
        }
    }

    @Override
    public void registerConnFrontOrBackChangeListener(IConnFrontOrBackChangeCallback changeCallback) {
        if (changeCallback != null && !mConnFrontOrBackChangeCallbacks.contains(changeCallback)) {
            mConnFrontOrBackChangeCallbacks.add(changeCallback);
        }
    }

    @Override
    public void registerIMErrInfoListener(IIMErrUploadListener listener) {
        if (listener != null && !mGetIMCoreErrCallbacks.contains(listener)) {
            mGetIMCoreErrCallbacks.add(listener);
        }
    }

    @Override
    public void registerReceiveByteMsgListener(IReceiveByteMsgCallback byteMsgListener) {
        if (byteMsgListener != null && !mReceiveByteMsgCallbacks.contains(byteMsgListener)) {
            mReceiveByteMsgCallbacks.add(byteMsgListener);
        }
    }

    @Override
    public void registerRequestNewLoginListener(INeedNewLoginCallback callback) {
        if (callback != null && !mNeedNewLoginCallbacks.contains(callback)) {
            mNeedNewLoginCallbacks.add(callback);
        }
    }

    @Override
    public void registerStateChangeListener(IConnStateChangeCallback changeCallback) {
        if (changeCallback != null && !mConnStateChangeCallbacks.contains(changeCallback)) {
            mConnStateChangeCallbacks.add(changeCallback);
        }
    }

    /**
     * Clears all ten lists but keeps them, so the bus stays usable, and later registrations work
     * as on a new instance.
     */
    @Override
    public void release() {
        mGetServerKickOutListeners.clear();
        mReceiveByteMsgCallbacks.clear();
        mGetIOExeceptionListeners.clear();
        mGetHeartCheckResultListeners.clear();
        mSendHeartCheckListeners.clear();
        mConnStateChangeCallbacks.clear();
        mConnFrontOrBackChangeCallbacks.clear();
        mInitStatusListener.clear();
        mNeedNewLoginCallbacks.clear();
        mGetIMCoreErrCallbacks.clear();
    }

    @Override
    public void removeGetHeartCheckResultListener(IGetHeartCheckResultListener resultListener) {
        // Removes by equals; removing a listener that was never added does nothing.
        mGetHeartCheckResultListeners.remove(resultListener);
    }

    @Override
    public void removeGetIOExeceptionListener(IGetIOExeceptionListener ioExceptionListener) {
        mGetIOExeceptionListeners.remove(ioExceptionListener);
    }

    @Override
    public void removeInitStatusListener(IConnInitRequestListener initStatusListener) {
        mInitStatusListener.remove(initStatusListener);
    }

    @Override
    public void removeSendHeartCheckListener(ISendHeartCheckListener requestListener) {
        mSendHeartCheckListeners.remove(requestListener);
    }

    @Override
    public void removeServerKickOutListener(IGetServerKickOutListener kickOutListener) {
        mGetServerKickOutListeners.remove(kickOutListener);
    }

    @Override
    public void reportConnectionBreak(int breakReason, boolean toUpload, String infoMsg) {
        // With no break listener registered, the report is dropped with no fallback and nothing
        // records it.
        if (mNeedNewLoginCallbacks.isEmpty()) {
            return;
        }
        for (INeedNewLoginCallback callback : mNeedNewLoginCallbacks) {
            callback.onCatchIMConnectionBreak(breakReason, toUpload, infoMsg);
        }
    }

    @Override
    public void reportHeartBeatCheckResult(boolean havingResult, int choice, String info) {
        // Passes havingResult, choice and info through unchanged; this bus neither reads nor
        // stores them.
        for (IGetHeartCheckResultListener callback : mGetHeartCheckResultListeners) {
            callback.onGetHeartCheckResult(havingResult, choice, info);
        }
    }

    @Override
    public void reportIOExeception(int type, String msg) {
        for (IGetIOExeceptionListener ioExceptionListener : mGetIOExeceptionListeners) {
            ioExceptionListener.onGetIOExeception(type, msg);
        }
    }

    @Override
    public void reportReceiveNewByteMsg(ByteDataMessage byteDataMsg) {
        for (IReceiveByteMsgCallback callback : mReceiveByteMsgCallbacks) {
            callback.onReceiveByteMsg(byteDataMsg);
        }
    }

    @Override
    public void reportServerKickOut(int reason, String msg) {
        for (IGetServerKickOutListener kickoutListener : mGetServerKickOutListeners) {
            kickoutListener.onGetServerKickOut(reason, msg);
        }
    }

    /**
     * Hands the newly opened socket and its streams to every init listener, so all of them receive
     * the same socket and stream objects, in registration order.
     */
    @Override
    public void requestInitSubModule(Socket socket,
                                     InputStream inputStream,
                                     OutputStream outputStream) {
        for (IConnInitRequestListener initListener : mInitStatusListener) {
            initListener.onGetConnInitRequest(socket, inputStream, outputStream);
        }
    }

    @Override
    public void requestSendHeartCheckMsg(Message heartCheckMsgContent,
                                         final SendDataMsgWrapper.IWriteByteMsgCallback writeMsgCallback) {
        // With listeners present, the same writeMsgCallback goes to each of them, and this method
        // reports no outcome itself.
        if (!mSendHeartCheckListeners.isEmpty()) {
            for (ISendHeartCheckListener requestListener : mSendHeartCheckListeners) {
                requestListener.onGetSendHeartCheckMsgReq(heartCheckMsgContent, writeMsgCallback);
            }
        } else {
            // Without a listener nothing can write the heartbeat, so the caller fails at once with
            // code 10001 and a fixed message instead of waiting; a null callback means the request
            // is dropped silently.
            if (writeMsgCallback != null) {
                writeMsgCallback.onFail(10001,
                                        "ImSystem Initial Failed!");
            }
        }
    }

    @Override
    public void unRegisterConnFrontOrBackListener(IConnFrontOrBackChangeCallback callback) {
        mConnFrontOrBackChangeCallbacks.remove(callback);
    }

    @Override
    public void unRegisterIMErrInfoListener(IIMErrUploadListener listener) {
        mGetIMCoreErrCallbacks.remove(listener);
    }

    @Override
    public void unRegisterReceiveByteMsgListener(IReceiveByteMsgCallback byteMsgListener) {
        mReceiveByteMsgCallbacks.remove(byteMsgListener);
    }

    @Override
    public void unRegisterRequestNewLoginListener(INeedNewLoginCallback callback) {
        mNeedNewLoginCallbacks.remove(callback);
    }

    @Override
    public void unRegisterStateChangeListener(IConnStateChangeCallback callback) {
        mConnStateChangeCallbacks.remove(callback);
    }

    @Override
    public void uploadIMErrInfo(IMErrUploadInfo uploadInfo) {
        if (!mGetIMCoreErrCallbacks.isEmpty()) {
            for (IIMErrUploadListener listener : mGetIMCoreErrCallbacks) {
                listener.onUploadIMCoreErrInfo(uploadInfo);
            }
        }
    }

    @Override
    public void uploadIMNetApmInfo(ImNetApmInfo netApmInfo) {
        // Uses the same listener list as uploadIMErrInfo but calls onUploadIMNetApmInfo on each,
        // so any error listener also receives network metrics.
        if (!mGetIMCoreErrCallbacks.isEmpty()) {
            for (IIMErrUploadListener listener : mGetIMCoreErrCallbacks) {
                listener.onUploadIMNetApmInfo(netApmInfo);
            }
        }
    }
}
