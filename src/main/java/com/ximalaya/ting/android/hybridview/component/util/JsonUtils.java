/*
 * Null-tolerant field readers for a Gson JsonObject. getInt and getString return the caller's
 * default when the object is null, the field is absent or conversion throws, and getString also
 * treats an empty string as missing. getRequiredString instead throws JsonParseException for an
 * absent or unconvertible field. However, it returns an empty string when the object itself is
 * null.
 */
package com.ximalaya.ting.android.hybridview.component.util;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

public class JsonUtils {

    public static int getInt(JsonObject json, String name, int defaultValue) {
        if (json == null) {
            return defaultValue;
        }
        JsonElement element = json.get(name);
        if (element == null) {
            return defaultValue;
        }
        try {
            // getAsInt throws for a JSON null, an array, an object or a non-numeric string, and
            // all of these are caught here. For example, {"a":"x"} read as "a" yields
            // defaultValue.
            return element.getAsInt();
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static String getStringOrEmpty(JsonObject json, String name) {
        // Because the default is "", a missing, empty, null-object or unreadable field all come
        // back as an empty string.
        return getString(json, name, "");
    }

    public static String getString(JsonObject json, String name, String defaultValue) {
        if (json == null) {
            return defaultValue;
        }
        JsonElement element = json.get(name);
        if (element == null) {
            return defaultValue;
        }
        try {
            // A non-string primitive such as 5 or true is converted to its text form rather than
            // rejected.
            String value = element.getAsString();
            if (TextUtils.isEmpty(value)) {
                return defaultValue;
            }
            return value;
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static String getRequiredString(JsonObject json, String name) throws JsonParseException {
        if (json == null) {
            // Unlike a missing field, a null object does not throw.
            return "";
        }
        JsonElement element = json.get(name);
        if (element == null) {
            throw new JsonParseException(json + " don't have string field " + name);
        }
        try {
            String value = element.getAsString();
            if (value == null) {
                throw new JsonParseException(json + " don't have string field " + name);
            }
            return value;
        } catch (Exception e) {
            // This also catches the JsonParseException thrown just above, so every failure reaches
            // the caller with the same message.
            throw new JsonParseException(json + " don't have string field " + name);
        }
    }

}
