/*
 * Keeps one socket connection for sending log lines as DebugLogPacket frames. connect starts a
 * ConnectThread, which fills socket and outputStream and moves state to connected; until then,
 * send queues lines in pendingMessages and asks for a connection. Once connected, send posts each
 * line to a HandlerThread so socket writes happen off the caller's thread. Writes through
 * writePacket are synchronized on this object, which serializes the handler's writes with the
 * connect thread's flush and with close.
 */
package com.ximalaya.ting.android.remotelog.socket;

import XM.Debug.DebugLogPacket;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;
import com.ximalaya.ting.android.remotelog.model.DeviceInfo;

import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 发送至服务器的日志的连接
 *
 */
public class DebugConnection {

    private static final String TAG = "DebugConnection";
    private static final int STATE_DISCONNECTED = 0;
    private static final int STATE_CONNECTING = 1;
    private static final int STATE_CONNECTED = 2;
    private static final int STATE_CLOSED = 3;
    /**
     * STATE_IN_PROGRESS has the same value as STATE_CONNECTING, and ConnectThread writes the
     * literal 2 for STATE_CONNECTED, so these values must stay in step with it.
     */
    private static final int STATE_IN_PROGRESS = 1;

    Socket socket;
    OutputStream outputStream;
    /**
     * The field is volatile because ConnectThread and the write handler's thread change it outside
     * this object's lock.
     */
    volatile int state = STATE_DISCONNECTED;
    BlockingQueue<String> pendingMessages = new LinkedBlockingQueue<>();

    DeviceInfo deviceInfo;
    private HandlerThread writeThread;
    private WriteHandler writeHandler;

    public DebugConnection(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
        // The write thread starts here so that writeHandler can take its Looper; getLooper waits
        // until that Looper exists.
        writeThread = new HandlerThread("debug-connection-write");
        writeThread.start();
        writeHandler = new WriteHandler(writeThread.getLooper());
    }

    final synchronized void writePacket(String msg) throws IOException {
        DebugLogPacket packet = new DebugLogPacket.Builder().content(msg).build();
        Log.i(TAG, "write message : " + msg);
        // A null from encode means packing failed, and the line is then dropped without an error.
        final byte[] dataStream = PacketCodec.encode(packet);
        if (dataStream != null) {
            outputStream.write(dataStream, 0, dataStream.length);
        }
    }

    /**
     * 连接到日志回收服务器
     *
     * @param connectCallback 连接的回调
     */
    public synchronized void connect(ConnectCallback connectCallback) {
        // Calls made while state is 1 return at once, which is what lets send call connect for
        // every queued line.
        if (state == STATE_IN_PROGRESS) {
            return;
        }
        if (deviceInfo == null) {
            notifyError(connectCallback, "system error! deviceInfo == null");
            return;
        }
        state = STATE_IN_PROGRESS;
        new Thread(new ConnectThread(this, connectCallback), "remote-log-connect").start();
    }

    final void notifyError(ConnectCallback connectCallback, String msg) {
        if (connectCallback != null) {
            connectCallback.onError(msg);
        }
    }

    /**
     * 发送一条log
     *
     * @param msg log内容
     */
    public synchronized void send(String msg) {
        // Lines are dropped while no output stream exists, which is the case before an attempt has
        // opened one and after close.
        if (outputStream == null) {
            return;
        }
        if (state == STATE_CLOSED) {
            return;
        }
        // While not connected, the line is queued for ConnectThread to flush, and connect(null)
        // starts or joins an attempt without a callback.
        if (state != STATE_CONNECTED) {
            pendingMessages.offer(msg);
            this.connect(null);
            return;
        }
        // The handler rechecks state, because state may change before the message runs.
        Message message = writeHandler.obtainMessage(1);
        message.obj = msg;
        writeHandler.sendMessage(message);
    }

    /**
     * 关闭服务器连接
     */
    public synchronized void close() {
        // State is marked closed before flushing, so send ignores new lines. Queued lines are then
        // written on the calling thread before the stream and socket are closed; close errors are
        // ignored and both fields are nulled.
        if (state == STATE_CLOSED) {
            return;
        }
        state = STATE_CLOSED;
        while (!pendingMessages.isEmpty()) {
            try {
                String msg = pendingMessages.poll(300, TimeUnit.MILLISECONDS);
                if (msg != null) {
                    writePacket(msg);
                }
            } catch (InterruptedException ex) {
                Log.i(TAG, Log.getStackTraceString(ex));
            } catch (IOException ex) {
                Log.i(TAG, Log.getStackTraceString(ex));
            }
        }
        pendingMessages.clear();
        if (outputStream != null) {
            try {
                outputStream.close();
            } catch (IOException ignored) {
            }
            outputStream = null;
        }
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
            socket = null;
        }
    }

    public interface ConnectCallback {
        void onConnectSuccess();


        void onRefuse();

        void onError(String error);
    }

    private class WriteHandler extends Handler {

        WriteHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void dispatchMessage(Message msg) {
            // dispatchMessage is overridden, not handleMessage, so the CpuAspect calls bracket
            // every message. what 1 carries a log line; any other message goes to the default
            // dispatch.
            JoinPoint joinPoint = Factory.makeJP(
                    tracePoint, this,
                    this, msg);
            try {
                CpuAspect.getInstance().beforeDispatchMessage(joinPoint);
                if (msg != null) {
                    switch (msg.what) {
                        case 1:
                            if (state != STATE_CONNECTED) {
                                pendingMessages.offer((String) msg.obj);
                            } else {
                                try {
                                    writePacket((String) msg.obj);
                                } catch (IOException e) {
                                    Log.i(TAG, Log.getStackTraceString(e));
                                    // A failed write marks the connection disconnected, so the
                                    // next send queues its line and starts a reconnect.
                                    state = STATE_DISCONNECTED;
                                }
                            }
                            break;
                        default:
                            super.dispatchMessage(msg);
                            break;
                    }
                }
            } finally {
                CpuAspect.getInstance().afterDispatchMessage(joinPoint);
            }
        }

        private JoinPoint.StaticPart tracePoint = null;

        {
            initTracePoint();
        }

        private void initTracePoint() {
            Factory factory = new Factory("DebugConnection.java", WriteHandler.class);
            tracePoint = factory.makeSJP("method-execution", factory.makeMethodSig("1",
                    "dispatchMessage", "com.ximalaya.ting.android.remotelog.socket.DebugConnection$WriteHandler",
                    "android.os.Message", "msg", "", "void"), 303);
        }
    }
}
