/*
 * Runs one connection attempt off the caller's thread. It opens a TCP socket to the device info's
 * address, sends a DebugLoginReq framed by PacketCodec, and reads one reply frame that must decode
 * to a DebugLoginRsp. Only retCode 0 lets it flush the lines queued in the connection's
 * pendingMessages, set the connection's state to connected and call onConnectSuccess. The socket
 * and stream are written straight into the shared DebugConnection, whose send, writePacket and
 * close use them afterwards. Failures reach the callback through notifyError, and a refusal
 * reaches it through onRefuse.
 */
package com.ximalaya.ting.android.remotelog.socket;

import XM.Debug.DebugLoginReq;
import XM.Debug.DebugLoginRsp;

import android.util.Log;

import com.squareup.wire.Message;
import com.ximalaya.ting.android.cpumonitor.CpuAspect;
import com.ximalaya.ting.android.remotelog.LogAspect;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeUnit;

import javax.net.SocketFactory;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * connect service
 *
 */
class ConnectThread implements Runnable {

    /**
     * Connection whose socket, streams, queue and state this thread fills in. The callback may be
     * null, as in reconnects started by send.
     */
    final DebugConnection connection;
    final DebugConnection.ConnectCallback callback;

    ConnectThread(DebugConnection connection, DebugConnection.ConnectCallback callback) {
        this.connection = connection;
        this.callback = callback;
    }

    @Override
    public void run() {
        JoinPoint runJoinPoint = Factory.makeJP(tracePointRun, this, this);
        try {
            // The whole body sits between CpuAspect.beforeRun and afterRun, so every early return
            // below still reaches afterRun in the finally.
            CpuAspect.getInstance().beforeRun(runJoinPoint);
            InputStream in = null;
            Log.i("DebugConnection", "start socket connect");
            boolean success;
            String errorMsg;
            try {
                InetSocketAddress serverAddress = new InetSocketAddress(connection.deviceInfo.ip, connection.deviceInfo.port);
                connection.socket = SocketFactory.getDefault().createSocket();
                // Connect waits at most 10000 ms. A timeout surfaces as SocketTimeoutException,
                // which is caught before the more general IOException.
                connection.socket.connect(serverAddress, 10000);
                in = connection.socket.getInputStream();
                connection.outputStream = connection.socket.getOutputStream();
                errorMsg = "";
                success = true;
            } catch (SocketTimeoutException e) {
                JoinPoint joinPoint = Factory.makeJP(tracePointTimeout, this, e);
                try {
                    e.printStackTrace();
                } finally {
                    LogAspect.getInstance().afterPrintStackTrace(joinPoint);
                }
                errorMsg = e.getMessage();
                success = false;
            } catch (IOException e) {
                JoinPoint joinPoint = Factory.makeJP(tracePointIo, this, e);
                try {
                    e.printStackTrace();
                } finally {
                    LogAspect.getInstance().afterPrintStackTrace(joinPoint);
                }
                errorMsg = e.getMessage();
                success = false;
            }
            // When connecting or opening the input stream fails, in stays null and this branch
            // reports the error. The success check below covers a failure after in was assigned.
            if (in == null || connection.outputStream == null) {
                connection.notifyError(callback, errorMsg);
                return;
            }
            if (!success) {
                Log.i("DebugConnection", "socket connect failure");
                connection.notifyError(callback, errorMsg);
                return;
            }
            boolean loginSuccess = false;
            try {
                Log.i("DebugConnection", "write DebugLoginReq");
                DebugLoginReq req = new DebugLoginReq.Builder()
                        .clientType(Integer.valueOf(connection.deviceInfo.deviceType))
                        .appVersion(connection.deviceInfo.appVersion)
                        .deviceId(connection.deviceInfo.deviceId)
                        .userId(Long.valueOf(connection.deviceInfo.uid))
                        .build();
                // encode returns null only when struct packing fails; that case is turned into an
                // IOException so the shared catch below reports it.
                final byte[] dataStream = PacketCodec.encode(req);
                if (dataStream == null) {
                    Log.i("DebugConnection", "encode DebugLoginReq failure!");
                    throw new IOException("encode DebugLoginReq failure!");
                }
                connection.outputStream.write(dataStream, 0, dataStream.length);

                Log.i("DebugConnection", "write DebugLoginReq success, read DebugLoginRsp");
                // readFrame blocks until a non-zero length prefix and its payload arrive. decode
                // then splits out the type name and body.
                byte[] value = PacketCodec.readFrame(new DataInputStream(in));
                BaseMsg baseMsg = PacketCodec.decode(value);
                if (baseMsg == null) {
                    Log.i("DebugConnection", "parse DebugLoginRsp failure!");
                    throw new IOException("parse DebugLoginRsp failure!");
                }
                Message msg = baseMsg.decode();
                if (!(msg instanceof DebugLoginRsp)) {
                    Log.i("DebugConnection", "parse DebugLoginRsp failure!");
                    throw new IOException("parse DebugLoginRsp failure!");
                }
                DebugLoginRsp rsp = (DebugLoginRsp) msg;
                Log.i("DebugConnection", "read DebugLoginRsp success! retCode : " + rsp.retCode);

                // retCode 1 means refused and 0 means accepted. Any other value is only logged, so
                // with loginSuccess false the thread returns without any callback.
                switch (rsp.retCode) {
                    case 1:
                        if (callback != null) {
                            callback.onRefuse();
                        }
                        break;
                    case 0:
                        loginSuccess = true;
                        break;
                    default:
                        Log.i("DebugConnection", "unexpected retCode : " + rsp.retCode);
                        break;
                }
            } catch (IOException e) {
                JoinPoint joinPoint = Factory.makeJP(tracePointReadLogin, this, e);
                try {
                    e.printStackTrace();
                } finally {
                    LogAspect.getInstance().afterPrintStackTrace(joinPoint);
                }
                connection.notifyError(callback, e.getMessage());
            }
            // After a refusal, an unexpected code or a login error, the thread ends here without
            // touching state.
            if (!loginSuccess) {
                return;
            }

            // Lines that send queued while connecting are written before state becomes connected.
            // send keeps queuing in the meantime because state is not yet 2, and this loop drains
            // those lines too. The 300 ms poll only bounds each wait; write errors are logged and
            // the loop goes on.
            while (!connection.pendingMessages.isEmpty()) {
                try {
                    String msg = connection.pendingMessages.poll(300, TimeUnit.MILLISECONDS);
                    if (msg != null) {
                        connection.writePacket(msg);
                    }
                } catch (InterruptedException ex) {
                    Log.i("DebugConnection", Log.getStackTraceString(ex));
                } catch (IOException ex) {
                    Log.i("DebugConnection", Log.getStackTraceString(ex));
                }
            }
            // The queue is cleared and state is then set to 2, DebugConnection's STATE_CONNECTED.
            // From then on, send hands lines to the write handler instead of queuing them.
            connection.pendingMessages.clear();
            // connected
            connection.state = 2;
            if (callback != null) {
                callback.onConnectSuccess();
            }
        } finally {
            CpuAspect.getInstance().afterRun(runJoinPoint);
        }
    }

    private static JoinPoint.StaticPart tracePointTimeout = null;

    private static JoinPoint.StaticPart tracePointIo = null;

    private static JoinPoint.StaticPart tracePointReadLogin = null;

    private static JoinPoint.StaticPart tracePointRun = null;

    /**
     * The static join-point descriptions are built once when the class loads and are passed with
     * each call to the logging and CPU aspects.
     */
    static
    {
        initTracePoints();
    }

    private static void initTracePoints()
    {
        Factory localJoinPointFactory = new Factory("DebugConnection.java", ConnectThread.class);
        tracePointTimeout = localJoinPointFactory.makeSJP("method-call", localJoinPointFactory.makeMethodSig("1", "printStackTrace", "java.net.SocketTimeoutException", "", "", "", "void"), 111);
        tracePointIo = localJoinPointFactory.makeSJP("method-call", localJoinPointFactory.makeMethodSig("1", "printStackTrace", "java.io.IOException", "", "", "", "void"), 116);
        tracePointReadLogin = localJoinPointFactory.makeSJP("method-call", localJoinPointFactory.makeMethodSig("1", "printStackTrace", "java.io.IOException", "", "", "", "void"), 199);
        tracePointRun = localJoinPointFactory.makeSJP("method-execution", localJoinPointFactory.makeMethodSig("1", "run", "com.ximalaya.ting.android.remotelog.socket.DebugConnection$1", "", "", "", "void"), 89);
    }
}
