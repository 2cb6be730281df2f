/*
 * Rebuilds a "data" object of string arrays as a map from each key to its list of strings. For
 * example, {"ret":0,"data":{"a":["x","y"],"b":[]}} becomes a→[x,y] and b→[]. The result is null
 * for an empty response, a nonzero "ret" or a missing "data" field. A missing "ret" reads as 0.
 */
package com.ximalaya.ting.android.live.host.callback;

import android.text.TextUtils;

import com.ximalaya.ting.android.host.manager.request.CommonRequestM;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

final class MapListCallback implements CommonRequestM.IRequestCallBack<Map<String, List<String>>> {
    @Override
    public Map<String, List<String>> success(String response) throws Exception {
        if (TextUtils.isEmpty(response)) {
            return null;
        }
        JSONObject jsonObject = new JSONObject(response);
        if (jsonObject.optInt("ret") == 0 && jsonObject.has("data")) {
            String data = jsonObject.optString("data");
            // optString gives the data object's JSON text, which is parsed again; a value that is
            // not an object makes this throw out of success.
            jsonObject = new JSONObject(data);

            Iterator itor = jsonObject.keys();
            if (null == itor) {
                return null;
            } else {
                Map<String, List<String>> map = new HashMap<>();

                while (itor.hasNext()) {
                    String key = (String) itor.next();
                    JSONArray jsonArray = jsonObject.optJSONArray(key);

                    // A key whose value is not an array, or is an empty array, still gets an empty
                    // list instead of being skipped.
                    List<String> items = new ArrayList<>();

                    if (jsonArray != null && jsonArray.length() > 0) {
                        int length = jsonArray.length();
                        for (int i = 0; i < length; ++i) {
                            // Elements must be strings, because the cast throws on any other
                            // element type.
                            items.add((String) jsonArray.get(i));
                        }
                    }

                    map.put(key, items);
                }

                return map;
            }

        }
        return null;
    }
}
