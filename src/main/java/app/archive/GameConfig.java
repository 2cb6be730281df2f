/*
 * Exposes a game's JSON configuration through the CocosGameConfigV2 interface, with the JSON held
 * in the public config field. Each override reads one top-level key through the org.json opt*
 * accessors, so a missing or wrongly typed key yields a default value rather than an exception.
 * Nested objects are flattened into Bundles of string values by toBundle, which permissions and
 * subpackages share and plugins repeats inline. The no-argument constructor starts from an empty
 * object, so every getter then returns its default.
 */
package app.archive;

import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;

import com.cocos.game.CocosGameConfigV2;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GameConfig implements CocosGameConfigV2 {
    public JSONObject config;

    public GameConfig() {
        this.config = new JSONObject();
    }

    /**
     * Fails with FileNotFoundException when the file is absent, and with an
     * IllegalArgumentException wrapping a JSONException (carrying the path) when readJsonFile
     * returns null.
     */
    public GameConfig(@NonNull File configFile) throws FileNotFoundException {
        if (!configFile.exists())
            throw new FileNotFoundException(configFile.getAbsolutePath());

        this.config = FileUtils2.readJsonFile(configFile);
        if (this.config == null)
            throw new IllegalArgumentException(new JSONException(configFile.getAbsolutePath()));
    }

    /**
     * Every value is stringified by optString, so {"a":1,"b":true} becomes a Bundle holding "1"
     * and "true". A null object gives a null Bundle, not an empty one.
     */
    public final Bundle toBundle(JSONObject objData) {
        if (objData == null) return null;
        Bundle ret = new Bundle();
        Iterator<String> keys = objData.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            String value = objData.optString(key);
            ret.putString(key, value);
        }
        return ret;
    }

    @Override
    public String deviceOrientation() {
        return config.optString("deviceOrientation", "portrait");
    }

    @Override
    public int getNetworkTimeout(@NonNull String type) {
        // The four known types each read their own key under "networkTimeout". For example
        // {"request":5000} gives 5000 for "request" but 60000 ms for "downloadFile". Any other
        // type is logged and returns -1.
        JSONObject timeout = config.optJSONObject("networkTimeout");
        int defaultTimeout = 60 * 1000; // 1min
        switch (type) {
            case "connectSocket":
                return timeout != null ? timeout.optInt(type, defaultTimeout) : defaultTimeout;
            case "downloadFile":
                return timeout != null ? timeout.optInt(type, defaultTimeout) : defaultTimeout;
            case "uploadFile":
                return timeout != null ? timeout.optInt(type, defaultTimeout) : defaultTimeout;
            case "request":
                return timeout != null ? timeout.optInt(type, defaultTimeout) : defaultTimeout;
            default:
                Log.e("v", "invalid timeout type");
                return -1;
        }
    }

    @Override
    public Bundle permissions() {
        JSONObject permissions = config.optJSONObject("permission");
        // Returns null when "permission" is missing, unlike plugins and subpackages, which return
        // empty arrays.
        return this.toBundle(permissions);
    }

    @Override
    public Bundle[] plugins() {
        JSONObject plugins = config.optJSONObject("plugins");
        if (plugins == null) return new Bundle[0];

        ArrayList<Bundle> ret = new ArrayList<>();
        Iterator<String> keys = plugins.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            JSONObject data = plugins.optJSONObject(key);
            // Entries whose value is not a JSON object are skipped.
            if (data == null) continue;

            Bundle plugin = new Bundle();
            // Written before the inner keys, so an inner "name" key overwrites it. For example
            // {"p":{"version":"2"}} gives name=p and version=2.
            plugin.putString("name", key);
            Iterator<String> innerKeys = data.keys();
            while (innerKeys.hasNext()) {
                String innerKey = innerKeys.next();
                String value = data.optString(innerKey);
                plugin.putString(innerKey, value);
            }

            ret.add(plugin);
        }
        return ret.toArray(new Bundle[0]);
    }

    @Override
    public String runtimeVersion() {
        return config.optString("runtimeVersion", "");
    }

    @Override
    public boolean showStatusBar() {
        return config.optBoolean("showStatusBar", false);
    }

    @Override
    public Bundle[] subpackages() {
        JSONArray subpackages = config.optJSONArray("subpackages");
        if (subpackages == null) return new Bundle[0];

        ArrayList<Bundle> ret = new ArrayList<>();
        for (int i = 0; i < subpackages.length(); i++) {
            JSONObject objData = subpackages.optJSONObject(i);
            // A non-object element passes null to toBundle and adds a null element, so the result
            // keeps the JSON array's length.
            ret.add(toBundle(objData));
        }

        return ret.toArray(new Bundle[0]);
    }

    @Override
    public String[] workers() {
        // "workers" is a single string. Missing or empty gives an empty array, and anything else
        // gives a one-element array.
        String workers = config.optString("workers", "");
        if ("".equals(workers)) return new String[0];

        return new String[]{workers};
    }
}
