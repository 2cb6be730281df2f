/*
 * Turns a signed JSON response into a list of `Component` objects. It checks the signature before
 * parsing anything and keeps only entries that have every required field.
 */
package com.ximalaya.ting.android.host.hybrid.utils;

import android.content.Context;
import android.text.TextUtils;

import com.ximalaya.ting.android.host.util.EncryptHelper;
import com.ximalaya.ting.android.hybridview.component.Component;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class ComponentParser {

    private static final String TAG = "b";


    /**
     * Returns null for empty content, a signature mismatch, any parse exception, or an empty
     * array. If the array has entries but none of them is complete, it returns an empty list
     * instead of null.
     */
    public static List<Component> parseComponents(Context context, String content) {
        if (!TextUtils.isEmpty(content)) {
            try {
                JSONObject jsonObject = new JSONObject(content);
                String signature = jsonObject.optString("signature");
                String data = jsonObject.optString("data");
                // The signature is computed over a map holding only the `data` string under the
                // key `data`. It must equal the top-level `signature` field exactly; a missing
                // field yields an empty string and will not match a real signature.
                Map<String, String> map = new TreeMap<String, String>();
                map.put("data", data);
                String sign = EncryptHelper.encryptParamsOptional(map, false);

                if (!sign.equals(signature)) {
                    return null;
                }
                // Backslashes are removed only after verification, so the signature covers the raw
                // string as received. For example, `[{\"a\":1}]` becomes `[{"a":1}]` before
                // parsing.
                data = data.replace("\\", "");
                JSONArray jsonArray = new JSONArray(data);
                int len = jsonArray.length();
                if (len > 0) {
                    List<Component> components = new ArrayList<>(len);
                    for (int i = 0; i < len; i++) {
                        JSONObject comObj = jsonArray.getJSONObject(i);
                        String patchPropName = comObj.optString("patchPropName", null);
                        String fileUrl = comObj.optString("fileUrl", null);
                        String fileMd5 = comObj.optString("fileMd5", null);
                        String compVersion = comObj.optString("compVersion", null);
                        // A true `forceUpdate` becomes 0, while false or absent becomes 1.
                        int forceUpdate = comObj.optBoolean("forceUpdate") ? 0 : 1;
                        String degradeUrl = comObj.optString("degradeUrl", null);
                        // An entry missing any of these four fields is skipped without an error.
                        // `degradeUrl` may be null.
                        if (!TextUtils.isEmpty(patchPropName) && !TextUtils.isEmpty(fileUrl) && !TextUtils.isEmpty(fileMd5) && !TextUtils.isEmpty(compVersion)) {
                            Component component = new Component(patchPropName, fileUrl, fileMd5, compVersion, forceUpdate, degradeUrl);
                            components.add(component);
                        }
                    }
                    return components;
                }
            } catch (Exception e) {
                XmLogger2.info(TAG, e.getMessage());
            }
        }
        return null;
    }
}
