/*
 * Parses a JSON reply holding a count, an error code and an "emojis" array into public fields, and
 * writes single entries back out as JSON. The outer constructor walks the array and turns each
 * element back into a string, which the Emotion string constructor parses again into typed fields.
 * Emotion.toJson sets up a StringWriter-backed JsonWriter and delegates to writeJson, which skips
 * empty text fields but always writes the size and animated flag.
 */
package com.ximalaya.ting.android.host.data.model.emotion;

import android.text.TextUtils;
import android.util.JsonWriter;

import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EmotionM {
    public int count;
    public int error_code;
    public List<Emotion> emojis = new ArrayList<Emotion>();

    /**
     * Throws JSONException for malformed input or for an array element that is not an object. When
     * "emojis" is absent, count and error_code are still set and the list stays empty.
     */
    public EmotionM(String json) throws JSONException {
        JSONObject jsonObject = new JSONObject(json);
        count = jsonObject.optInt("count");
        error_code = jsonObject.optInt("error_code");
        JSONArray emojisArray = jsonObject.optJSONArray("emojis");
        if (emojisArray == null) {
            return;
        }
        for (int i = 0; i < emojisArray.length(); i++) {
            JSONObject jsonObject1 = emojisArray.getJSONObject(i);
            Emotion emotion = new Emotion(jsonObject1.toString());
            emojis.add(emotion);
        }
    }

    public static class Emotion {
        public String text;
        public String thumb;
        public String gif_thumb;
        public String main;
        public int width;
        public int height;
        public boolean is_animated;
        public String assetPath;

        public Emotion() {
        }

        public Emotion(String json) throws JSONException {
            JSONObject jsonObject = new JSONObject(json);
            text = jsonObject.optString("text");
            thumb = jsonObject.optString("thumb");
            gif_thumb = jsonObject.optString("gif_thumb");
            main = jsonObject.optString("main");
            width = jsonObject.optInt("width");
            height = jsonObject.optInt("height");
            String is_animated_temp = jsonObject.optString("is_animated");
            // True only when the value reads as "1": a JSON number 1 or the string "1" gives true,
            // while true or "true" gives false.
            is_animated = is_animated_temp != null && "1".equals(is_animated_temp) ? true : false;
            // The JSON key "assetURL" lands in assetPath, and writeJson writes it back under the
            // same key.
            assetPath = jsonObject.optString("assetURL");
        }

        /**
         * Exceptions are printed and swallowed, so the returned text can be partial JSON or empty
         * rather than an error.
         */
        public String toJson() {
            StringWriter stringWriter = new StringWriter();
            JsonWriter jsonWriter = new JsonWriter(stringWriter);
            try {
                writeJson(jsonWriter);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return stringWriter.toString();
        }

        /**
         * Null or empty strings are left out instead of written as "". Reading the output back
         * still yields "" for them, since optString returns "" for missing keys. The flag is
         * written as "1" or "0" to match the parse rule in the string constructor.
         */
        public void writeJson(JsonWriter jsonWriter) throws Exception {
            jsonWriter.beginObject();
            if (!TextUtils.isEmpty(this.text)) {
                jsonWriter.name("text").value(this.text);
            }
            if (!TextUtils.isEmpty(this.thumb)) {
                jsonWriter.name("thumb").value(this.thumb);
            }
            if (!TextUtils.isEmpty(this.gif_thumb)) {
                jsonWriter.name("gif_thumb").value(this.gif_thumb);
            }
            if (!TextUtils.isEmpty(this.main)) {
                jsonWriter.name("main").value(this.main);
            }
            jsonWriter.name("width").value(this.width);
            jsonWriter.name("height").value(this.height);
            jsonWriter.name("is_animated").value(this.is_animated ? "1" : "0");
            if (!TextUtils.isEmpty(this.assetPath)) {
                jsonWriter.name("assetURL").value(this.assetPath);
            }
            jsonWriter.endObject();
        }
    }
}
