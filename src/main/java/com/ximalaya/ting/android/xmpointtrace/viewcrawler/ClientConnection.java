/*
 * Wraps one WebSocket client that connects on construction, turns incoming JSON commands into
 * calls on an IServiceCommand, and streams outgoing data as fragmented text messages. Incoming
 * text lands in WebSocketClientImpl.onMessage, which reads the integer "type" field and dispatches
 * to the matching command method; open and close events are reported to the same IServiceCommand.
 * Outgoing data goes through getBufferedOutputStream, whose writes become non-final text fragments
 * and whose close sends the final empty fragment. The inner client reads the outer uri and
 * serviceCommand fields, so both must be set before the client is created.
 */
package com.ximalaya.ting.android.xmpointtrace.viewcrawler;

import com.ximalaya.ting.android.xmtrace.util.Logger2;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft_6455;
import org.java_websocket.enums.Opcode;
import org.java_websocket.exceptions.NotSendableException;
import org.java_websocket.exceptions.WebsocketNotConnectedException;
import org.java_websocket.handshake.ServerHandshake;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.net.URI;
import java.nio.ByteBuffer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 代表一个WebSocket链接
 */

public class ClientConnection {

    //请求截图数据.
    public static final int EVENT_TYPE_REQUEST_SNAPSHOT = 1001;
    //响应截图数据.
    public static final int EVENT_TYPE_RESPONSE_SNAPSHOT = 1002;
    //请求长截图数据.
    public static final int EVENT_TYPE_REQUEST_SNAPSHOT_LONG = 1021;
    //相应长截图数据
    public static final int EVENT_TYPE_RESPONSE_SNAPSHOT_LONG = 1022;
    //服务端请求数据.
    public static final int EVENT_TYPE_REQUEST_PUSH_TRACE = 1005;
    //响应服务器返回的数据.
    public static final int EVENT_TYPE_RESPONSE_DEVICE_INFO = 1004;
    //向服务器发送设备信息.
    public static final int EVENT_TYPE_REQUEST_DEVICE_INFO = 1007;
    //服务器请求断开web socket连接.
    public static final int EVENT_TYPE_RESPONSE_CONNECT_BREAK = 4001;

    //debug埋点测试
    public static final int EVENT_TYPE_RESPONSE_DEBUG_DATA = 1006;

    //服务器下发自动化检测命令
    public static final int EVENT_TYPE_REQUEST_AUTO_CHECK_TRACE = 1009;
    //向服务器反馈检查结果
    public static final int EVENT_TYPE_RESPONSE_CHECK_TRACE_RESULT = 1010;

    /**
     * Connect timeout handed to the WebSocket library, which takes it in milliseconds.
     */
    private static final int CONNECT_TIMEOUT = 5000;
    private final URI uri;
    private final IServiceCommand serviceCommand;
    private final WebSocketClientImpl client;
    /**
     * Used to mark the end of a fragmented message.
     */
    private static final ByteBuffer EMPTY_BYTE_BUFFER = ByteBuffer.allocate(0);

    public ClientConnection(URI uri, IServiceCommand serviceCommand, Socket socket) {
        this.serviceCommand = serviceCommand;
        this.uri = uri;
        // serviceCommand and uri are assigned before the client exists because its callbacks read
        // them, and onOpen can fire during connectBlocking below.
        client = new WebSocketClientImpl(uri, CONNECT_TIMEOUT, socket);

        try {
            // Blocks the caller until the handshake succeeds or the attempt fails; if interrupted,
            // the trace is printed and the connection stays in whatever state it reached, which
            // isConnected and isValid then report.
            client.connectBlocking();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each call returns a new stream that carries one fragmented text message and must be closed
     * or the message never completes. With the default 8192-byte buffer, writing 20000 bytes one
     * at a time sends fragments of 8192 and 8192, then close flushes the last 3616 and sends the
     * empty final fragment.
     */
    public BufferedOutputStream getBufferedOutputStream() {
        return new BufferedOutputStream(
                new WebSocketOutputStream()
        );
    }

    /**
     * 判断WebSocket是否连接. 这里所指的web socket不是TCP层的socket连接.
     */
    public boolean isConnected() {
        // True only while the ready state is open, so it is false during the handshake.
        return client.isOpen();
    }

    /**
     * 判断WebSocket连接是否有效，即连接未关闭、未在关闭中.
     */
    public boolean isValid() {
        // Unlike isConnected, this is also true before the handshake completes; it turns false
        // once closing starts, including while a close frame is being flushed.
        return !client.isClosed() && !client.isClosing() && !client.isFlushAndClose();
    }


    public void postTestData() {
        String test1 = "{\"type\":1009,\"autoCheck\":true,\"commonPages\":[\"com.ximalaya.ting.android.main.fragment.find.other.rank.RankAlbumListFragment\",\"com.ximalaya.ting.android.main.fragment.find.child.RecommendFragment\",\"com.ximalaya.ting.android.main.fragment.find.other.fantasy.BoutiqueFragment\",\"com.ximalaya.ting.android.main.albumModule.album.AlbumFragmentNew\",\"com.ximalaya.ting.android.main.categoryModule.categorylist.CategoryFragment\",\"com.ximalaya.ting.android.main.playModule.PlayFragment\",\"com.ximalaya.ting.android.main.anchorModule.AnchorSpaceFragment\",\"com.ximalaya.ting.android.live.fragment.liveaudio.LiveAudioPlayFragment\",\"com.ximalaya.ting.android.main.downloadModule.child.DownloadedAlbumListFragment\",\"com.ximalaya.ting.android.main.playModule.fragment.OneKeyPlayNewFragment\",\"com.ximalaya.ting.android.main.fragment.child.RadioContentFragment\",\"com.ximalaya.ting.android.live.fragment.LiveAudioFragment\",\"com.ximalaya.ting.android.main.fragment.child.ListenNoteFragment\",\"com.ximalaya.ting.android.main.findModule.fragment.FindFragment2\",\"com.ximalaya.ting.android.main.fragment.myspace.MySpaceFragment\",\"com.ximalaya.ting.android.main.fragment.recommend.DailyRecommendFragment\",\"com.ximalaya.ting.android.main.playModule.fragment.CommentListFragment\",\"com.ximalaya.ting.android.main.fragment.myspace.child.BuyedSoundsFragment\",\"com.ximalaya.ting.android.main.categoryModule.fragment.CategoryDetailFragment\",\"com.ximalaya.ting.android.main.downloadModule.child.DownloadedTrackListFragment\",\"com.ximalaya.ting.android.host.fragment.web.nativeweb.NativeHybridFragment\",\"com.ximalaya.ting.android.main.searchModule.SearchHistoryHotFragment\",\"com.ximalaya.ting.android.main.historyModule.HistoryFragment\",\"com.ximalaya.ting.android.main.fragment.find.child.RadioFragment\",\"com.ximalaya.ting.android.main.fragment.find.other.radio.RadioListFragment\",\"com.ximalaya.ting.android.main.playModule.fragment.ListenHeadLineFragment\",\"com.ximalaya.ting.android.main.categoryModule.fragment.KeywordMetadataFragment\",\"subWindow\"],\"publicPages\":[\"com.ximalaya.ting.android.host.activity.MainActivity\",\"com.ximalaya.ting.android.framework.fragment.ManageFragment\",\"com.ximalaya.ting.android.main.fragment.find.other.rank.GroupRankFragment\",\"com.ximalaya.ting.android.host.fragment.play.PlayBarFragment\",\"com.ximalaya.ting.android.main.fragment.find.HomePageFragment\",\"com.ximalaya.ting.android.main.albumModule.album.AlbumFragmentNewList\",\"com.ximalaya.ting.android.main.playModule.fragment.OneKeyPlayDetailFragment\",\"com.ximalaya.ting.android.main.adModule.fragment.AdFragment\",\"com.ximalaya.ting.android.live.fragment.liveaudio.child.LiveAudioTopFragment\",\"com.ximalaya.ting.android.live.fragment.ChatRoomFragment\",\"com.ximalaya.ting.android.main.downloadModule.DownloadFragment\",\"com.ximalaya.ting.android.main.categoryModule.fragment.CategoryRecommendFragment\",\"com.ximalaya.ting.android.main.fragment.mylisten.MySubscribeListFragment\",\"com.ximalaya.ting.android.main.findModule.fragment.FindRecommendTrackFragment\",\"com.ximalaya.ting.android.main.searchModule.SearchFragment\",\"com.ximalaya.ting.android.main.categoryModule.fragment.CategoryContentFragment\"]}";
        // Feeds a canned message straight into onMessage without touching the network; its type is
        // 1009, so it is routed to autoCheckTrace with its commonPages and publicPages lists.
        client.onMessage(test1);
    }

    /**
     * Send failures are printed and swallowed here, so callers never get an IOException from a
     * connection that is not open.
     */
    private class WebSocketOutputStream extends OutputStream {
        @Override
        public void close() throws IOException {
            try {
                // An empty fragment with the final flag set ends the message begun by the earlier
                // writes.
                client.sendFragmentedFrame(Opcode.TEXT, EMPTY_BYTE_BUFFER, true);
            } catch (WebsocketNotConnectedException e) {
                e.printStackTrace();
            } catch (NotSendableException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void write(final int oneByte) throws IOException {
            // The int is narrowed to its low byte, so 0x141 goes out as 0x41 in a one-byte
            // fragment.
            write(new byte[]{(byte) oneByte}, 0, 1);
        }

        @Override
        public void write(final byte[] someBytes) throws IOException {
            write(someBytes, 0, someBytes.length);
        }

        @Override
        public void write(final byte[] someBytes, final int offset, final int length) throws IOException {
            final ByteBuffer toSend = ByteBuffer.wrap(someBytes, offset, length);
            try {
                // Sent with the final flag clear so the message stays open for further fragments
                // until close.
                client.sendFragmentedFrame(Opcode.TEXT, toSend, false);
            } catch (WebsocketNotConnectedException e) {
                e.printStackTrace();
            } catch (NotSendableException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Library callbacks arrive on the client's connection thread, while postTestData calls
     * onMessage on its caller's thread.
     */
    public class WebSocketClientImpl extends WebSocketClient {
        public static final String TAG = "WebSocketClientImpl";

        public WebSocketClientImpl(URI serverUri, int connectTimeout, Socket socket) {
            // Uses the RFC 6455 draft and sends no extra handshake headers.
            super(serverUri, new Draft_6455(), null, connectTimeout);
        }

        @Override
        public void onOpen(ServerHandshake serverHandshake) {
            Logger2.log(TAG, "webSocketOpen");
            // Switches the service into debug mode as soon as the handshake succeeds.
            serviceCommand.setDebugModel(true);
        }

        @Override
        public void onMessage(String message) {

            Logger2.log(TAG, "原始msg " + message);
            try {
                JSONObject msgJsonObj = new JSONObject(message);
                // A message that is not JSON or lacks an integer type throws JSONException, caught
                // below, so it is dropped with no reply.
                int type = (int) msgJsonObj.getInt("type");

                switch (type) {
                    //发送设备信息
                    case EVENT_TYPE_REQUEST_DEVICE_INFO:
                        serviceCommand.sendDeviceInfo(msgJsonObj);
                        break;
                    //配置文件到达
                    case EVENT_TYPE_REQUEST_PUSH_TRACE:
                        // For type 1005 the data field is itself a JSON string, so it is parsed a
                        // second time; a missing or malformed data field drops the whole message.
                        JSONObject dataObject = new JSONObject(msgJsonObj.getString("data"));
                        serviceCommand.onConfigInfoArrive(dataObject);
                        break;
                    //长截屏
                    case EVENT_TYPE_REQUEST_SNAPSHOT_LONG:
                        serviceCommand.requestScreenSnapshotLong(msgJsonObj);
                        break;
                    //截屏
                    case EVENT_TYPE_REQUEST_SNAPSHOT:
                        serviceCommand.sendScreenSnapshot(msgJsonObj);
                        break;
                    //service请求断开.
                    case EVENT_TYPE_RESPONSE_CONNECT_BREAK:
                        // A server request of type 4001 closes this client; close() uses the
                        // normal code 1000, so onClose does not reconnect.
                        client.close();
                        break;
                    case EVENT_TYPE_REQUEST_AUTO_CHECK_TRACE:
                        //执行自动检测事件
                        serviceCommand.autoCheckTrace(msgJsonObj);
                        break;
                    // Any other type, including the response constants above, is ignored.
                    default:
                        break;
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onClose(int code, String reason, boolean remote) {

            Logger2.log(TAG, "WebSocket closed. Code: " + code +
                            ", reason: " + reason + "\n" +
                            "URI: " + uri
                    );
            // The same text that was logged is forwarded, so the service sees the close code,
            // reason and target URI.
            serviceCommand.onClose( "WebSocket closed. Code: " + code +
                    ", reason: " + reason + "\n" +
                    "URI: " + uri);

            // 1006 is the WebSocket code for a closure with no close frame, such as a dropped
            // network; only that code asks the service to reconnect.
            if (code == 1006) {
                //非正常关闭
                serviceCommand.reconnect();
            }
        }

        @Override
        public void onError(Exception ex) {
            // Guards against a null exception before reading its message.
            if (ex != null) {
                Logger2.error(TAG, "web socket error " + ex.getMessage());
                ex.printStackTrace();
            } else {
                Logger2.error(TAG, "web socket error unKnow reason");
            }
        }
    }


}
