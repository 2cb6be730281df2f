/* Part of the backend stand-in (see Backend): building the JSON answers. */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.LinkedHashMap;
import java.util.Map;

public final class Json {
    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private Json() {
    }

    /** A JSON object of the given names and values, in order. */
    public static Map<String, Object> obj(Object... namesAndValues) {
        Map<String, Object> object = new LinkedHashMap<>();
        for (int i = 0; i < namesAndValues.length; i += 2) {
            object.put((String) namesAndValues[i], namesAndValues[i + 1]);
        }
        return object;
    }

    /** The usual answer: ret 0, msg and the data. */
    public static Map<String, Object> ok(Object data) {
        return obj("ret", 0, "msg", "0", "data", data);
    }

    /** A refusal with the code and message the app reads. */
    public static Map<String, Object> error(int ret, String msg) {
        return obj("ret", ret, "msg", msg);
    }
}
