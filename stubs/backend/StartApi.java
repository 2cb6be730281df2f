/* Part of the backend stand-in (see Backend): the requests of the app's start. */
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class StartApi {
    /** The devices (the _device cookie) that agreed to the privacy policy, with the time they sent. */
    private static final Map<String, String> AGREED = new ConcurrentHashMap<>();
    /** The devices activated after the agreement, with their channel. */
    private static final Map<String, String> ACTIVATED = new ConcurrentHashMap<>();

    private StartApi() {
    }

    static void register() {
        // The collector and the statistics posts: accepted.
        Backend.route("POST", "/+api/v1/(realtime|statistics|frontEnd|cdnAndroid)", call -> Json.obj("ret", 0));
        Backend.route("POST", "/mobile/privacy/policy/agree", call -> {
            AGREED.put(String.valueOf(call.cookie("_device")), String.valueOf(call.param("ts")));
            return Json.obj("ret", 0, "msg", "0");
        });
        Backend.route("POST", "/device-mobile/v1/active/android", call -> {
            ACTIVATED.putIfAbsent(String.valueOf(call.cookie("_device")), String.valueOf(call.param("channel")));
            return Json.obj("ret", 0, "msg", "0");
        });
        // The stand-in knows no release newer than the app that asks: no data, no update.
        Backend.route("GET", "/butler-portal/versionCheck(/ts-\\d+)?", call -> Json.ok(null));
        Backend.route("GET", "/teen/v1/status(/\\d+)?", call -> {
            JsonObject user = State.USERS.get(call.uid());
            return Json.ok(Json.obj("enbaled", user != null && user.has("teenMode") && user.get("teenMode").getAsBoolean()));
        });
        // The official accounts' ids: the users marked official.
        Backend.route("GET", "/config/offical/sessionId(/\\d+)?", call -> {
            List<Long> ids = new ArrayList<>();
            for (JsonObject user : State.USERS.values()) {
                if (user.has("official") && user.get("official").getAsBoolean()) {
                    ids.add(user.get("uid").getAsLong());
                }
            }
            return Json.ok(ids);
        });
        // The tracer's track configs for the versions it asks about: the stand-in holds none.
        Backend.route("POST", "/mermaid/config/v1", call -> Json.obj("data", new ArrayList<>()));
        // The web pages' offline resource packages: the stand-in holds none (data is the list as a JSON string).
        Backend.route("GET", "/dog-portal/check/resource/\\d*", call -> Json.obj("ret", 0, "data", "[]"));
    }
}
