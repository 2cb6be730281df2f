/*
 * Connects to a list of candidate IM hosts on a background executor, runs a protobuf join
 * handshake on the first socket that opens, and reports the outcome through a callback posted to a
 * Handler. doSocketConnect submits a SocketConnectTask, whose run loop tries hosts in order,
 * uploads connect and join timing records to the event bus, and on join success hands the open
 * socket and its streams to callback.onSuccess. A join error returned by the server ends the whole
 * attempt at once. A connect failure or a join failure that happens before any server reply marks
 * the host bad and moves on to the next address. checkLoginParams and filterInvalidIp are separate
 * checks on the connection data.
 */
package com.ximalaya.ting.android.im.base.socketmanage.controlcenter;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.squareup.wire.Message;
import com.ximalaya.ting.android.im.base.constants.errinfo.IMCsErrCode;
import com.ximalaya.ting.android.im.base.model.ByteDataMessage;
import com.ximalaya.ting.android.im.base.model.HostAddress;
import com.ximalaya.ting.android.im.base.model.JoinResultInfo;
import com.ximalaya.ting.android.im.base.model.XChatException;
import com.ximalaya.ting.android.im.base.model.apm.ImNetApmInfo;
import com.ximalaya.ting.android.im.base.sendrecmanage.joinprocess.BaseJoinMsgHandler;
import com.ximalaya.ting.android.im.base.socketmanage.infostore.ImConnectionInfoStore;
import com.ximalaya.ting.android.im.base.socketmanage.innereventbus.IConnInnerEventBus;
import com.ximalaya.ting.android.im.base.utils.BadIpHandler;
import com.ximalaya.ting.android.im.base.utils.ImUtils;
import com.ximalaya.ting.android.im.base.utils.DrameRoNetUtils;
import com.ximalaya.ting.android.im.base.utils.log.ImLogUtil;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import javax.net.SocketFactory;

/**
 * Summary 默认的操作实现
 */
public class ImLConnLoginOperations implements IConnLoginOperation {
    public final static String TAG = "ImLConnLoginOperations";
    /**
     * Runs each SocketConnectTask. When it is null or shut down, doSocketConnect drops the request
     * and the callback never fires.
     */
    private ThreadPoolExecutor mExecutorService;
    private IConnInnerEventBus mEventBus;
    /**
     * Every success and failure callback is posted here, so callback code runs on this Handler's
     * thread and not on the worker thread.
     */
    private Handler mHandler;
    /**
     * Supplies the join request builder and the expected response name, and parses the join
     * result. Each host's token is set on it just before that host's join.
     */
    private BaseJoinMsgHandler mJoinMsgHandler;

    public ImLConnLoginOperations(@NonNull ThreadPoolExecutor executorService, @NonNull Handler handler, @NonNull BaseJoinMsgHandler joinMsgHandler, @NonNull IConnInnerEventBus eventBus) {
        mExecutorService = executorService;
        mHandler = handler;
        mJoinMsgHandler = joinMsgHandler;
        mEventBus = eventBus;
    }

    /**
     * do the operations of create-socket connection and join
     *
     * @param callback    the interface of callback
     */
    @Override
    public void doSocketConnect(Context context, boolean isFromOuter, boolean isFirst, long timeStamp,
                                ImConnectionInfoStore connData, ISocketConnectResultCallback callback) {
        if (mExecutorService != null && !mExecutorService.isShutdown()) {
            try {
                // Exceptions from submit or from the task constructor, such as a rejected task or
                // a null connData, are printed and swallowed, and no callback is invoked.
                mExecutorService.submit(new SocketConnectTask(context, isFromOuter, isFirst, timeStamp, connData, callback));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean checkLoginParams(ImConnectionInfoStore connData) {
        // Valid only with a positive uid and a non-empty host list. For example, uid 0 returns
        // false even when hosts are present.
        if (connData != null && connData.getUid() > 0 && connData.getHostAddressList() != null && !connData.getHostAddressList().isEmpty()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * filter the invalid IP list
     */
    @Override
    public List<HostAddress> filterInvalidIp(List<HostAddress> hostAddressList) {
        List<HostAddress> realHostAddressList = BadIpHandler.getInstance().filterInvalidIp(hostAddressList);
        // If every host was filtered out as bad, their bad marks are cleared and the full input
        // list is returned, so there is still something to try. For example, with two hosts both
        // marked bad, both are removed from badIpMap and both are returned. An empty input still
        // yields an empty result.
        if (realHostAddressList.isEmpty()) {
            for (HostAddress hostAddress : hostAddressList) {
                BadIpHandler.getInstance().badIpMap.remove(hostAddress.getHost());
                realHostAddressList.add(hostAddress);
            }
        }
        return realHostAddressList;
    }

    /**
     * the task of connect the socket
     */
    public class SocketConnectTask implements Runnable {
        private Context context;
        private boolean isFirst;
        private long timeStamp;
        private ImConnectionInfoStore connData;
        private ISocketConnectResultCallback callback;
        private boolean isFromOuter;
        /**
         * Read once in the constructor and used only to tag log lines.
         */
        private String connName;

        SocketConnectTask(Context context, boolean isFromOuter, boolean isFirst, long timeStamp, ImConnectionInfoStore connData,
                          ISocketConnectResultCallback callback) {
            this.context = context;
            this.isFromOuter = isFromOuter;
            this.isFirst = isFirst;
            this.connData = connData;
            this.callback = callback;
            this.timeStamp = timeStamp;
            // connData is dereferenced here, so it must be non-null when the task is built.
            connName = this.connData.getConnectionName();
        }

        @Override
        public void run() {
            ImLogUtil.logImConnect(isFirst, connName, "S4-ImCore Connect. Socket Connect And Join Process Begin!");
            // Walks the stored host list in its given order. No bad-IP filtering is applied at
            // this point.
            Iterator<HostAddress> iterator = connData.getHostAddressList().iterator();

            List<HostAddress> failConHostAddressList = new LinkedList<>();

            // Set once any host connected but failed to join before the server replied. It chooses
            // the final error: 10006 when set, 10007 when not.
            boolean isConnectFailByTimeOut = false;
            while (iterator.hasNext()) {
                // The network is rechecked before every host. If it drops partway through, the
                // task reports 10002 and skips the remaining hosts.
                if (!isNetAvailable(context)) {
                    //the NetWork is not available
                    noticeConnectFail(10002, "Connect Failed By No Available NetWork!", callback, timeStamp, null);
                    ImLogUtil.logImConnect(isFirst, connName, "S4-ImCore Connect.No Available NetWork! Socket Connect And Join Process Fail!");
                    return;
                }

                HostAddress curHostAddress = iterator.next();
                String host = curHostAddress.getHost();
                int port = curHostAddress.getPort();

                //build the instance of the data model of create-connection
                ImNetApmInfo connectInfo = new ImNetApmInfo("process_connect");
                connectInfo.currentHost = host;
                connectInfo.currentPort = port;
                connectInfo.connectStartTime = System.currentTimeMillis();

                boolean isConnectSuc = false;
                Socket mSocket = null;
                OutputStream outputStream = null;
                InputStream inputStream = null;
                try {
                    mSocket = SocketFactory.getDefault().createSocket();
                    // A fresh socket is made for each host, with a 5000 ms connect timeout.
                    mSocket.connect(new InetSocketAddress(host, port), 5000);
                    inputStream = mSocket.getInputStream();
                    outputStream = mSocket.getOutputStream();
                    isConnectSuc = true;
                    connectInfo.isSuccess = true;
                    connectInfo.connectEndTime = System.currentTimeMillis();
                    connectInfo.connectTime = connectInfo.connectEndTime - connectInfo.connectStartTime;
                } catch (SocketTimeoutException e) {
                    String errMsg = "Socket Connect Fail by Timeout! " + host + ":" + port + ", ErrInfo: " + e.getMessage();
                    curHostAddress.setException(new XChatException(errMsg));
                    ImUtils.addBadIp(host);
                    e.printStackTrace();
                    connectInfo.isSuccess = false;
                    connectInfo.errCode = 7001;
                    connectInfo.connectEndTime = System.currentTimeMillis();
                    //not over,go on to the next one
                } catch (IOException e) {
                    String errMsg = "Socket Connect Fail by IOException! " + host + ":" + port + ". ErrInfo: " + e.getMessage();
                    curHostAddress.setException(new XChatException(errMsg));
                    ImUtils.addBadIp(host);
                    e.printStackTrace();
                    connectInfo.isSuccess = false;
                    connectInfo.errCode = 7003;
                    connectInfo.connectEndTime = System.currentTimeMillis();
                }
                // One connect record is uploaded for every attempt, whether it succeeded or
                // failed.
                if (mEventBus != null) {
                    mEventBus.uploadIMNetApmInfo(connectInfo);
                }

                if (isConnectSuc) {
                    ImNetApmInfo joinInfo = new ImNetApmInfo("process_join");
                    joinInfo.currentHost = host;
                    joinInfo.currentPort = port;
                    joinInfo.sendStartTime = System.currentTimeMillis();

                    // The used host and its token are set before doJoinProcess builds the join
                    // request from the same handler.
                    connData.setUsedHostAddress(curHostAddress);
                    String token = curHostAddress.getToken();
                    mJoinMsgHandler.updateJoinReqToken(token);

                    JoinResultInfo joinResultInfo = doJoinProcess(mSocket, inputStream, outputStream);
                    // resultCode 0 means the join succeeded. A positive code is an error returned
                    // by the server. A negative code is a local failure: -1 for an IOException,
                    // -1000 for an encode failure or a missed response deadline.
                    if (joinResultInfo.resultCode == 0) {
                        //join is successful
                        connData.setLastSuccessIpHost(new HostAddress(host, port, ""));
                        joinInfo.isSuccess = true;
                        joinInfo.sendEndTime = System.currentTimeMillis();
                        joinInfo.sendProcessTime = joinInfo.sendEndTime - joinInfo.sendStartTime;
                        if (mEventBus != null) {
                            mEventBus.uploadIMNetApmInfo(joinInfo);
                        }
                        // The socket is left open here, and its streams pass to the callback,
                        // which now owns closing them.
                        noticeConnectSuccess(mSocket, inputStream, outputStream, joinResultInfo.resultRspMsg, callback, timeStamp);
                        ImLogUtil.logImConnect(isFirst, connName, "S4-ImCore Connect.Socket Connect And Join Process Done! Success IP: " + curHostAddress.getHost() + ":" +
                                curHostAddress.getPort());
                        return;
                    } else if (joinResultInfo.resultCode >= 0) {
                        //join failed, but the error is returned from service.
                        //is cancel the flow of the join,close the socket connection,notify the connection is broken.
                        closeSocketConn(mSocket);
                        // A server rejection closes this socket. The host is not marked bad and is
                        // not added to the failure list.
                        String errMsg = "S4-ImCore Connect. Socket Connect And Join Process Fail! Join Fail IP: " + curHostAddress.getHost() + ":" +
                                curHostAddress.getPort() + " Cause By ErrCode: " + joinResultInfo.resultCode
                                + ", ErrMsg: " + joinResultInfo.reason;
                        int retCode;
                        // Codes that the server reports as its own outage map to 10006 and all
                        // others map to 10005. Note that 10006 is also the final code for a join
                        // failure before any server reply.
                        if (IMCsErrCode.isServiceSelfDown(joinResultInfo.resultCode)) {
                            retCode = 10006;
                        } else {
                            retCode = 10005;
                        }
                        noticeConnectFail(retCode, errMsg, callback, timeStamp, joinResultInfo);
                        ImLogUtil.logImConnect(isFirst, connName, errMsg);

                        joinInfo.isSuccess = false;
                        joinInfo.sendEndTime = System.currentTimeMillis();
                        joinInfo.errCode = joinResultInfo.resultCode;
                        if (mEventBus != null) {
                            mEventBus.uploadIMNetApmInfo(joinInfo);
                        }
                        // Returns without trying the remaining hosts, so one server rejection ends
                        // the whole attempt.
                        return;
                    } else {
                        //join failed, but the error is returned before service.
                        String errMsg = "Join Failed by " + joinResultInfo.reason;
                        closeSocketConn(mSocket);

                        curHostAddress.setException(new XChatException(errMsg));
                        ImUtils.addBadIp(host);
                        // Set for every join failure before a server reply, despite its name,
                        // including the -1000 encode failure.
                        isConnectFailByTimeOut = true;
                        failConHostAddressList.add(curHostAddress);
                        joinInfo.isSuccess = false;

                        // -1 (an IOException during write or read) is recorded as 7005. Any other
                        // negative code, such as -1000, is recorded as -100.
                        if (joinResultInfo.resultCode == -1) {
                            joinInfo.errCode = 7005;
                        } else {
                            joinInfo.errCode = -100;
                        }
                        joinInfo.sendEndTime = System.currentTimeMillis();
                        if (mEventBus != null) {
                            mEventBus.uploadIMNetApmInfo(joinInfo);
                        }
                    }
                } else {
                    failConHostAddressList.add(curHostAddress);
                }

                // The final failure is reported only after the last host. For example, if A fails
                // to connect and B times out on join, the flag is true and the code is 10006. If
                // both fail to connect, the code is 10007 with both listed.
                if (!iterator.hasNext()) {
                    if (!isConnectFailByTimeOut) {
                        noticeConnectFail(10007, "Connect Failed After Test All hostIPs! Failed IP list: "
                                + getConnectFailIPsInfo(failConHostAddressList), callback, timeStamp, null);
                        ImLogUtil.logImConnect(isFirst, connName, "S4-ImCore Connect.Socket Connect And Join Process Fail! Failed IP list: " + getConnectFailIPsInfo(failConHostAddressList));
                    } else {
                        noticeConnectFail(10006, "Join Process Fail By TimeOut!", callback, timeStamp, null);
                        ImLogUtil.logImConnect(isFirst, connName, "S4-ImCore Connect.Socket Connect And Join Process Fail By TimeOut! Failed IP list: " + getConnectFailIPsInfo(failConHostAddressList));
                    }
                }
            }
        }
    }

    private JoinResultInfo doJoinProcess(Socket mSocket, InputStream inputStream, OutputStream outputStream) {
        // Updated as each stage is passed, so the IOException fallback at the end names the stage
        // that failed: write, or read.
        String failReason = "JoinReq Write Fail!";
        try {
            Message.Builder joinReq = mJoinMsgHandler.getJoinRequestMsgBuilder();
            Message joinReqMsg = joinReq.build();
            byte[] joinReqBytes = ImUtils.encodeProtobufData(joinReqMsg);
            if (joinReqBytes != null) {
                outputStream.write(joinReqBytes, 0, joinReqBytes.length);
                outputStream.flush();
            } else {
                return new JoinResultInfo(-1000, "JoinReq Write Fail!", null);
            }

            //get the response data from server
            failReason = "Read JoinResponse TimeOut!";
            // Each read is limited to 5000 ms, and there is also a 5 s overall deadline. A read
            // that blocks past the timeout throws an IOException, which returns -1 with the
            // read-timeout reason.
            mSocket.setSoTimeout(5000);
            long startTs = System.currentTimeMillis();
            long endTs = startTs + 5000L;
            DataInputStream is = new DataInputStream(inputStream);
            ByteDataMessage byteMsg;
            JoinResultInfo joinResultInfo = null;
            while (true) {
                byte[] data = ImUtils.readResponse2(is);
                byteMsg = ImUtils.parseInComeByteData(data);
                // Messages with any other name are skipped. On a match the read timeout is reset
                // to 0, meaning no timeout, so the caller's later reads on this socket do not
                // expire.
                if (TextUtils.equals(byteMsg.getName(), mJoinMsgHandler.getJoinRspName())) {
                    //get the join RSP response.
                    mSocket.setSoTimeout(0);
                    //parse the rsp info
                    joinResultInfo = mJoinMsgHandler.getJoinResultFrom(byteMsg.getName(), byteMsg.getContent());
                    break;
                }
                // The deadline is checked only after a non-matching message. A stream of other
                // messages therefore ends the wait at about 5 s.
                if (System.currentTimeMillis() >= endTs) {
                    break;
                }
            }
            // Null here means the deadline passed without a match, or the handler returned no
            // result. Either case is reported as -1000.
            if (joinResultInfo == null) {
                joinResultInfo = new JoinResultInfo(-1000, "Read JoinResponse TimeOut!", null);
            }
            return joinResultInfo;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return new JoinResultInfo(-1, failReason, null);
    }

    private void closeSocketConn(Socket socket) {
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Each entry is "Failed IP is" followed directly by host:port and the error message, one per
     * line. Null is returned only if building the string throws.
     */
    private String getConnectFailIPsInfo(List<HostAddress> hostAddressList) {
        String result = null;
        try {
            StringBuilder sb = new StringBuilder();
            for (HostAddress hostAddress : hostAddressList) {
                sb.append("Failed IP is");
                sb.append(hostAddress.getHost());
                sb.append(":");
                sb.append(hostAddress.getPort());
                sb.append(" ErrMsg is ");
                sb.append(hostAddress.getErrorMessage());
                sb.append("\n");
            }
            result = sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    private boolean isNetAvailable(Context mContext) {
        // The application context is used, so the caller's Context can be any Context.
        boolean isNetAvailable = DrameRoNetUtils.isNetworkAvaliable(mContext.getApplicationContext());
        return isNetAvailable;
    }

    private void noticeConnectSuccess(final Socket socket, final InputStream inputStream, final OutputStream outputStream,
                                      final Message resultRspMsg, final ISocketConnectResultCallback callback,
                                      final long timeStamp) {
        // callback must be non-null when this runs, since it is dereferenced on the Handler
        // thread.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(socket, inputStream, outputStream, resultRspMsg, timeStamp);
            }
        });
    }

    /**
     * connectDetailInfo is non-null only for server-returned join errors. Every other failure
     * passes null.
     */
    private void noticeConnectFail(final int errCode, final String errMsg, final ISocketConnectResultCallback callback,
                                   final long timeStamp, final JoinResultInfo connectDetailInfo) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onFail(errCode, errMsg, timeStamp, connectDetailInfo);
            }
        });
    }
}
