/*
 * Part of the backend stand-in (see Backend): the state its answers come from, kept in memory and seeded from
 * seed.json (the backend.seed property names it): the users and the sessions of users who signed in before.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.FileReader;
import java.io.Reader;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public final class State {
    /** The seed file's content; each part of the backend reads its own section. */
    static JsonObject seed;
    /** The users by uid, each as the user JSON the app reads (uid, nickname, avatar, ...), with its phone. */
    public static final Map<Long, JsonObject> USERS = new ConcurrentHashMap<>();
    /** The token issued to each signed-in user. */
    public static final Map<Long, String> TOKENS = new ConcurrentHashMap<>();
    private static final AtomicLong NEXT_UID = new AtomicLong(10000);

    private State() {
    }

    static void load() throws Exception {
        try (Reader in = new FileReader(System.getProperty("backend.seed", "stubs/backend/seed.json"))) {
            seed = JsonParser.parseReader(in).getAsJsonObject();
        }
        for (JsonElement user : seed.getAsJsonArray("users")) {
            long uid = user.getAsJsonObject().get("uid").getAsLong();
            USERS.put(uid, user.getAsJsonObject());
            NEXT_UID.set(Math.max(NEXT_UID.get(), uid + 1));
        }
        for (Map.Entry<String, JsonElement> session : seed.getAsJsonObject("sessions").entrySet()) {
            TOKENS.put(Long.parseLong(session.getKey()), session.getValue().getAsString());
        }
    }

    /** The seed's section of that name. */
    public static JsonElement seed(String name) {
        return seed.get(name);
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

    /** Registers a user for the phone. */
    public static JsonObject register(String phone) {
        long uid = NEXT_UID.getAndIncrement();
        JsonObject user = new JsonObject();
        user.addProperty("uid", uid);
        user.addProperty("nickname", "user" + uid);
        user.addProperty("phone", phone);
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
