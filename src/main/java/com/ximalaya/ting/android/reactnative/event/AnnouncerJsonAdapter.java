/*
 * Gson adapter for Announcer. It writes an announcer as a JSON string primitive that holds its own
 * Gson-serialized form, and reads one by re-parsing the element's text with a plain Gson instance.
 */
package com.ximalaya.ting.android.reactnative.event;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.ximalaya.ting.android.opensdk.model.album.Announcer;

import java.lang.reflect.Type;

public class AnnouncerJsonAdapter implements JsonSerializer<Announcer>, JsonDeserializer<Announcer> {
    /**
     * A separate Gson with no adapters registered, so these calls do not route back into this
     * adapter and recurse.
     */
    private static Gson gson = new Gson();

    @Override
    public JsonElement serialize(Announcer src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(gson.toJson(src));
    }

    @Override
    public Announcer deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        Announcer announcer = gson.fromJson(json.toString(), Announcer.class);
        return announcer;
    }
}
