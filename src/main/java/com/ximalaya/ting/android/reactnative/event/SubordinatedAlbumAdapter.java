/*
 * A Gson adapter for SubordinatedAlbum. Writing puts the album's own JSON text inside a JSON
 * string value. Reading parses the element back through a plain Gson that has no custom adapters.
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
import com.ximalaya.ting.android.opensdk.model.album.SubordinatedAlbum;

import java.lang.reflect.Type;

public class SubordinatedAlbumAdapter implements JsonSerializer<SubordinatedAlbum>, JsonDeserializer<SubordinatedAlbum> {

    private static Gson gson = new Gson();
    public SubordinatedAlbumAdapter() {
        super();
    }

    @Override
    public JsonElement serialize(SubordinatedAlbum src, Type typeOfSrc, JsonSerializationContext context) {
        // The result is a string primitive holding the JSON, not a nested object.
        return new JsonPrimitive(gson.toJson(src));
    }

    @Override
    public SubordinatedAlbum deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        return gson.fromJson(json.toString(), SubordinatedAlbum.class);
    }

}
