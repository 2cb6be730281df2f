/*
 * Part of the backend stand-in (see Backend): the IM server that the private chat (IMC messages) and the rooms' chat
 * (RM messages) connect to by socket, on the port of the address the backend.im property names. It speaks the app's
 * own framing (im/base ImUtils) and the app's own Wire messages: a join with the token the backend issued, the
 * heartbeat, single messages (acknowledged with an id, announced to the receiver's connection, kept for its sync),
 * and a room's join and chat messages (delivered to everyone who joined the room).
 */
package backend;

import IMC.Base.JoinReq;
import IMC.Base.JoinRsp;
import IMC.Base.Model.NotificationType;
import IMC.Base.Notification;
import IMC.Chat.NewSingleMessageReq;
import IMC.Chat.NewSingleMessageRsp;
import IMC.Chat.SingleMessage;
import IMC.Chat.SingleMessageSyncReq;
import IMC.Chat.SingleMessageSyncRsp;
import RM.Base.UserInfo;
import RM.DrameRo.ChatMsg;
import RM.DrameRo.ChatMsgReq;
import RM.DrameRo.ChatMsgRsp;
import RM.DrameRo.RoomJoinReq;
import RM.DrameRo.RoomJoinRsp;
import XMC.Base.HB;

import com.google.gson.JsonObject;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.ximalaya.ting.android.im.base.model.ByteDataMessage;
import com.ximalaya.ting.android.im.base.utils.ImUtils;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

final class ImServer {
    /** A client connection and the user (and room) it joined as. */
    private static final class Conn {
        final Socket socket;
        long uid;
        long roomId;

        Conn(Socket socket) {
            this.socket = socket;
        }

        synchronized void send(Message<?, ?> message) {
            try {
                OutputStream out = socket.getOutputStream();
                out.write(ImUtils.encodeProtobufData(message));
                out.flush();
            } catch (IOException e) {
                Backend.log("im: write to " + uid + " failed: " + e);
            }
        }
    }

    /** Every single message, in id order. */
    private static final List<SingleMessage> MESSAGES = new ArrayList<>();
    /** The private chat connection of each user who joined. */
    private static final Map<Long, Conn> CHAT = new ConcurrentHashMap<>();
    /** Each room's connections, by user: the one that joined last. */
    private static final Map<Long, Map<Long, Conn>> ROOMS = new ConcurrentHashMap<>();
    private static final AtomicLong NEXT_ID = new AtomicLong(1);

    private ImServer() {
    }

    /** The host:port the address requests answer, from the backend.im property. */
    static String address() {
        return System.getProperty("backend.im");
    }

    static void start() throws IOException {
        ServerSocket server = new ServerSocket(Integer.parseInt(address().substring(address().lastIndexOf(':') + 1)));
        Thread accept = new Thread(() -> {
            while (true) {
                try {
                    Conn conn = new Conn(server.accept());
                    Thread reader = new Thread(() -> serve(conn), "backend-im");
                    reader.setDaemon(true);
                    reader.start();
                } catch (IOException e) {
                    Backend.log("im: " + e);
                    return;
                }
            }
        }, "backend-im");
        accept.setDaemon(true);
        accept.start();
    }

    private static void serve(Conn conn) {
        try (Socket socket = conn.socket) {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            while (true) {
                ByteDataMessage frame = ImUtils.parseInComeByteData(ImUtils.readResponse2(in));
                ProtoAdapter<?> adapter = (ProtoAdapter<?>) Class.forName(frame.getName()).getField("ADAPTER").get(null);
                Object message = adapter.decode(frame.getContent());
                handle(conn, message);
                Backend.log("im: " + conn.uid + " sent " + message);
            }
        } catch (Exception e) {
            Backend.log("im: connection of " + conn.uid + " closed: " + e);
        } finally {
            CHAT.remove(conn.uid, conn);
            Map<Long, Conn> room = ROOMS.get(conn.roomId);
            if (room != null) {
                room.remove(conn.uid, conn);
            }
        }
    }

    /** Joins the connection as the user when the token is the one the backend issued: the answer's result code. */
    private static int join(Conn conn, Long uid, String token) {
        if (uid == null || token == null || !token.equals(State.TOKENS.get(uid))) {
            return 1;
        }
        conn.uid = uid;
        return 0;
    }

    private static void handle(Conn conn, Object message) {
        if (message instanceof HB) {
            conn.send((HB) message);
        } else if (message instanceof JoinReq) {
            JoinReq join = (JoinReq) message;
            int result = join(conn, join.userId, join.token);
            conn.send(new JoinRsp.Builder().resultCode(result).uniqueId(join.uniqueId).build());
            if (result == 0) {
                CHAT.put(conn.uid, conn);
            }
        } else if (message instanceof RoomJoinReq) {
            RoomJoinReq join = (RoomJoinReq) message;
            int result = join(conn, join.userId, join.token);
            conn.send(new RoomJoinRsp.Builder().resultCode(result).uniqueId(join.uniqueId).build());
            if (result == 0) {
                conn.roomId = join.roomId;
                ROOMS.computeIfAbsent(conn.roomId, id -> new ConcurrentHashMap<>()).put(conn.uid, conn);
            }
        } else if (conn.uid == 0) {
            Backend.log("im: refused, not joined: " + message);
        } else if (message instanceof SingleMessage) {
            SingleMessage sent = (SingleMessage) message;
            SingleMessage kept;
            synchronized (MESSAGES) {
                kept = sent.newBuilder().msgId(NEXT_ID.getAndIncrement()).senderId(conn.uid)
                        .createTime(System.currentTimeMillis()).build();
                MESSAGES.add(kept);
            }
            conn.send(kept);
            Conn receiver = CHAT.get(kept.receiverId);
            if (receiver != null) {
                receiver.send(new Notification.Builder().notiType(NotificationType.NOTIFICATION_TYPE_SINGLEMESSAGE.getValue())
                        .receiverId(kept.receiverId).msgId(kept.msgId).build());
            }
        } else if (message instanceof SingleMessageSyncReq) {
            SingleMessageSyncReq sync = (SingleMessageSyncReq) message;
            conn.send(new SingleMessageSyncRsp.Builder().resultCode(0).msgList(messagesOf(conn.uid, sync.localMsgId))
                    .uniqueId(sync.uniqueId).build());
        } else if (message instanceof NewSingleMessageReq) {
            NewSingleMessageReq pull = (NewSingleMessageReq) message;
            conn.send(new NewSingleMessageRsp.Builder().resultCode(0).msgList(messagesOf(conn.uid, pull.localMsgId))
                    .uniqueId(pull.uniqueId).build());
        } else if (message instanceof ChatMsgReq) {
            ChatMsgReq req = (ChatMsgReq) message;
            conn.send(new ChatMsgRsp.Builder().resultCode(0).uniqueId(req.uniqueId).build());
            JsonObject user = State.USERS.get(conn.uid);
            ChatMsg chat = new ChatMsg.Builder().msgId(NEXT_ID.getAndIncrement())
                    .userInfo(new UserInfo.Builder().userId(conn.uid)
                            .nickName(user == null ? String.valueOf(conn.uid) : user.get("nickname").getAsString()).build())
                    .type(req.type).content(req.content).extend(req.extend).timeStamp(System.currentTimeMillis()).build();
            for (Conn member : ROOMS.getOrDefault(conn.roomId, Map.of()).values()) {
                member.send(chat);
            }
        }
    }

    /** The user's single messages (sent or received) after the id. */
    private static List<SingleMessage> messagesOf(long uid, Long afterId) {
        List<SingleMessage> list = new ArrayList<>();
        synchronized (MESSAGES) {
            for (SingleMessage message : MESSAGES) {
                if ((message.senderId == uid || message.receiverId == uid) && message.msgId > (afterId == null ? 0 : afterId)) {
                    list.add(message);
                }
            }
        }
        return list;
    }
}
