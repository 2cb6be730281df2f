/* Part of the backend stand-in (see Backend): the room tab's home, the rooms (PGC, UGC, hall, KTV) and what they load. */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

final class RoomApi {
    /** The rooms of the room tab, in the order the home lists them; a room is a JSON object as rooms.json holds it. */
    private static final List<JsonObject> ROOMS = new CopyOnWriteArrayList<>();
    private static final List<JsonObject> KTV_ROOMS = new CopyOnWriteArrayList<>();
    /** The users in each room: those who entered it and have not left it (a user is in one room at a time). */
    private static final Map<Long, Set<Long>> ONLINE = new ConcurrentHashMap<>();
    /** Each user's next music symbol in the KTV rooms: its id (given in order) and when the wait for it began. */
    private static final Map<Long, long[]> SYMBOLS = new ConcurrentHashMap<>();
    /** The hits of each gift combo so far, by its conseUnifiedNo. */
    private static final Map<String, Integer> HITS = new ConcurrentHashMap<>();
    /** The rest of rooms.json: categories, the songs a KTV room offers, gifts by send type, expressions, the users' emoticon groups, menus, templates, resources, operations, recommend. */
    private static JsonObject seed;

    private RoomApi() {
    }

    static void register() throws Exception {
        seed = State.seed("rooms").getAsJsonObject();
        for (JsonElement room : seed.getAsJsonArray("rooms")) {
            ROOMS.add(room.getAsJsonObject());
        }
        for (JsonElement room : seed.getAsJsonArray("ktvRooms")) {
            KTV_ROOMS.add(room.getAsJsonObject());
        }
        Backend.route("GET", "/room/v1/category/tab(/\\d+)?", call ->
                Json.ok(Json.obj("defaultCategoryId", 0, "categories", seed.get("categories"))));
        Backend.route("GET", "/room/v3/home/list(/\\d+)?", RoomApi::homeList);
        Backend.route("GET", "/room/v1/user_play/list(/\\d+)?", call -> Json.ok(userPlayRooms(call)));
        Backend.route("GET", "/room/operationtab/v1/list", call -> Json.ok(seed.get("operations")));
        Backend.route("GET", "/room/v1/guide/recommend", RoomApi::recommend);
        Backend.route("GET", "/room/(\\d+)/v2(/\\d+)?", call -> {
            JsonObject room = find(ROOMS, Long.parseLong(call.path(1)));
            return room == null ? Json.error(3000, "房间不存在") : Json.ok(detail(room, call.uid()));
        });
        // Entering a room (leaving the one the user was in) and its online users.
        Backend.route("GET", "/room/(\\d+)/v2/enter(/\\d+)?", call -> {
            JsonObject room = find(ROOMS, Long.parseLong(call.path(1)));
            if (room == null) {
                return Json.error(3000, "房间不存在");
            }
            ONLINE.values().forEach(users -> users.remove(call.uid()));
            if (call.uid() != 0) {
                ONLINE.computeIfAbsent(room.get("roomId").getAsLong(), id -> ConcurrentHashMap.newKeySet())
                        .add(call.uid());
            }
            return Json.ok(Json.obj("greenLiveTips", seed.get("greenLiveTips")));
        });
        Backend.route("GET", "/room/v2/online_users(/\\d+)?", call -> {
            List<Object> users = new ArrayList<>();
            for (long uid : ONLINE.getOrDefault(call.longParam("roomId", 0), Set.of())) {
                users.add(person(uid));
            }
            return Json.ok(users);
        });
        // The avatars the rooms show for their users, by uid.
        Backend.route("GET", "/logoPic/query/batch", call -> {
            List<Object> avatars = new ArrayList<>();
            for (String uid : String.valueOf(call.param("uids")).split(",")) {
                Map<String, Object> person = uid.matches("\\d+") ? person(Long.parseLong(uid)) : null;
                if (person != null) {
                    avatars.add(Json.obj("uid", person.get("uid"), "smallLogo", person.get("smallAvatar")));
                }
            }
            return Json.ok(avatars);
        });
        // The room's stream: the stand-in has no media server, so its address names a host that does not answer.
        Backend.route("GET", "/lamia-authorize-web/v1/app/entertain/play(/\\d+)?", call -> {
            JsonObject room = find(ROOMS, call.longParam("roomId", 0));
            return room == null ? Json.error(3000, "房间不存在") : Json.ok(Json.obj("flvUrls",
                    List.of(seed.get("streamHost").getAsString() + "/live/" + room.get("roomId") + ".flv")));
        });
        // The user's gift backpack: the items rooms.json holds for the user.
        Backend.route("GET", "/treasure/package/v3/list(/\\d+)?", call -> {
            JsonElement items = seed.getAsJsonObject("packages").get(String.valueOf(call.uid()));
            return Json.ok(Json.obj("items", items == null ? new JsonArray() : items, "showRedPoint", false));
        });
        Backend.route("GET", "/room/v[12]/(\\d+)/userinfo", call ->
                userInfo(Long.parseLong(call.path(1)), find(ROOMS, call.longParam("roomId", 0))));
        // The room tab's create button: the user's own room opens again, or a new one is made.
        Backend.route("POST", "/room/v1/open", call -> {
            long uid = call.uid();
            if (uid == 0) {
                return Json.error(50, "请先登录");
            }
            JsonObject room = null;
            for (JsonObject each : ROOMS) {
                if (each.get("roomUid").getAsLong() == uid) {
                    room = each;
                }
            }
            boolean first = room == null;
            if (first) {
                room = create(uid, State.USERS.get(uid).get("nickname").getAsString() + "的房间", 1, 4);
            }
            Map<String, Object> detail = detail(room, uid);
            detail.put("firstOpening", first);
            return Json.ok(detail);
        });
        // The modes a room is made or set in: the categories the home lists (less its all-rooms tab, id 0).
        Backend.route("GET", "/room/v1/category/\\d+", call -> {
            JsonArray modes = new JsonArray();
            seed.getAsJsonArray("categories").forEach(category -> {
                if (category.getAsJsonObject().get("id").getAsLong() != 0) {
                    modes.add(category);
                }
            });
            return Json.ok(Json.obj("categories", modes));
        });
        // The room settings of the room's owner: its title and category (mode) as sent.
        Backend.route("POST", "/room/v1/update", call -> {
            JsonObject body = call.json();
            JsonObject room = find(ROOMS, body.get("roomId").getAsLong());
            if (room == null || room.get("roomUid").getAsLong() != call.uid()) {
                return Json.error(3000, "房间不存在");
            }
            room.addProperty("title", body.get("title").getAsString());
            room.addProperty("categoryId", body.get("categoryId").getAsLong());
            return Json.ok(detail(room, call.uid()));
        });
        // The create page a room's header offers: a room of the title, category and mode the user picked.
        Backend.route("POST", "/doom-web/entertain/room/app/create/v1", call -> {
            JsonObject body = call.json();
            if (call.uid() == 0) {
                return Json.error(50, "请先登录");
            }
            JsonObject room = create(call.uid(), body.get("title").getAsString(), body.get("categoryId").getAsLong(),
                    body.get("mode").getAsInt());
            Map<String, Object> detail = detail(room, call.uid());
            detail.put("firstOpening", true);
            return Json.ok(detail);
        });
        // What a room loads: its gifts (by the panel's send type), red packets, expressions, templates and resources.
        Backend.route("GET", "/coin/v1/gift/list(/\\d+)?|/gift/v9/gift/category", call -> {
            JsonElement categories = seed.getAsJsonObject("gifts").get(String.valueOf(call.param("showType")));
            return Json.ok(Json.obj("categoryGifts", categories == null ? new JsonArray() : categories, "customBatchInfos", new JsonArray()));
        });
        // A gift sent in a room, paid from the sender's xi-zuan (MiscApi's wallets); too few is refused with 3604,
        // on which the panel offers a recharge.
        Backend.route("POST", "/gift/v1/sendGift/zher", call -> {
            JsonObject gift = gift(call.longParam("giftId", 0));
            JsonObject wallet = MiscApi.BALANCES.getOrDefault(call.uid(), new JsonObject());
            if (gift == null) {
                return Json.error(3000, "礼物不存在");
            }
            synchronized (wallet) {
                double left = (wallet.has("xiZuan") ? wallet.get("xiZuan").getAsDouble() : 0)
                        - gift.get("xiDiamondWorth").getAsDouble() * call.longParam("quantity", 1);
                if (left < 0) {
                    return Json.error(3604, "余额不足");
                }
                wallet.addProperty("xiZuan", left);
            }
            // The room is told, with the combo's hits so far (the sends of its conseUnifiedNo).
            String combo = call.param("conseUnifiedNo") == null ? "" : call.param("conseUnifiedNo");
            int hits = combo.isEmpty() ? 1 : HITS.merge(combo, 1, Integer::sum);
            long quantity = call.longParam("quantity", 1);
            ImServer.tellGift(call.longParam("roomId", 0), call.uid(), call.param("receiverUids"), gift.get("id").getAsInt(),
                    (int) quantity, gift.get("xiDiamondWorth").getAsLong() * quantity, combo, hits);
            return Json.ok(call.longParam("conseUnifiedNo", 0));
        });
        Backend.route("GET", "/mammon/v2/packet/id/list/get", call -> {
            JsonObject room = find(ROOMS, call.longParam("roomId", 0));
            JsonElement packets = room == null ? null : room.get("redPackets");
            return Json.ok(Json.obj("redPacketList", packets == null ? new JsonArray() : packets, "timedRedPacketList", new JsonArray()));
        });
        Backend.route("GET", "/lamia-tags-web/v3/template/expression/all", call ->
                Json.ok(Json.obj("expressions", seed.get("expressions"), "micExpressions", seed.get("expressions"))));
        Backend.route("GET", "/dress/v1/templates/list", call -> Json.ok(seed.get("templates")));
        Backend.route("GET", "/doom-web/entertain/source/query/v1", call -> Json.ok(seed.get("resources")));
        // A room's rank (tab 1 its senders, tab 2 its receivers) by the value of the gifts sent there.
        Backend.route("GET", "/room/v1/rank/list", call -> {
            JsonObject room = find(ROOMS, call.longParam("roomId", 0));
            String side = call.longParam("tab", 1) == 2 ? "to" : "from";
            Map<Long, Long> values = new HashMap<>();
            if (room != null && room.has("giftsSent")) {
                for (JsonElement gift : room.getAsJsonArray("giftsSent")) {
                    values.merge(gift.getAsJsonObject().get(side).getAsLong(), gift.getAsJsonObject().get("value").getAsLong(), Long::sum);
                }
            }
            List<Object> list = new ArrayList<>();
            values.entrySet().stream().sorted(Map.Entry.<Long, Long>comparingByValue().reversed()).forEach(entry -> {
                Map<String, Object> person = person(entry.getKey());
                list.add(Json.obj("uid", entry.getKey(), "nickname", person == null ? "" : person.get("nickname"),
                        "avatarPath", person == null ? "" : person.get("avatar"), "rank", list.size() + 1,
                        "contribution", entry.getValue(), "roomId", room.get("roomId")));
            });
            return Json.ok(Json.obj("list", list));
        });
        // The more panel's configured menus, and the emoticon groups the user has (of the expressions).
        Backend.route("GET", "/config/room_menus/\\d+", call -> Json.ok(seed.get("menus")));
        Backend.route("GET", "/treasure/emoticons/\\d+", call -> {
            JsonElement groups = seed.getAsJsonObject("emoticons").get(String.valueOf(call.uid()));
            List<Object> owned = new ArrayList<>();
            for (JsonElement group : seed.getAsJsonArray("expressions")) {
                if (groups != null && groups.getAsJsonArray().contains(group.getAsJsonObject().get("groupId"))) {
                    List<Object> children = new ArrayList<>();
                    for (JsonElement emoji : group.getAsJsonObject().getAsJsonArray("emojis")) {
                        children.add(Json.obj("templateId", emoji.getAsJsonObject().get("id"), "name", emoji.getAsJsonObject().get("name"),
                                "iconPath", emoji.getAsJsonObject().get("iconPath")));
                    }
                    owned.add(Json.obj("groupId", group.getAsJsonObject().get("groupId"),
                            "headCoverPath", group.getAsJsonObject().get("headCoverPath"), "childList", children));
                }
            }
            return Json.ok(Json.obj("emoticonList", owned, "redpointSet", new JsonArray()));
        });
        // The KTV room.
        Backend.route("GET", "/doom-web/ktv/room/(\\d+)/detail/v1(/\\d+)?", call -> {
            JsonObject room = find(KTV_ROOMS, Long.parseLong(call.path(1)));
            return room == null ? Json.error(3000, "房间不存在") : Json.ok(detail(room, call.uid()));
        });
        Backend.route("GET", "/doom-web/ktv/room/play/v1(/\\d+)?", call -> {
            JsonObject room = find(KTV_ROOMS, call.longParam("roomId", 0));
            JsonElement streams = room == null ? null : room.get("flvUrls");
            return room == null ? Json.error(3000, "房间不存在")
                    : Json.ok(Json.obj("flvUrls", streams == null ? new JsonArray() : streams));
        });
        Backend.route("GET", "/doom-web/ktv/user/info/v1(/\\d+)?", call ->
                userInfo(call.longParam("targetUid", 0), find(KTV_ROOMS, call.longParam("roomId", 0))));
        // Entering a KTV room (leaving the one the user was in): the tip its chat shows.
        Backend.route("GET", "/doom-web/ktv/room/(\\d+)/enter/v1(/\\d+)?", call -> {
            JsonObject room = find(KTV_ROOMS, Long.parseLong(call.path(1)));
            if (room == null) {
                return Json.error(3000, "房间不存在");
            }
            ONLINE.values().forEach(users -> users.remove(call.uid()));
            ONLINE.computeIfAbsent(room.get("roomId").getAsLong(), id -> ConcurrentHashMap.newKeySet()).add(call.uid());
            return Json.ok(seed.get("greenLiveTips"));
        });
        // The user's next music symbol: the room's symbolSecs, counted from the user's first ask.
        Backend.route("GET", "/doom-web/ktv/symbol/duration/v1(/\\d+)?", call -> {
            JsonObject room = find(KTV_ROOMS, call.longParam("roomId", 0));
            if (room == null) {
                return Json.error(3000, "房间不存在");
            }
            long[] symbol = SYMBOLS.computeIfAbsent(call.uid(), uid -> new long[] {SYMBOLS.size() + 1, System.currentTimeMillis()});
            int secs = room.get("symbolSecs").getAsInt();
            long left = Math.max(0, secs - (System.currentTimeMillis() - symbol[1]) / 1000);
            return Json.ok(Json.obj("id", symbol[0], "roomId", room.get("roomId"), "durationSecs", secs, "actualDurationSecs", String.valueOf(left)));
        });
    }

    /** The songs ordered in a KTV room (none in another room), in queue order. */
    static JsonArray ktvSongs(long roomId) {
        JsonObject room = find(KTV_ROOMS, roomId);
        return room == null ? new JsonArray() : room.getAsJsonArray("songs");
    }

    /** A song the KTV rooms offer to order, or null. */
    static JsonObject ktvSong(long songId) {
        for (JsonElement song : seed.getAsJsonArray("ktvSongs")) {
            if (song.getAsJsonObject().get("songId").getAsLong() == songId) {
                return song.getAsJsonObject();
            }
        }
        return null;
    }

    private static Object homeList(Call call) {
        long category = call.longParam("categoryId", 0);
        List<Object> rooms = new ArrayList<>();
        for (JsonObject room : ROOMS) {
            if (category == 0 || room.get("categoryId").getAsLong() == category) {
                rooms.add(card(room));
            }
        }
        return Json.ok(Json.obj("matchRoomEntrances", new JsonArray(), "userPlayRooms", userPlayRooms(call),
                "categoryRooms", page(rooms, call)));
    }

    /** The rooms users play in (the UGC rooms), a page of them. */
    private static Map<String, Object> userPlayRooms(Call call) {
        List<Object> rooms = new ArrayList<>();
        for (JsonObject room : ROOMS) {
            if (room.get("mode").getAsInt() == 4) {
                rooms.add(card(room));
            }
        }
        return page(rooms, call);
    }

    private static Map<String, Object> page(List<Object> rooms, Call call) {
        int size = (int) call.longParam("pageSize", 20);
        int from = Math.min(rooms.size(), (int) Math.max(0, call.longParam("pageId", 1) - 1) * size);
        int to = Math.min(rooms.size(), from + size);
        return Json.obj("hasMore", to < rooms.size(), "lines", rooms.subList(from, to));
    }

    /** A room the user does not own, for the recommendation popup. */
    private static Object recommend(Call call) {
        JsonObject recommend = seed.getAsJsonObject("recommend").deepCopy();
        for (JsonObject room : ROOMS) {
            if (room.get("roomUid").getAsLong() != call.uid()) {
                recommend.add("recommendUserRoom", Json.GSON.toJsonTree(card(room)));
                break;
            }
        }
        return Json.ok(recommend);
    }

    /** A new room of the user's, listed first. */
    private static synchronized JsonObject create(long uid, String title, long categoryId, int mode) {
        JsonObject room = new JsonObject();
        room.addProperty("roomId", nextRoomId());
        room.addProperty("mode", mode);
        room.addProperty("title", title);
        room.addProperty("notice", "");
        room.addProperty("categoryId", categoryId);
        room.addProperty("roomUid", uid);
        ROOMS.add(0, room);
        return room;
    }

    /** A gift of rooms.json's lists, by id. */
    static JsonObject gift(long id) {
        for (Map.Entry<String, JsonElement> type : seed.getAsJsonObject("gifts").entrySet()) {
            for (JsonElement category : type.getValue().getAsJsonArray()) {
                for (JsonElement tab : category.getAsJsonObject().getAsJsonArray("tabGifts")) {
                    for (JsonElement gift : tab.getAsJsonObject().getAsJsonArray("gifts")) {
                        if (gift.getAsJsonObject().get("id").getAsLong() == id) {
                            return gift.getAsJsonObject();
                        }
                    }
                }
            }
        }
        return null;
    }

    private static JsonObject find(List<JsonObject> rooms, long roomId) {
        for (JsonObject room : rooms) {
            if (room.get("roomId").getAsLong() == roomId) {
                return room;
            }
        }
        return null;
    }

    private static long nextRoomId() {
        long id = 0;
        for (JsonObject room : ROOMS) {
            id = Math.max(id, room.get("roomId").getAsLong());
        }
        for (JsonObject room : KTV_ROOMS) {
            id = Math.max(id, room.get("roomId").getAsLong());
        }
        return id + 1;
    }

    private static String categoryName(JsonObject room) {
        for (JsonElement category : seed.getAsJsonArray("categories")) {
            if (room.has("categoryId") && category.getAsJsonObject().get("id").getAsLong() == room.get("categoryId").getAsLong()) {
                return category.getAsJsonObject().get("name").getAsString();
            }
        }
        return "";
    }

    /** A user as the rooms show one: uid, nickname, gender and avatar. */
    private static Map<String, Object> person(long uid) {
        JsonObject user = State.USERS.get(uid);
        if (user == null) {
            return null;
        }
        JsonElement avatar = user.has("avatar") ? user.get("avatar") : null;
        return Json.obj("uid", uid, "nickname", user.get("nickname"), "gender", user.has("gender") ? user.get("gender") : 0,
                "avatar", avatar, "smallAvatar", avatar);
    }

    /** A room's card in the home's lists; its owner is the user the card recommends. */
    private static Map<String, Object> card(JsonObject room) {
        long owner = room.get("roomUid").getAsLong();
        Map<String, Object> person = person(owner);
        return Json.obj("roomId", room.get("roomId"), "chatId", room.get("roomId"), "roomUid", owner, "mode", room.get("mode"),
                "title", room.get("title"), "coverUrl", "", "categoryName", categoryName(room), "ownerUserInfo", person,
                "recommendUserInfo", person, "gender", person == null ? 0 : person.get("gender"),
                "onMicAvatars", new JsonArray(), "userCount", 0);
    }

    /** A room's detail as the user sees it: the owner is its host (role 1), everyone else its audience (role 9). */
    private static Map<String, Object> detail(JsonObject room, long uid) {
        long owner = room.get("roomUid").getAsLong();
        return Json.obj("roomId", room.get("roomId"), "chatId", room.get("roomId"), "roomUid", owner, "mode", room.get("mode"),
                "title", room.get("title"), "notice", room.has("notice") ? room.get("notice") : "",
                "categoryId", room.has("categoryId") ? room.get("categoryId") : 0, "categoryName", categoryName(room),
                "coverUrl", "", "ownerUserInfo", person(owner), "currentUserInfo", person(uid),
                "roleType", uid == owner ? 1 : 9, "onlineCount", ONLINE.getOrDefault(room.get("roomId").getAsLong(), Set.of()).size(), "hasFavorited", false, "firstOpening", false);
    }

    /** The user's card in a room, with the user's role in it; an unknown user is refused. */
    private static Object userInfo(long uid, JsonObject room) {
        Map<String, Object> person = person(uid);
        if (person == null) {
            return Json.error(1, "用户不存在");
        }
        person.put("roleType", room != null && room.get("roomUid").getAsLong() == uid ? 1 : 9);
        person.put("isFollowed", false);
        return Json.ok(person);
    }
}
