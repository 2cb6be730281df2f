/*
 * Part of the backend stand-in (see Backend): the state its answers come from, kept in memory and seeded from
 * seed.json (the backend.seed property names it): the users and the sessions of users who signed in before (LoginApi
 * reads the tags users pick from there too). Each part of the backend seeds its own state from a file beside it (seed(name)).
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public final class State {
    /** The users by uid, each as the user JSON the app reads (uid, nickname, avatar, ...), with its phone. */
    public static final Map<Long, JsonObject> USERS = new ConcurrentHashMap<>();
    /** The token issued to each signed-in user. */
    public static final Map<Long, String> TOKENS = new ConcurrentHashMap<>();
    private static final AtomicLong NEXT_UID = new AtomicLong(10000);
    /** The public ID (conchShowId) the next user is shown by: they are given in order. */
    private static final AtomicLong NEXT_SHOW_ID = new AtomicLong(8_000_001);

    private State() {
    }

    static void load() throws Exception {
        JsonObject seed = seed("seed").getAsJsonObject();
        for (JsonElement user : seed.getAsJsonArray("users")) {
            long uid = user.getAsJsonObject().get("uid").getAsLong();
            USERS.put(uid, user.getAsJsonObject());
            user.getAsJsonObject().addProperty("conchShowId", NEXT_SHOW_ID.getAndIncrement());
            NEXT_UID.set(Math.max(NEXT_UID.get(), uid + 1));
        }
        for (Map.Entry<String, JsonElement> session : seed.getAsJsonObject("sessions").entrySet()) {
            TOKENS.put(Long.parseLong(session.getKey()), session.getValue().getAsString());
        }
    }

    /** The content of the seed file name.json beside seed.json. */
    public static JsonElement seed(String name) throws IOException {
        File file = new File(new File(System.getProperty("backend.seed", "stubs/backend/seed.json")).getParentFile(), name + ".json");
        try (Reader in = new FileReader(file, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(in);
        }
    }

    /** The user with that phone, or null. */
    public static JsonObject userByPhone(String phone) {
        for (JsonObject user : USERS.values()) {
            if (user.has("phone") && user.get("phone").getAsString().equals(phone)) {
                return user;
            }
        }
        return null;
    }

    /** Registers a user for the phone (null: none yet). */
    public static JsonObject register(String phone) {
        long uid = NEXT_UID.getAndIncrement();
        JsonObject user = new JsonObject();
        user.addProperty("uid", uid);
        user.addProperty("nickname", "user" + uid);
        user.addProperty("conchShowId", NEXT_SHOW_ID.getAndIncrement());
        if (phone != null) {
            user.addProperty("phone", phone);
        }
        USERS.put(uid, user);
        return user;
    }

    /** Signs the user in: a new token, which the later requests must carry. */
    public static String signIn(long uid) {
        String token = UUID.randomUUID().toString().replace("-", "");
        TOKENS.put(uid, token);
        return token;
    }
}
