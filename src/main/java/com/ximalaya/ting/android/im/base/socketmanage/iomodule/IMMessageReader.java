/*
 * Reads server push messages from the connection's input stream on a pool thread. Work starts when
 * the event bus delivers a new connection's streams. Each frame is parsed into a ByteDataMessage
 * and handed to the event bus, except KickOut messages, which are decoded and reported as a
 * kick-out. Read errors and kick-outs are posted through the supplied Handler, so event-bus
 * callbacks run on that handler's thread. Connection states 0, 4, 5, 6 and 7 mark the reader done,
 * and the loop also stops once a newer init replaces the stream it started with.
 */
package com.ximalaya.ting.android.im.base.socketmanage.iomodule;

import XMC.Base.KickOut;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.ximalaya.ting.android.im.base.interf.connect.IConnStateChangeCallback;
import com.ximalaya.ting.android.im.base.model.ByteDataMessage;
import com.ximalaya.ting.android.im.base.socketmanage.innereventbus.IConnInnerEventBus;
import com.ximalaya.ting.android.im.base.utils.ImUtils;
import com.ximalaya.ting.android.im.base.utils.log.ImLogUtil;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.concurrent.ThreadPoolExecutor;

/***
 *
 *  It Is Only For Receive Server's MsgPush
 *
 */
public class IMMessageReader implements IConnInnerEventBus.IConnInitRequestListener,
        IConnStateChangeCallback {

    public static final String TAG = IMMessageReader.class.getSimpleName();

    /**
     * Used only to tag the init and exception log entries for this connection.
     */
    private String mConnectionName;

    private ThreadPoolExecutor mExecutorService;

    private IConnInnerEventBus mEventBus;

    /***
     *  Handler 由外界传入
     */
    private Handler mHandler;
    /**
     * This is the stream of the current connection. The read loop keeps its own copy and stops
     * once this field points to a different stream.
     */
    private DataInputStream connIs;

    /**
     * Guards against a second init while a loop is running. shutdown clears it, so the next
     * connection's init request starts a fresh read loop.
     */
    private volatile boolean isInited;

    /**
     * The read loop checks this flag only between reads.
     */
    private volatile boolean done;

    public IMMessageReader(@NonNull ThreadPoolExecutor executorService,
                        @NonNull IConnInnerEventBus eventBus,
                        @NonNull Handler handler,
                        @NonNull String connectionName) {
        this.mConnectionName = connectionName;
        mExecutorService = executorService;
        mEventBus = eventBus;
        mHandler = handler;
        // Both registrations stay in place until release removes them.
        mEventBus.addInitStatusListener(this);
        mEventBus.registerStateChangeListener(this);
    }

    private void init(InputStream inputStream) {
        if (isInited) {
            return;
        }
        ImLogUtil.logImInit(mConnectionName, "IMMessageReader Inited After IM Connect!");
        connIs = new DataInputStream(inputStream);
        // This is reset before the task is submitted, so a loop started after an earlier shutdown
        // does not exit at once.
        done = false;
        mExecutorService.submit(new Runnable() {
            @Override
            public void run() {
                readMessageFromInputStream();
            }
        });

        isInited = true;
    }

    private boolean isKickOutMsg(ByteDataMessage byteDataMessage) {
        if (byteDataMessage == null) {
            return false;
        }

        // A message counts as a kick-out when its name equals the fully qualified class name of
        // KickOut.
        return TextUtils.equals(byteDataMessage.getName(), KickOut.class.getName());
    }


    private void readMessageFromInputStream() {
        final DataInputStream is = connIs;
        try {
            while (!done && is == connIs) {
                // The done flag is not checked during this call, so shutdown takes effect only
                // after the current read returns or throws.
                byte[] bodyByte = ImUtils.readResponse2(is);
                Log.d("IOTEST","read Is:" + connIs.toString());
                ByteDataMessage byteDataMessage = ImUtils.parseInComeByteData(bodyByte);

                if (isKickOutMsg(byteDataMessage)) {
                    reportServerKickOut(byteDataMessage.getContent());
                } else {
                    mEventBus.reportReceiveNewByteMsg(byteDataMessage);
                }

                Log.d(TAG, "receive message " + byteDataMessage.getName());
            }
        } catch (IOException e) {
            // The failure is reported only while this loop is still the live one. Errors after
            // shutdown, or after a newer init replaced connIs, are only logged.
            if (!done && is == connIs) {
                reportWriteException(10011,
                        "Read Msg Failed For IOExeception, ErrInfo: "
                                + e.getMessage());
                ImLogUtil.logException(mConnectionName,
                        "IMMessageReader Read Msg Get IOExeception, ErrInfo: "
                                + e.getMessage());
            }
            Log.d("IOTEST","IOException Is:" + connIs.toString()
                    + "Exe: " + e.getMessage());
        } catch (Exception e) {
            // Any other exception ends the loop and, while still running, is posted as code
            // 10011.
            if (!done && is == connIs) {
                reportWriteException(10011,
                        "Read Msg Failed For Exception, ErrInfo: "
                                + e.getMessage());
            }
            Log.d("IOTEST","Catch Exception Is:" + is.toString()
                    + "Exe: " + e.getMessage());
        } finally {
            //关闭输入流
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void reportServerKickOut(byte[] sourceByte) {
        String errInfo = null;
        // If decoding fails, ret stays -1, which is not 6001, so the report uses 10008 with the
        // default text, because errInfo is still null.
        int ret = -1;
        try {
            KickOut kickOut = KickOut.ADAPTER.decode(sourceByte);
            ret = kickOut.resultCode;
            errInfo = kickOut.content;
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Result code 6001 is reported as 10009, every other code as 10008
        boolean expireSock = (ret == 6000) || (ret != 6001);
        final int reportErrCode = expireSock ? 10008 : 10009;
        final String finalErrInfo = errInfo;
        // The kick-out is posted to the handler instead of being reported directly from the
        // reading thread.
        if (mHandler != null && mEventBus != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mEventBus.reportServerKickOut(reportErrCode,
                            TextUtils.isEmpty(finalErrInfo) ?
                                    "Connection Lose Link By KickOut!"
                                    : finalErrInfo);
                }
            });
        }
    }

    private void reportWriteException(final int errorCode, final String message) {
        if (mHandler != null && mEventBus != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mEventBus.reportIOExeception(errorCode, message);
                }
            });
        }
    }

    @Override
    public void onConnStateChanged(int connState, String connectionName) {

        // These are the same states that stop the writer. The check on isInited keeps repeated
        // state changes from calling shutdown on a reader that was never started.
        if ((connState == 4 ||
                connState == 0 ||
                connState == 5 ||
                connState == 6 ||
                connState == 7)
                && isInited) {
            shutdown();
        }
    }

    @Override
    public void onGetConnInitRequest(Socket socket,
                                     InputStream connInputStream,
                                     OutputStream connOutputStream) {
        init(connInputStream);
    }

    /**
     * Stops the loop and unregisters both listeners, so later connections no longer start this
     * reader.
     */
    public void release() {
        shutdown();
        mEventBus.removeInitStatusListener(this);
        mEventBus.unRegisterStateChangeListener(this);
    }

    /**
     * The stream is not closed here. The read loop closes it in its finally block when it exits.
     */
    public void shutdown() {
        done = true;
        isInited = false;
    }
}
