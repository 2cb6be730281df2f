/*
 * Part of the backend stand-in (see Backend): the background music (categories and lists), the recharge products,
 * wallet balances and recharge orders (never paid), the tracks' download info with their audio files and play counts, and
 * the firework plans, seeded from misc.json.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class MiscApi {
    /** Where the audio files are served (a host of the app's sound CDN). */
    private static final String AUDIO_HOST = "http://snd.cdn-host.example";
    /** The audio files: 8 kHz, 8-bit mono PCM. */
    private static final int SAMPLE_RATE = 8000;

    private static final List<JsonObject> MUSIC_CATEGORIES = new ArrayList<>();
    private static final List<JsonObject> MUSICS = new ArrayList<>();
    private static final Map<Long, JsonObject> TRACKS = new ConcurrentHashMap<>();
    private static final List<JsonObject> PRODUCTS = new ArrayList<>();
    static final Map<Long, JsonObject> BALANCES = new ConcurrentHashMap<>();
    /** The recharge orders placed, by unified order number; none is ever paid here. */
    private static final Map<String, JsonObject> ORDERS = new ConcurrentHashMap<>();
    private static JsonObject firework;
    /** The page locations of the firework plans: page value -> location {locationId, value, planIds}. */
    private static final Map<String, JsonObject> LOCATIONS = new ConcurrentHashMap<>();

    private MiscApi() {
    }

    static void register() throws Exception {
        JsonObject seed = State.seed("misc").getAsJsonObject();
        addAll(MUSIC_CATEGORIES, seed.getAsJsonArray("musicCategories"));
        addAll(MUSICS, seed.getAsJsonArray("musics"));
        for (JsonElement track : seed.getAsJsonArray("tracks")) {
            TRACKS.put(track.getAsJsonObject().get("trackId").getAsLong(), track.getAsJsonObject());
        }
        addAll(PRODUCTS, seed.getAsJsonArray("rechargeProducts"));
        for (Map.Entry<String, JsonElement> balance : seed.getAsJsonObject("balances").entrySet()) {
            BALANCES.put(Long.parseLong(balance.getKey()), balance.getValue().getAsJsonObject());
        }
        firework = seed.getAsJsonObject("firework");

        Backend.route("GET", "/music-web/client/getCategoryMapping", MiscApi::musicCategories);
        Backend.route("POST", "/music-web/client/queryMusic", call -> {
            JsonObject query = call.json();
            long category = longOf(query, "category");
            long sub = longOf(query, "subcategory");
            List<JsonObject> musics = musics(music -> music.get("category").getAsLong() == category
                    && (sub == 0 || music.get("subcategory").getAsLong() == sub));
            musics.sort("LATEST".equals(string(query, "sort")) ? newest() : hottest());
            return page(musics, longOf(query, "pageNo"), longOf(query, "pageSize"));
        });
        Backend.route("GET", "/music-web/client/hottest", call -> {
            List<JsonObject> musics = musics(music -> true);
            musics.sort(hottest());
            return page(musics, call.longParam("pageNo", 1), call.longParam("pageSize", 20));
        });
        Backend.route("GET", "/music-web/client/search", call -> {
            String word = call.param("keyWord") == null ? "" : call.param("keyWord");
            List<JsonObject> musics = musics(music -> music.get("showTitle").getAsString().contains(word)
                    || music.get("author").getAsString().contains(word));
            return page(musics, call.longParam("pageNo", 1), call.longParam("pageSize", 20));
        });

        Backend.route("GET", "/business-xi-bean-mobile-web/mw_xibean/recharge/products/v1(/\\d+)?", call -> Json.ok(PRODUCTS));
        Backend.route("GET", "/xmacc/mysubaccount/v4(/\\d+)?", MiscApi::balance);
        // The rooms' balances (LiveCommonRequest puts "ts-" before the time) and the web pages' pay (the xi-dian alone).
        Backend.route("GET", "/xmacc/mysubaccount/v4/ts-\\d+", call -> wallet(call, wallet -> Json.ok(Json.obj(
                "xiBeanAmount", wallet.get("xiDian"), "xiDiamondAmount", wallet.get("xiZuan"), "nobleXiDiamondAmount", wallet.get("xiZuanNoble")))));
        Backend.route("GET", "/xmacc/mysubaccount/v1", call -> wallet(call, wallet -> wallet.get("xiDian")));
        Backend.route("POST", "/business-xi-bean-mobile-web/xibean/recharge/placeorder/cashier", MiscApi::placeOrder);
        Backend.route("POST", "/trade/payorder", MiscApi::payOrder);

        Backend.route("GET", "/mobile/download/track/track/(\\d+)", call -> {
            JsonObject track = TRACKS.get(Long.parseLong(call.path(1)));
            if (track == null) {
                return Json.error(404, "no such track");
            }
            JsonObject user = State.USERS.get(track.get("uid").getAsLong());
            Map<String, Object> info = Json.obj("ret", 0, "msg", "0");
            for (Map.Entry<String, JsonElement> field : track.entrySet()) {
                info.put(field.getKey(), field.getValue());
            }
            info.put("nickname", user == null ? "" : user.get("nickname").getAsString());
            info.put("downloadUrl", AUDIO_HOST + "/audio/track/" + call.path(1) + ".wav");
            info.put("downloadSize", wav(track.get("duration").getAsInt()).length);
            info.put("isFree", true);
            info.put("isAuthorized", true);
            return info;
        });
        Backend.route("GET", "/audio/(track|music)/(\\d+)\\.wav", call -> {
            long id = Long.parseLong(call.path(2));
            JsonObject item = call.path(1).equals("track") ? TRACKS.get(id)
                    : musics(music -> music.get("id").getAsLong() == id).stream().findFirst().orElse(null);
            if (item == null) {
                return new Backend.Reply(404, "text/plain", new byte[0]);
            }
            byte[] wav = wav(item.get("duration").getAsInt());
            // A range asked for ("bytes=N-", as the downloads resume) is answered as a CDN does: its part, with Content-Range.
            Matcher range = Pattern.compile("bytes=(\\d+)-").matcher(String.valueOf(call.header("Range")));
            if (!range.matches()) {
                return new Backend.Reply(200, "audio/wav", wav);
            }
            int from = Integer.parseInt(range.group(1));
            return new Backend.Reply(206, "audio/wav", Arrays.copyOfRange(wav, from, wav.length))
                    .header("Content-Range", "bytes " + from + "-" + (wav.length - 1) + "/" + wav.length);
        });
        // The play statistics (the player's uploaders): the nonce the app reads as an object holding the list of nonces
        // (CommonRequestM's NonceCallback takes the answer's nonce, the uploaders read its nonce list), then a play
        // counted on the track and a play's record adding its listened seconds to the track's.
        Backend.route("GET", "/mobile/nonce/app", call -> Json.obj("ret", 0, "nonce", Json.obj("nonce", List.of(UUID.randomUUID().toString()))));
        Backend.route("POST", "/nyx/v2/track/(count|statistic)/android", call -> {
            boolean count = call.path(1).equals("count");
            String field = count ? "playCount" : "listenedDuration";
            long add = count ? 1 : call.longParam("listenedDuration", 0);
            // The track counted is a new copy: a download info being written from the old one is left as it was.
            JsonObject track = TRACKS.computeIfPresent(call.longParam("trackId", 0), (id, old) -> {
                JsonObject counted = old.deepCopy();
                counted.addProperty(field, (old.has(field) ? old.get(field).getAsLong() : 0) + add);
                return counted;
            });
            return track == null ? Json.error(404, "no such track") : Json.obj("ret", 0);
        });

        Backend.route("POST", "/firework-portal/v6/sync", call -> {
            synchronized (MiscApi.class) {
                return Json.ok(Json.obj("plans", firework.get("plans"), "locations", new ArrayList<>(LOCATIONS.values()),
                        "limitCount", firework.get("limitCount"), "intervalMilliseconds", firework.get("intervalMilliseconds")));
            }
        });
        Backend.route("POST", "/firework-portal/native", call -> Json.ok(Json.obj("natives", firework.get("natives"))));
        // A link a web page shares: the content for the platform (tpName) is the link's own, as the page gave it.
        Backend.route("GET", "/mobile/v1/link/share/content", call -> Json.obj("ret", 0, "thirdPartyName", call.param("tpName"),
                "title", decoded(call, "linkTitle"), "content", decoded(call, "linkContent"), "url", decoded(call, "linkUrl"),
                "picUrl", decoded(call, "linkCoverPath")));
        // The share's statistics post: accepted.
        Backend.route("POST", "/thirdparty-share/share/stat", call -> Json.obj("ret", 0));
        // An outside web page's JS SDK config: its app (app_key) is granted on its domain the api list it asks for.
        Backend.route("POST", "/v2/app/check_js_api", call -> call.param("app_key") == null || call.param("js_api_list") == null
                ? Json.error(402, "app_key and js_api_list are required") : Json.obj("ret", 0, "msg", "0",
                "domain", call.param("domain"), "jsApiList", Arrays.asList(call.param("js_api_list").split(","))));
        // The operator's side: a plan ({"page": the page value it shows on, "plan": {...}}) added, with its id.
        Backend.route("POST", "/firework-portal/admin/plans", call -> {
            JsonObject plan = call.json().getAsJsonObject("plan");
            String page = call.json().get("page").getAsString();
            synchronized (MiscApi.class) {
                JsonArray plans = firework.getAsJsonArray("plans");
                plan.addProperty("id", plans.size() + 1);
                plan.addProperty("updateAt", System.currentTimeMillis());
                plans.add(plan);
                JsonObject location = LOCATIONS.computeIfAbsent(page, value -> {
                    JsonObject created = new JsonObject();
                    created.addProperty("locationId", LOCATIONS.size() + 1);
                    created.addProperty("value", value);
                    created.add("planIds", new JsonArray());
                    return created;
                });
                location.getAsJsonArray("planIds").add(plan.get("id"));
                return Json.ok(Json.obj("id", plan.get("id")));
            }
        });
    }

    /** A parameter the app URL-encoded itself before sending, decoded; null when absent. */
    private static String decoded(Call call, String name) {
        return call.param(name) == null ? null : URLDecoder.decode(call.param(name), StandardCharsets.UTF_8);
    }

    private static void addAll(List<JsonObject> list, JsonArray items) {
        for (JsonElement item : items) {
            list.add(item.getAsJsonObject());
        }
    }

    private static long longOf(JsonObject object, String name) {
        String value = string(object, name);
        return value == null || value.isEmpty() ? 0 : Long.parseLong(value);
    }

    private static String string(JsonObject object, String name) {
        return object.has(name) ? object.get(name).getAsString() : null;
    }

    /** The categories for the request's scene (all without one), and every scene there is. */
    private static Object musicCategories(Call call) {
        String scene = call.param("scene");
        List<JsonObject> categories = new ArrayList<>();
        Set<String> scenes = new LinkedHashSet<>();
        for (JsonObject category : MUSIC_CATEGORIES) {
            boolean inScene = scene == null;
            for (JsonElement each : category.getAsJsonArray("scenes")) {
                scenes.add(each.getAsString());
                inScene |= each.getAsString().equals(scene);
            }
            if (inScene) {
                categories.add(category);
            }
        }
        return Json.obj("success", true, "categories", categories, "allScene", scenes);
    }

    /** The music that passes the filter, as the app reads it (online music, its audio file's url). */
    private static List<JsonObject> musics(Predicate<JsonObject> filter) {
        List<JsonObject> musics = new ArrayList<>();
        for (JsonObject music : MUSICS) {
            if (filter.test(music)) {
                JsonObject sound = music.deepCopy();
                sound.addProperty("type", 2);
                sound.addProperty("url", AUDIO_HOST + "/audio/music/" + music.get("id").getAsLong() + ".wav");
                musics.add(sound);
            }
        }
        return musics;
    }

    private static Comparator<JsonObject> hottest() {
        return Comparator.comparingLong((JsonObject music) -> music.get("plays").getAsLong()).reversed();
    }

    private static Comparator<JsonObject> newest() {
        return Comparator.comparingLong((JsonObject music) -> music.get("createdAt").getAsLong()).reversed();
    }

    /** Page pageNo (from 1) of pageSize items. */
    private static Object page(List<JsonObject> musics, long pageNo, long pageSize) {
        int size = (int) (pageSize <= 0 ? 20 : pageSize);
        int from = (int) Math.min(musics.size(), (Math.max(pageNo, 1) - 1) * size);
        return Json.obj("totalCount", musics.size(), "totalPage", (musics.size() + size - 1) / size,
                "musics", musics.subList(from, Math.min(musics.size(), from + size)));
    }

    /** The answer from the signed-in user's wallet (all 0 for a user who has none). */
    private static Object wallet(Call call, Function<JsonObject, Object> answer) {
        long uid = call.uid();
        if (uid == 0) {
            return Json.error(50, "not signed in");
        }
        JsonObject none = new JsonObject();
        none.addProperty("xiDian", 0);
        none.addProperty("xiZuan", 0);
        none.addProperty("xiZuanNoble", 0);
        return answer.apply(BALANCES.getOrDefault(uid, none));
    }

    /** The signed-in user's wallet on Android ("100"): xi-dian ("0"), xi-zuan ("1") and noble xi-zuan ("5"). */
    private static Object balance(Call call) {
        return wallet(call, wallet -> Json.obj("ret", 0, "100", Json.obj(
                "0", Json.obj("statusId", 1, "amount", wallet.get("xiDian")),
                "1", Json.obj("statusId", 1, "amount", wallet.get("xiZuan")),
                "5", Json.obj("statusId", 1, "amount", wallet.get("xiZuanNoble")))));
    }

    /** A recharge order for the product (itemId) the user picked, unpaid, with its unified order number. */
    private static Object placeOrder(Call call) {
        long uid = call.uid();
        if (uid == 0) {
            return Json.error(50, "not signed in");
        }
        long itemId = call.longParam("itemId", 0);
        JsonObject product = PRODUCTS.stream().filter(each -> each.get("itemId").getAsLong() == itemId
                && each.get("xiBeanAmount").getAsLong() == call.longParam("xiBeanAmount", -1)).findFirst().orElse(null);
        if (product == null) {
            return Json.error(1, "no such product");
        }
        String number = "XB" + uid + "-" + (ORDERS.size() + 1);
        JsonObject order = product.deepCopy();
        order.addProperty("unifiedOrderNo", number);
        order.addProperty("uid", uid);
        order.addProperty("status", "unpaid");
        ORDERS.put(number, order);
        return Json.obj("ret", 0, "msg", "0", "unifiedOrderNo", number);
    }

    /** The cashier's info for the user's order (the order as it stands: unpaid), which the checkout counter shows. */
    private static Object payOrder(Call call) {
        JsonObject order = ORDERS.get(String.valueOf(call.param("unifiedOrderNo")));
        if (order == null || order.get("uid").getAsLong() != call.uid()) {
            return Json.error(1, "no such order");
        }
        return Json.obj("retCode", 0, "unifiedOrderNo", order.get("unifiedOrderNo"), "cashierInfo", Json.GSON.toJson(order));
    }

    /** A WAV file of that many seconds of silence. */
    private static byte[] wav(int seconds) {
        int samples = SAMPLE_RATE * seconds;
        ByteBuffer header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        header.put("RIFF".getBytes()).putInt(36 + samples).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1)
                .putShort((short) 1).putInt(SAMPLE_RATE).putInt(SAMPLE_RATE).putShort((short) 1).putShort((short) 8)
                .put("data".getBytes()).putInt(samples);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(header.array());
        for (int i = 0; i < samples; i++) {
            out.write(0x80);
        }
        return out.toByteArray();
    }
}
