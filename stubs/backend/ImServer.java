/*
 * Part of the backend stand-in (see Backend): the IM server that the private chat (IMC messages) and the rooms' chat
 * (RM messages) connect to by socket, on the port of the address the backend.im property names. It speaks the app's
 * own framing (im/base ImUtils) and the app's own Wire messages: a join with the token the backend issued, the
 * heartbeat, single messages (acknowledged with an id, announced to the receiver's connection, kept for its sync),
 * a room's join and chat messages (delivered to everyone who joined the room), the gifts sent there (RoomApi's, told
 * to everyone in the room), and its mics: the host's (preside)
 * mic taken and left (the user's status told to the user), the waiting list, and who is on the mics (told to everyone
 * in the room when it changes); a KTV room's ordered songs (RoomApi's): listed, a song ordered, deleted or played by its
 * singer or the host (each change told to everyone in the room).
 */
package backend;

import ENT.Base.EntUserInfo;
import ENT.Base.OnlineUser;
import ENT.Base.ResultCode;
import ENT.Base.UserType;
import ENT.Base.WaitUser;
import ENT.DrameRo.DirectGiftMsg;
import ENT.DrameRo.LeaveReq;
import ENT.DrameRo.LeaveRsp;
import ENT.DrameRo.OnlineUserReq;
import ENT.DrameRo.OnlineUserRsp;
import ENT.DrameRo.PresideReq;
import ENT.DrameRo.PresideRsp;
import ENT.DrameRo.PresideTtlReq;
import ENT.DrameRo.PresideTtlRsp;
import ENT.DrameRo.UnPresideReq;
import ENT.DrameRo.UnPresideRsp;
import ENT.DrameRo.UserStatusSynRsp;
import ENT.DrameRo.UserStatusSyncReq;
import ENT.DrameRo.WaitUserReq;
import ENT.DrameRo.WaitUserRsp;
import IMC.Base.JoinReq;
import IMC.Base.JoinRsp;
import IMC.Base.Model.NotificationType;
import IMC.Base.Notification;
import IMC.Chat.NewSingleMessageReq;
import IMC.Chat.NewSingleMessageRsp;
import IMC.Chat.SingleMessage;
import IMC.Chat.SingleMessageSyncReq;
import IMC.Chat.SingleMessageSyncRsp;
import RM.Base.SdkInfo;
import RM.Base.UserInfo;
import RM.Base.UserStatus;
import RM.DrameRo.ChatMsg;
import RM.DrameRo.ChatMsgReq;
import RM.DrameRo.ChatMsgRsp;
import RM.DrameRo.RoomJoinReq;
import RM.DrameRo.RoomJoinRsp;
import RM.Ktv.DeleteSongReq;
import RM.Ktv.DeleteSongRsp;
import RM.Ktv.Model.PlaySongStatus;
import RM.Ktv.Model.SingerInfo;
import RM.Ktv.Model.SongInfo;
import RM.Ktv.Model.SongItem;
import RM.Ktv.Model.UpdateType;
import RM.Ktv.OrderSongReq;
import RM.Ktv.OrderSongRsp;
import RM.Ktv.PlaySongReq;
import RM.Ktv.PlaySongRsp;
import RM.Ktv.SongListReq;
import RM.Ktv.SongListRsp;
import RM.Ktv.SongListUpdate;
import XMC.Base.HB;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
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
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;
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
    /** Each room's host mic (preside): the user on it. */
    private static final Map<Long, Long> PRESIDES = new ConcurrentHashMap<>();
    /** Each room's waiting list: the users who asked for a mic, in order. */
    private static final Map<Long, Set<Long>> WAITING = new ConcurrentHashMap<>();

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
            if (room != null && room.remove(conn.uid, conn) && PRESIDES.remove(conn.roomId, conn.uid)) {
                tellMics(conn.roomId);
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
            ChatMsg chat = new ChatMsg.Builder().msgId(NEXT_ID.getAndIncrement())
                    .userInfo(new UserInfo.Builder().userId(conn.uid).nickName(nickname(conn.uid)).build())
                    .type(req.type).content(req.content).extend(req.extend).timeStamp(System.currentTimeMillis()).build();
            for (Conn member : ROOMS.getOrDefault(conn.roomId, Map.of()).values()) {
                member.send(chat);
            }
        } else if (message instanceof PresideReq) {
            // The host's mic, when free or the user's already; its stream is named by room and user.
            boolean taken = PRESIDES.computeIfAbsent(conn.roomId, id -> conn.uid) == conn.uid;
            conn.send(new PresideRsp.Builder().resultCode(taken ? 0 : ResultCode.RESULT_CODE_PRESIDE_EXISTED.getValue())
                    .reason(taken ? "" : "当前已有主持").status(taken ? UserStatus.USER_STATUS_MICING : null)
                    .sdkInfo(taken ? new SdkInfo.Builder().streamId(conn.roomId + "_" + conn.uid)
                            .channelName(String.valueOf(conn.roomId)).build() : null)
                    .uniqueId(((PresideReq) message).uniqueId).build());
            conn.send(status(conn, null));
            tellMics(conn.roomId);
        } else if (message instanceof UnPresideReq) {
            PRESIDES.remove(conn.roomId, conn.uid);
            conn.send(new UnPresideRsp.Builder().resultCode(0).uniqueId(((UnPresideReq) message).uniqueId).build());
            conn.send(status(conn, null));
            tellMics(conn.roomId);
        } else if (message instanceof ENT.DrameRo.JoinReq) {
            ENT.DrameRo.JoinReq join = (ENT.DrameRo.JoinReq) message;
            WAITING.computeIfAbsent(conn.roomId, id -> new CopyOnWriteArraySet<>()).add(conn.uid);
            conn.send(new ENT.DrameRo.JoinRsp.Builder().resultCode(0).status(UserStatus.USER_STATUS_WAITING).micNo(join.micNo)
                    .uniqueId(join.uniqueId).build());
        } else if (message instanceof LeaveReq) {
            // Off the waiting list and the host's mic, if the user held it.
            WAITING.getOrDefault(conn.roomId, Set.of()).remove(conn.uid);
            conn.send(new LeaveRsp.Builder().resultCode(0).uniqueId(((LeaveReq) message).uniqueId).build());
            if (PRESIDES.remove(conn.roomId, conn.uid)) {
                tellMics(conn.roomId);
            }
        } else if (message instanceof WaitUserReq) {
            WaitUserReq req = (WaitUserReq) message;
            List<WaitUser> waiting = new ArrayList<>();
            for (long uid : WAITING.getOrDefault(conn.roomId, Set.of())) {
                waiting.add(new WaitUser.Builder().userId(uid).nickname(nickname(uid)).build());
            }
            conn.send(new WaitUserRsp.Builder().resultCode(0).userType(req.userType).waitUsers(waiting)
                    .timestamp(System.currentTimeMillis()).uniqueId(req.uniqueId).build());
        } else if (message instanceof OnlineUserReq) {
            conn.send(mics(conn.roomId, ((OnlineUserReq) message).uniqueId));
        } else if (message instanceof PresideTtlReq) {
            boolean preside = Long.valueOf(conn.uid).equals(PRESIDES.get(conn.roomId));
            conn.send(new PresideTtlRsp.Builder().resultCode(preside ? 0 : 1).reason(preside ? "" : "不在主持位")
                    .uniqueId(((PresideTtlReq) message).uniqueId).build());
        } else if (message instanceof UserStatusSyncReq) {
            conn.send(status(conn, ((UserStatusSyncReq) message).uniqueId));
        } else if (message instanceof SongListReq) {
            // The songs ordered in the KTV room, in queue order, with their singers.
            List<SongItem> songs = new ArrayList<>();
            JsonArray ordered = RoomApi.ktvSongs(conn.roomId);
            synchronized (ordered) {
                for (JsonElement song : ordered) {
                    songs.add(songItem(song.getAsJsonObject()));
                }
            }
            conn.send(new SongListRsp.Builder().resultCode(0).songList(songs).uniqueId(((SongListReq) message).uniqueId).build());
        } else if (message instanceof OrderSongReq) {
            // A song the rooms offer, ordered by the user at the end of the queue, waiting to be played.
            OrderSongReq req = (OrderSongReq) message;
            JsonObject offered = RoomApi.ktvSong(req.songId);
            JsonObject song = offered == null ? null : offered.deepCopy();
            JsonArray ordered = RoomApi.ktvSongs(conn.roomId);
            synchronized (ordered) {
                long reqId = 0;
                for (JsonElement each : ordered) {
                    reqId = Math.max(reqId, each.getAsJsonObject().get("reqId").getAsLong());
                }
                if (song != null) {
                    song.addProperty("reqId", reqId + 1);
                    song.addProperty("playSongStatus", PlaySongStatus.PLAY_SONG_STATUS_WAIT.getValue());
                    song.addProperty("singerUid", conn.uid);
                    ordered.add(song);
                }
            }
            conn.send(new OrderSongRsp.Builder().resultCode(song == null ? 1 : 0).reason(song == null ? "没有这首歌" : "")
                    .uniqueId(req.uniqueId).build());
            tellSong(conn.roomId, UpdateType.UPDATE_TYPE_ADD, song);
        } else if (message instanceof DeleteSongReq) {
            DeleteSongReq req = (DeleteSongReq) message;
            JsonObject song = orderedSong(conn, req.reqId);
            if (song != null) {
                JsonArray ordered = RoomApi.ktvSongs(conn.roomId);
                synchronized (ordered) {
                    ordered.remove(song);
                }
            }
            conn.send(new DeleteSongRsp.Builder().resultCode(song == null ? 1 : 0).reason(song == null ? "不能删除这首歌" : "")
                    .uniqueId(req.uniqueId).build());
            tellSong(conn.roomId, UpdateType.UPDATE_TYPE_REMOVE, song);
        } else if (message instanceof PlaySongReq) {
            PlaySongReq req = (PlaySongReq) message;
            JsonObject song = orderedSong(conn, req.reqId);
            if (song != null) {
                song.addProperty("playSongStatus", PlaySongStatus.PLAY_SONG_STATUS_ING.getValue());
            }
            conn.send(new PlaySongRsp.Builder().resultCode(song == null ? 1 : 0).reason(song == null ? "不能播放这首歌" : "")
                    .reqId(req.reqId).uniqueId(req.uniqueId).build());
            tellSong(conn.roomId, UpdateType.UPDATE_TYPE_UPDATE, song);
        }
    }

    /** The song of the room's queue with the request id, when the user ordered it or holds the host's mic; else null. */
    private static JsonObject orderedSong(Conn conn, Long reqId) {
        boolean host = Long.valueOf(conn.uid).equals(PRESIDES.get(conn.roomId));
        JsonArray ordered = RoomApi.ktvSongs(conn.roomId);
        synchronized (ordered) {
            for (JsonElement each : ordered) {
                JsonObject song = each.getAsJsonObject();
                if (song.get("reqId").getAsLong() == reqId && (host || song.get("singerUid").getAsLong() == conn.uid)) {
                    return song;
                }
            }
        }
        return null;
    }

    private static SongItem songItem(JsonObject song) {
        long singer = song.get("singerUid").getAsLong();
        return new SongItem.Builder().reqId(song.get("reqId").getAsLong())
                .singerInfo(new SingerInfo.Builder().userId(singer).nickName(nickname(singer)).build())
                .songInfo(new SongInfo.Builder().songId(song.get("songId").getAsLong()).songName(song.get("songName").getAsString())
                        .songLength(song.get("songLength").getAsInt()).playSongStatus(PlaySongStatus.fromValue(song.get("playSongStatus").getAsInt()))
                        .playTime(0L).build())
                .build();
    }

    /** Tells everyone in the room the change of one song of its queue (none when song is null). */
    private static void tellSong(long roomId, UpdateType type, JsonObject song) {
        if (song == null) {
            return;
        }
        SongListUpdate update = new SongListUpdate.Builder().updateType(type).songItem(songItem(song)).build();
        for (Conn member : ROOMS.getOrDefault(roomId, Map.of()).values()) {
            member.send(update);
        }
    }

    /** The user's place: on the host's mic, waiting for one, or neither (told unasked, as a KTV room reads it only so). */
    private static UserStatusSynRsp status(Conn conn, Long uniqueId) {
        boolean preside = Long.valueOf(conn.uid).equals(PRESIDES.get(conn.roomId));
        boolean waiting = WAITING.getOrDefault(conn.roomId, Set.of()).contains(conn.uid);
        return new UserStatusSynRsp.Builder().resultCode(0).status(preside ? UserStatus.USER_STATUS_MICING
                : waiting ? UserStatus.USER_STATUS_WAITING : UserStatus.USER_STATUS_OFFLINE)
                .userType(preside ? UserType.USER_TYPE_PRESIDE : UserType.USER_TYPE_MICUSER).micNo(0)
                .timestamp(System.currentTimeMillis()).uniqueId(uniqueId).build();
    }

    /** A gift sent in the room (to the receivers, uids joined by commas), told to everyone in it. */
    static void tellGift(long roomId, long sender, String receivers, int giftId, int quantity, long charm, String combo, int hits) {
        List<EntUserInfo> to = new ArrayList<>();
        for (String uid : receivers == null ? new String[0] : receivers.split(",")) {
            long id = Long.parseLong(uid.trim());
            to.add(new EntUserInfo.Builder().userInfo(new UserInfo.Builder().userId(id).nickName(nickname(id)).build()).build());
        }
        DirectGiftMsg gift = new DirectGiftMsg.Builder().appId(100L).roomId(roomId).sender(new UserInfo.Builder().userId(sender)
                .nickName(nickname(sender)).build()).receivers(to).giftId(giftId).quantity(quantity).conseUnifiedNo(combo)
                .hits(hits).duration(0).addCharmValue(charm).payType(0).timeStamp(System.currentTimeMillis()).build();
        for (Conn member : ROOMS.getOrDefault(roomId, Map.of()).values()) {
            member.send(gift);
        }
    }

    /** The room's mics as the room reads them: the host's and the users who hold the others (none here). */
    private static OnlineUserRsp mics(long roomId, Long uniqueId) {
        Long preside = PRESIDES.get(roomId);
        return new OnlineUserRsp.Builder().resultCode(0).preside(preside == null ? null
                : new OnlineUser.Builder().micNo(0).userId(preside).nickname(nickname(preside)).build())
                .timestamp(System.currentTimeMillis()).uniqueId(uniqueId).build();
    }

    private static void tellMics(long roomId) {
        for (Conn member : ROOMS.getOrDefault(roomId, Map.of()).values()) {
            member.send(mics(roomId, null));
        }
    }

    private static String nickname(long uid) {
        JsonObject user = State.USERS.get(uid);
        return user == null ? String.valueOf(uid) : user.get("nickname").getAsString();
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
