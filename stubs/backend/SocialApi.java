/*
 * Part of the backend stand-in (see Backend): the voice tab (space meet, voice card, voice analysis), the user's space
 * (a user's page, follows and fans, follow, profile edits), the coin tasks and their orders, the coin gifts sent in rooms and the message tab's requests.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class SocialApi {
    /** The uids each user follows. */
    private static final Map<Long, Set<Long>> FOLLOWS = new HashMap<>();
    /** The voice cards users saved, by uid. */
    private static final Map<Long, JsonObject> CARDS = new HashMap<>();
    /** The uids each user liked the voice card of; and the mutual likes each user has been told of. */
    private static final Map<Long, Set<Long>> LIKES = new HashMap<>();
    private static final Map<Long, Set<Long>> LIKES_TOLD = new HashMap<>();
    /** Each user's coin balance and the coin tasks they finished. */
    private static final Map<Long, Long> COINS = new HashMap<>();
    private static final Map<Long, Set<Integer>> TASKS_DONE = new HashMap<>();
    /** Each user's coin orders (what added coins to the balance or took them), newest first. */
    private static final Map<Long, List<Map<String, Object>>> ORDERS = new HashMap<>();
    /** The days each user redeemed the daily login task on. */
    private static final Map<Long, Set<LocalDate>> LOGIN_DAYS = new HashMap<>();
    /** When each user's room coin box started its countdown, by "uid/cardKey". */
    private static final Map<String, Long> COUNTDOWNS = new HashMap<>();
    private static JsonObject seed;

    private SocialApi() {
    }

    static void register() throws Exception {
        seed = State.seed("social").getAsJsonObject();
        uidSets(seed.getAsJsonObject("follows"), FOLLOWS);
        uidSets(seed.getAsJsonObject("likes"), LIKES);
        for (Map.Entry<String, JsonElement> card : seed.getAsJsonObject("voiceCards").entrySet()) {
            CARDS.put(Long.parseLong(card.getKey()), card.getValue().getAsJsonObject());
        }
        for (Map.Entry<String, JsonElement> coins : seed.getAsJsonObject("coins").entrySet()) {
            COINS.put(Long.parseLong(coins.getKey()), coins.getValue().getAsLong());
        }
        String ts = "(?:/\\d+)?";
        // The voice tab: space meet.
        Backend.route("GET", "/meet/scope/metadata" + ts, call -> Json.ok(seed.get("meetScopes")));
        Backend.route("POST", "/meet/entrance/v2" + ts, SocialApi::entrance);
        Backend.route("POST", "/meet/onlineMeet/recUserListV2" + ts, SocialApi::meetList);
        // The voice card and the voice analysis.
        // The voice auth, asked by the sea bundle and by the host under another path.
        Backend.route("GET", "/(?:v1/hasIdentify|verfiy/v1/identify/status" + ts + ")", SocialApi::hasIdentify);
        Backend.route("GET", "/v1/initVoice", call -> signedIn(call, uid -> Json.ok(null)));
        Backend.route("GET", "/config/voice_sentences" + ts, call -> Json.ok(seed.get("voiceSentences")));
        Backend.route("GET", "/v2/voiceCard", call -> signedIn(call, uid -> Json.ok(CARDS.get(uid))));
        Backend.route("POST", "/v3/identify", SocialApi::identify);
        Backend.route("GET", "/v1/voice_cards/recommend", call -> signedIn(call, uid -> recommendedCards(call, uid)));
        Backend.route("GET", "/v1/voice_cards/like_eachother/has_new", SocialApi::likedEachOther);
        // The user's space.
        Backend.route("GET", "/user/query/(\\d+)/v1" + ts, SocialApi::userPage);
        Backend.route("GET", "/fans/query/(target/)?(follows|followers)/v1" + ts, SocialApi::followList);
        Backend.route("POST", "/relation/v1/(follow|unfollow)", SocialApi::follow);
        Backend.route("POST", "/user/v1/(nickname|personalSignature|avatar|birth|location|backgroundPic)/update", SocialApi::editProfile);
        // The coin tasks.
        Backend.route("GET", "/coin/v2/home_task" + ts, call -> signedIn(call, SocialApi::homeTasks));
        Backend.route("GET", "/coin/v1/balance" + ts, call -> signedIn(call, uid -> Json.ok(Json.obj("balance", COINS.getOrDefault(uid, 0L)))));
        Backend.route("GET", "/coin/v1/task/online/list" + ts, call -> signedIn(call, SocialApi::onlineBoxes));
        Backend.route("POST", "/coin/v1/task/notification/open", call -> signedIn(call, uid -> {
            finishTask(uid, "notification");
            return Json.obj("ret", 0);
        }));
        Backend.route("POST", "/coin/v1/task/online/countdown", call -> signedIn(call, uid -> {
            String box = uid + "/" + call.json().get("cardKey").getAsString();
            return Json.ok(Json.obj("lastCountdownAt", COUNTDOWNS.computeIfAbsent(box, key -> System.currentTimeMillis())));
        }));
        Backend.route("POST", "/coin/v1/task/login/redeem", call -> signedIn(call, SocialApi::loginRedeem));
        // The room's report once the user has stayed there (ConchEntRoomFragment's, after its minutes) finishes the online task.
        Backend.route("POST", "/coin/v1/task/room/listen", call -> signedIn(call, uid -> {
            finishTask(uid, "online");
            return Json.obj("ret", 0);
        }));
        // The reward details: a page of the user's coin orders.
        Backend.route("GET", "/coin/v1/order/list" + ts, call -> signedIn(call, uid -> {
            List<Map<String, Object>> orders = ORDERS.getOrDefault(uid, new ArrayList<>());
            int size = (int) call.longParam("pageSize", 20);
            int from = (int) Math.min(orders.size(), Math.max(0, (call.longParam("pageId", 1) - 1) * size));
            int to = Math.min(orders.size(), from + size);
            return Json.ok(Json.obj("hasMore", to < orders.size(), "lines", new ArrayList<>(orders.subList(from, to))));
        }));
        // A coin gift sent in a room (the gift panel's coin tab): the coins its panel shows (rooms.json's coinValue) times
        // the quantity, paid from the sender's coins; too few is refused.
        Backend.route("POST", "/coin/v1/gift/send", call -> signedIn(call, uid -> {
            JsonObject body = call.json();
            JsonObject gift = RoomApi.gift(body.get("giftId").getAsLong());
            if (gift == null) {
                return Json.error(3000, "礼物不存在");
            }
            long price = gift.get("coinValue").getAsLong() * body.get("quantity").getAsLong();
            if (COINS.getOrDefault(uid, 0L) < price) {
                return Json.error(1, "金币不足");
            }
            addCoins(uid, -price, "赠送" + gift.get("name").getAsString());
            return Json.ok(body.has("conseUnifiedNo") ? body.get("conseUnifiedNo") : 0);
        }));
        // The message tab.
        Backend.route("POST", "/v1/userChatCardList", SocialApi::chatCards);
        Backend.route("GET", "/v1/userChat" + ts, call -> signedIn(call, uid -> {
            JsonObject card = chatCard(uid, call.longParam("targetUid", 0));
            return card == null ? Json.error(1, "用户不存在") : Json.ok(card);
        }));
        Backend.route("GET", "/config/fast_sentences" + ts, call -> Json.ok(seed.get("fastSentences")));
    }

    private interface SignedIn {
        Object answer(long uid) throws Exception;
    }

    /** The answer for the signed-in user, or a refusal when the request names none. */
    private static Object signedIn(Call call, SignedIn answer) throws Exception {
        long uid = call.uid();
        synchronized (SocialApi.class) {
            return uid == 0 ? Json.error(50, "not signed in") : answer.answer(uid);
        }
    }

    private static void uidSets(JsonObject seeded, Map<Long, Set<Long>> into) {
        for (Map.Entry<String, JsonElement> entry : seeded.entrySet()) {
            Set<Long> uids = new LinkedHashSet<>();
            entry.getValue().getAsJsonArray().forEach(uid -> uids.add(uid.getAsLong()));
            into.put(Long.parseLong(entry.getKey()), uids);
        }
    }

    private static Set<Long> set(Map<Long, Set<Long>> sets, long uid) {
        return sets.computeIfAbsent(uid, key -> new LinkedHashSet<>());
    }

    /** 0: neither follows the other; 1: uid follows other; 2: both; 3: only other follows uid. */
    private static int followType(long uid, long other) {
        boolean follows = set(FOLLOWS, uid).contains(other);
        boolean followed = set(FOLLOWS, other).contains(uid);
        return follows ? (followed ? 2 : 1) : (followed ? 3 : 0);
    }

    /** The user as the lists read it: the user's fields, the voice card's, and how the viewer and the user follow each other. */
    private static JsonObject user(long viewer, long uid) {
        JsonObject user = State.USERS.get(uid).deepCopy();
        user.remove("phone");
        JsonObject card = CARDS.get(uid);
        if (card != null) {
            card.entrySet().forEach(field -> user.add(field.getKey(), field.getValue()));
        }
        user.addProperty("followType", followType(viewer, uid));
        return user;
    }

    /** The other users who match the space meet scopes the request selects (scope 1: gender). */
    private static List<JsonObject> matches(Call call, long uid) {
        Set<Integer> genders = new HashSet<>();
        JsonElement scopes = call.json().get("meetScopeRequests");
        for (JsonElement scope : scopes == null ? new JsonArray() : scopes.getAsJsonArray()) {
            if (scope.getAsJsonObject().get("scopeType").getAsInt() == 1) {
                scope.getAsJsonObject().getAsJsonArray("scopeUnitTypes").forEach(unit -> genders.add(unit.getAsInt()));
            }
        }
        List<JsonObject> users = new ArrayList<>();
        for (Long other : State.USERS.keySet()) {
            JsonObject user = user(uid, other);
            if (other != uid && (genders.isEmpty() || genders.contains(user.has("gender") ? user.get("gender").getAsInt() : 0))) {
                users.add(user);
            }
        }
        return users;
    }

    private static Object entrance(Call call) throws Exception {
        return signedIn(call, uid -> {
            List<JsonObject> users = matches(call, uid);
            return Json.ok(Json.obj("count", users.size(), "userInfos", users));
        });
    }

    private static Object meetList(Call call) throws Exception {
        return signedIn(call, uid -> Json.ok(Json.obj("onlineMeetRecUserResponseList", matches(call, uid),
                "remainderMatchingCountOfTheDay", seed.get("greetsPerDay").getAsInt())));
    }

    private static Object hasIdentify(Call call) throws Exception {
        return signedIn(call, uid -> {
            JsonObject user = State.USERS.get(uid);
            boolean card = CARDS.containsKey(uid);
            return Json.ok(Json.obj("uid", uid, "nickname", user.get("nickname"), "gender", user.get("gender"), "uploadVoice", card,
                    "myPageUrl", card ? seed.get("voiceCardPage").getAsString() + uid : ""));
        });
    }

    /** Saves the recorded voice as the user's card, its types picked from the recording's address and length. */
    private static Object identify(Call call) throws Exception {
        return signedIn(call, uid -> {
            JsonObject body = call.json();
            String sound = body.get("soundAddress").getAsString();
            int seconds = body.get("durationSecs").getAsInt();
            JsonArray types = seed.getAsJsonArray("voiceTypes");
            int pick = Math.floorMod(sound.hashCode(), types.size());
            JsonObject card = new JsonObject();
            card.add("matchVoice", types.get(pick));
            card.add("subVoice", types.get((pick + 1) % types.size()));
            card.add("voiceCharacter", types.get((pick + seconds) % types.size()));
            card.addProperty("moved", String.valueOf(60 + Math.min(seconds, 40)));
            card.addProperty("soundUrl", sound);
            CARDS.put(uid, card);
            return Json.ok(card);
        });
    }

    /** A page of the other users' voice cards for the voice slide. */
    private static Object recommendedCards(Call call, long uid) {
        List<JsonObject> cards = new ArrayList<>();
        for (long other : CARDS.keySet()) {
            if (other != uid && State.USERS.containsKey(other)) {
                JsonObject card = user(uid, other);
                card.add("mainVoice", card.get("matchVoice"));
                cards.add(card);
            }
        }
        int size = (int) call.longParam("pageSize", 10);
        int from = (int) Math.min(cards.size(), Math.max(0, (call.longParam("pageId", 1) - 1) * size));
        int to = Math.min(cards.size(), from + size);
        return Json.ok(Json.obj("recommends", cards.subList(from, to), "hadMore", to < cards.size(), "limitLikeReason", 0));
    }

    /** The first user who likes the signed-in user's card and whose card the user likes, not yet told of. */
    private static Object likedEachOther(Call call) throws Exception {
        return signedIn(call, uid -> {
            for (long other : set(LIKES, uid)) {
                if (set(LIKES, other).contains(uid) && set(LIKES_TOLD, uid).add(other)) {
                    JsonObject from = State.USERS.get(other);
                    JsonObject to = State.USERS.get(uid);
                    return Json.ok(Json.obj("subType", 2, "fromUid", other, "fromNickname", from.get("nickname"),
                            "fromAvatar", from.get("avatar"), "toUid", uid, "toNickname", to.get("nickname"), "toAvatar", to.get("avatar")));
                }
            }
            return Json.ok(null);
        });
    }

    /** A user's page: the user, how many they follow and are followed by, and whether the viewer follows them. */
    private static Object userPage(Call call) throws Exception {
        return signedIn(call, viewer -> {
            long uid = Long.parseLong(call.path(1));
            return State.USERS.containsKey(uid) ? Json.ok(page(viewer, uid)) : Json.error(404, "no such user");
        });
    }

    /** The user as a user's page reads it (the signed-in user's own center too: page(uid, uid)). */
    static synchronized JsonObject page(long viewer, long uid) {
        JsonObject user = user(viewer, uid);
        int followers = 0;
        for (Set<Long> follows : FOLLOWS.values()) {
            followers += follows.contains(uid) ? 1 : 0;
        }
        user.addProperty("friendCount", set(FOLLOWS, uid).size());
        user.addProperty("followerCount", followers);
        user.addProperty("hasFollow", set(FOLLOWS, viewer).contains(uid));
        return user;
    }

    /** A page of the follows or the followers of the target (or the signed-in user), each with the viewer's follow type. */
    private static Object followList(Call call) throws Exception {
        return signedIn(call, viewer -> {
            long uid = call.longParam("targetUid", viewer);
            List<Long> uids = new ArrayList<>();
            if (call.path(2).equals("follows")) {
                uids.addAll(set(FOLLOWS, uid));
            } else {
                FOLLOWS.forEach((follower, follows) -> {
                    if (follows.contains(uid)) {
                        uids.add(follower);
                    }
                });
            }
            int size = (int) call.longParam("pageSize", 20);
            int from = (int) Math.max(0, (call.longParam("pageId", 1) - 1) * size);
            List<JsonObject> lines = new ArrayList<>();
            for (int i = from; i < Math.min(uids.size(), from + size); i++) {
                lines.add(user(viewer, uids.get(i)));
            }
            return Json.ok(Json.obj("hasMore", from + size < uids.size(), "lines", lines));
        });
    }

    private static Object follow(Call call) throws Exception {
        return signedIn(call, uid -> {
            long target = call.json().get("targetUid").getAsLong();
            if (!State.USERS.containsKey(target) || target == uid) {
                return Json.error(1, "cannot follow this user");
            }
            if (call.path(1).equals("follow")) {
                set(FOLLOWS, uid).add(target);
            } else {
                set(FOLLOWS, uid).remove(target);
            }
            return Json.obj("ret", 0);
        });
    }

    /** Saves the edited profile fields (nickname, personalSignature, avatar, birth..., country/province/city, ...) on the user. */
    static Object editProfile(Call call) throws Exception {
        return signedIn(call, uid -> {
            JsonObject user = State.USERS.get(uid);
            for (Map.Entry<String, JsonElement> field : call.json().entrySet()) {
                if (!field.getKey().equals("uid") && !field.getKey().equals("phone")) {
                    user.add(field.getKey(), field.getValue());
                }
            }
            return Json.obj("ret", 0);
        });
    }

    private static void finishTask(long uid, String event) {
        for (JsonElement task : seed.getAsJsonArray("coinTasks")) {
            JsonObject item = task.getAsJsonObject();
            if (item.get("event").getAsString().equals(event) && TASKS_DONE.computeIfAbsent(uid, key -> new HashSet<>()).add(item.get("taskId").getAsInt())) {
                addCoins(uid, item.get("coinValue").getAsLong(), item.get("subTitle").getAsString());
            }
        }
    }

    /** Adds the coins (taken when below 0) to the user's balance and records the order under that title. */
    private static void addCoins(long uid, long coins, String title) {
        COINS.merge(uid, coins, Long::sum);
        ORDERS.computeIfAbsent(uid, key -> new ArrayList<>()).add(0, Json.obj("title", title,
                "description", (coins > 0 ? "+" : "") + coins + " 海螺币",
                "datimeStr", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))));
    }

    /** The daily login task: the first redeem of a day adds that day's coins of the week's cycle and asks for the popup. */
    private static Object loginRedeem(long uid) {
        LocalDate today = LocalDate.now();
        Set<LocalDate> days = LOGIN_DAYS.computeIfAbsent(uid, key -> new HashSet<>());
        boolean first = days.add(today);
        int running = 0;
        while (days.contains(today.minusDays(running))) {
            running++;
        }
        JsonArray coins = seed.getAsJsonArray("loginCoins");
        int day = (running - 1) % coins.size();
        if (first) {
            addCoins(uid, coins.get(day).getAsLong(), "每日登录第" + (day + 1) + "天");
        }
        List<Map<String, Object>> loginDays = new ArrayList<>();
        for (int i = 0; i < coins.size(); i++) {
            loginDays.add(Json.obj("dayOrderStr", "第" + (i + 1) + "天", "login", i <= day, "coinValue", coins.get(i),
                    "giftTitle", "+" + coins.get(i) + " 海螺币"));
        }
        return Json.ok(Json.obj("continuousLoginDays", "已连续登录" + running + "天", "popUpWindow", first, "loginDays", loginDays));
    }

    private static Object homeTasks(long uid) {
        List<Map<String, Object>> tasks = new ArrayList<>();
        for (JsonElement task : seed.getAsJsonArray("coinTasks")) {
            JsonObject item = task.getAsJsonObject();
            tasks.add(Json.obj("taskId", item.get("taskId"), "taskType", item.get("taskType"), "mainTitle", item.get("mainTitle"),
                    "subTitle", item.get("subTitle"), "finished", TASKS_DONE.getOrDefault(uid, new HashSet<>()).contains(item.get("taskId").getAsInt()),
                    "unFinishedButtonValue", item.get("unFinishedButtonValue"), "finishedButtonValue", item.get("finishedButtonValue")));
        }
        return Json.ok(Json.obj("taskList", tasks, "balance", COINS.getOrDefault(uid, 0L)));
    }

    /** The room's coin boxes, each ready to open (status 0). */
    private static Object onlineBoxes(long uid) {
        List<Map<String, Object>> boxes = new ArrayList<>();
        for (JsonElement box : seed.getAsJsonArray("coinBoxes")) {
            JsonObject item = box.getAsJsonObject();
            boxes.add(Json.obj("cardKey", item.get("cardKey"), "coinValue", item.get("coinValue"), "isTimingBox", item.get("isTimingBox"),
                    "secsValue", item.get("secsValue"), "status", 0, "remainValue", item.get("secsValue"), "isAvailable", true));
        }
        return Json.ok(boxes);
    }

    /** The chat card of another user as the signed-in user sees it. */
    private static JsonObject chatCard(long uid, long other) {
        if (!State.USERS.containsKey(other)) {
            return null;
        }
        JsonObject card = user(uid, other);
        int type = card.get("followType").getAsInt();
        card.addProperty("follow", type == 1 || type == 2);
        card.addProperty("followRelationType", type);
        card.addProperty("offical", card.has("official") && card.get("official").getAsBoolean());
        // The voice card's main voice and sound, which the chat store keeps (empty for a user who has recorded none).
        card.addProperty("mainVoice", card.has("matchVoice") ? card.get("matchVoice").getAsString() : "");
        card.addProperty("soundUrl", card.has("soundUrl") ? card.get("soundUrl").getAsString() : "");
        return card;
    }

    private static Object chatCards(Call call) throws Exception {
        return signedIn(call, uid -> {
            List<JsonObject> cards = new ArrayList<>();
            JsonElement uids = call.json().get("uids");
            for (JsonElement other : uids == null ? new JsonArray() : uids.getAsJsonArray()) {
                JsonObject card = chatCard(uid, other.getAsLong());
                if (card != null) {
                    cards.add(card);
                }
            }
            return Json.ok(cards);
        });
    }
}
