/*
 * Sends outgoing protobuf messages over the connection's output stream from a single pool thread.
 * init stores the stream delivered by the event bus, restarts the queue and submits writeMessages.
 * Callers, including heartbeat requests from the event bus, add SendDataMsgWrapper entries to the
 * queue. The loop takes each entry, encodes it, writes and flushes it, then calls the entry's
 * callback. Once shutdown stamps shutdownTimestamp or a newer init replaces the stream, the loop
 * writes out what is left in the queue, clears it, then flushes and closes the stream.
 */
package com.ximalaya.ting.android.im.base.socketmanage.iomodule;

import android.os.Handler;
import android.util.Log;

import androidx.annotation.NonNull;

import com.squareup.wire.Message;
import com.ximalaya.ting.android.im.base.interf.connect.IConnStateChangeCallback;
import com.ximalaya.ting.android.im.base.model.SendDataMsgWrapper;
import com.ximalaya.ting.android.im.base.socketmanage.innereventbus.IConnInnerEventBus;
import com.ximalaya.ting.android.im.base.utils.ArrayBlockingQueueWithShutdown;
import com.ximalaya.ting.android.im.base.utils.ImUtils;
import com.ximalaya.ting.android.im.base.utils.log.ImLogUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.concurrent.ThreadPoolExecutor;

public class IMMessageWriter implements IConnInnerEventBus.IConnInitRequestListener,
        IConnInnerEventBus.ISendHeartCheckListener,
        IConnStateChangeCallback {

    public static final String TAG = "IMMessageWriter";

    private String mConnectionName;

    private ThreadPoolExecutor mExecutorService;

    private IConnInnerEventBus mEventBus;

    /***
     *  Handler 由外界传入
     */
    private Handler mHandler;

    /**
     * Null while running. shutdown sets it to the current time and init resets it, and done() is
     * true exactly when it is non-null.
     */
    protected volatile Long shutdownTimestamp = null;

    /**
     * Holds pending sends, with a capacity of 100. Both sendMessage overloads put into it, and the
     * writer loop is its only consumer.
     */
    private final ArrayBlockingQueueWithShutdown<SendDataMsgWrapper> queue
            = new ArrayBlockingQueueWithShutdown<>(100, true);

    private OutputStream connOs;

    private volatile boolean isInited;
    private volatile boolean done;


    public IMMessageWriter(@NonNull ThreadPoolExecutor executorService,
                           @NonNull IConnInnerEventBus eventBus,
                           @NonNull Handler handler,
                           @NonNull String connectionName) {
        this.mConnectionName = connectionName;
        mExecutorService = executorService;
        mEventBus = eventBus;
        mHandler = handler;
        mEventBus.addInitStatusListener(this);
        mEventBus.addSendHeartCheckListener(this);
        mEventBus.registerStateChangeListener(this);
    }

    private boolean done() {
        // shutdownTimestamp is set by shutdown(); once set, the writer loop stops
        return shutdownTimestamp != null;
    }

    private void init(OutputStream osSteam) {
        if (isInited) {
            return;
        }

        ImLogUtil.logImInit(mConnectionName, "IMMessageWriter Inited After IM Connect!");
        connOs = osSteam;
        // The timestamp and the queue must be reset before the task is submitted. Otherwise a loop
        // started after a previous shutdown would stop immediately.
        shutdownTimestamp = null;
        queue.start();

        mExecutorService.submit(new Runnable() {
            @Override
            public void run() {
                writeMessages();
            }
        });

        isInited = true;
    }

    /**
     * Takes the next message from the queue, blocking until one is available.
     *
     * @return the next message, or null if the thread was interrupted.
     */
    private SendDataMsgWrapper nextMessage() {
        SendDataMsgWrapper message = null;
        try {
            message = queue.take();
        } catch (InterruptedException e) {
            // An interruption while the queue is shut down is the expected way out of take, so it
            // is not logged.
            if (!queue.isShutdown()) {
                Log.i(TAG, "Message writer thread was interrupted. Don't do that. Use disconnect() instead.", e);
            }
        }

        return message;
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

    private void writeMessages() {
        // Keep the stream this writer was started with; a later init may replace the field.
        OutputStream connOs = this.connOs;
        while (!done() && connOs == this.connOs) {

            SendDataMsgWrapper message = nextMessage();
            // A null result comes from an interrupted take. Continuing lets the loop condition
            // recheck done() and the current stream.
            if (message == null) {
                continue;
            }

            ImLogUtil.logSend(mConnectionName, "IMMessageWriter Write Msg: " + message.toString());
            try {
                byte[] msgByte = ImUtils.encodeProtobufData(message.byteMsg);
                ImLogUtil.logSend(mConnectionName, "Write Msg To OutputStream: " + message.toString());
                if (msgByte != null) {
                    connOs.write(msgByte, 0, msgByte.length);
                    connOs.flush();
                }
                // Flushes once more when nothing else is waiting, so the last message of a burst
                // is not held in a buffered stream.
                if (queue.isEmpty()) {
                    connOs.flush();
                }
                // Success is signalled only after the bytes were written and flushed without an
                // IOException.
                if (message.callback != null) {
                    message.callback.onSuccess();
                }
                ImLogUtil.logSend(mConnectionName, "Write Msg Success!");
            } catch (IOException e) {
                ImLogUtil.logException(mConnectionName, "Write Msg Catch IOException!");
                // The failing message's callback always gets 10010. The connection-level report to
                // the event bus is made only while the writer has not been shut down.
                if (message.callback != null) {
                    message.callback.onFail(10010,
                            "Write Msg Failed For IOExeception, ErrInfo: "
                                    + e.getMessage());
                }

                if (!done()) {
                    reportWriteException(10010,
                            "Write Msg Failed For IOExeception, ErrInfo: "
                                    + e.getMessage());

                    ImLogUtil.logException(mConnectionName,
                            "IMMessageWriter Get IOExeception, ErrInfo: "
                                    + e.getMessage());
                }
            }
        }

        // Entries still queued after the loop ends are written to the same captured stream, each
        // with its own success or failure callback. For example, three pending heartbeats at
        // shutdown are still sent one by one.
        try {
            while (!queue.isEmpty()) {
                SendDataMsgWrapper message = queue.remove();
                if (message != null) {
                    byte[] msgByte = ImUtils.encodeProtobufData(message.byteMsg);
                    try {
                        if (msgByte != null) {
                            connOs.write(msgByte, 0, msgByte.length);
                            connOs.flush();
                        }
                        if (message.callback != null) {
                            message.callback.onSuccess();
                        }
                        Log.i(TAG, "Send message: " + message.getClass().getCanonicalName() + ", Message:" + message.toString());
                    } catch (IOException e) {
                        if (message.callback != null) {
                            message.callback.onFail(10010,
                                    "Write Msg Failed For IOExeception, ErrInfo: "
                                            + e.getMessage());
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The exception can be ignored at this point since the the writer thread is
            // going to shutdown anyways.
            ImLogUtil.log(TAG, "IMMessageWriter Exception flushing queue during shutdown, ignore and continue!");
        }
        // Drops anything left if draining stopped on an exception, so the next init starts with an
        // empty queue.
        queue.clear();

        try {
            ImLogUtil.log(TAG, "IMMessageWriter Flush stream Os:" + connOs.toString());
            connOs.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Close is in the finally block, so it is attempted even when the final flush throws.
            try {
                ImLogUtil.log(TAG, "IMMessageWriter Close stream Os:" + connOs.toString());
                connOs.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        ImLogUtil.log(TAG, "IMMessageWriter is close!");
    }

    @Override
    public void onConnStateChanged(int connState, String connectionName) {

        // States 0, 4, 5, 6 and 7 stop the writer, the same set the reader uses. Other states
        // leave it running.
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
        init(connOutputStream);
    }

    @Override
    public void onGetSendHeartCheckMsgReq(Message msg, SendDataMsgWrapper.IWriteByteMsgCallback callback) {
        // Before init, or after shutdown, the heartbeat is refused at once with 10001 instead of
        // being queued.
        if (!isInited) {
            if (callback != null) {
                callback.onFail(10001,
                        "IMMessageWrite Not Initied!");
            }
            return;
        }
        try {
            sendMessage(msg, callback);
        } catch (InterruptedException e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onFail(10010,
                        "Write HeartCheck Msg Failed, errInfo:" + e.getMessage());
            }
        }
    }

    /**
     * After this call the event bus no longer delivers init or heartbeat requests to this writer.
     */
    public void release() {
        shutdown();
        mEventBus.removeInitStatusListener(this);
        mEventBus.removeSendHeartCheckListener(this);
        mEventBus.unRegisterStateChangeListener(this);
    }

    /**
     * May throw InterruptedException from put.
     */
    public void sendMessage(SendDataMsgWrapper message)
            throws InterruptedException {
        queue.put(message);
    }

    /**
     * The queue is shut down first so a blocked take is released. The timestamp then makes done()
     * true for the loop's next check.
     */
    public void shutdown() {
        queue.shutdown();
        shutdownTimestamp = System.currentTimeMillis();
        isInited = false;
    }

    /**
     * Wraps the message and its callback in a SendDataMsgWrapper, so the callback fires from the
     * writer thread once the write succeeds or fails.
     */
    public void sendMessage(Message msg, SendDataMsgWrapper.IWriteByteMsgCallback callback)
            throws InterruptedException {
        queue.put(new SendDataMsgWrapper(msg, callback));
    }

}
