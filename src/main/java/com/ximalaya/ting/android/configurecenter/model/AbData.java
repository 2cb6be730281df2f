/*
 * Parses an A/B plan response with Gson and hands back its plan list only when ret is 0 and the
 * signature recomputed over the raw "plans" array matches the one the server sent. The two public
 * entry points run the same checks and differ in two places. parseAbData returns null when plans
 * is absent and stores maxId in the static Plan.MAX_ID. parseAbSyncData returns an empty list for
 * absent plans and leaves MAX_ID alone. Any other failure, including a parse error or a missing
 * signature, yields null.
 */
package com.ximalaya.ting.android.configurecenter.model;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ximalaya.ting.android.configurecenter.base.ICreateSignature;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AbData {

    public int ret;
    public long maxId;
    public List<Plan> plans;
    public String signature;
    public String msg;

    /**
     * Null for a body that is not JSON of this shape.
     */
    @Nullable
    private static AbData fromJson(String json) {
        // Any Gson failure, such as malformed JSON, is caught and reported as null, so callers
        // test a single condition.
        try {
            return new Gson().fromJson(json, AbData.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Nullable
    public static List<Plan> parseAbData(String json, ICreateSignature createSignature) {
        if (json == null) {
            return null;
        }
        AbData abData = fromJson(json);
        if (abData == null) {
            return null;
        }
        //非0则不进行任何缓存
        if (abData.ret != 0) {
            return null;
        }
        if (abData.plans == null) {
            return null;
        }
        boolean signatureRight;
        try {
            // The plans array is read again from the raw body and serialized back to text rather
            // than taken from the Gson objects, so the signature covers that array text under the
            // single map key "plans".
            JsonElement jsonElement = new JsonParser().parse(json);
            JsonObject jsonObject = jsonElement.getAsJsonObject();
            JsonElement element = jsonObject.get("plans");
            JsonArray jsonArray = element.getAsJsonArray();
            String plans = jsonArray.toString();
            Map<String, String> map = new HashMap<>();
            map.put("plans", plans);
            String mSignature = createSignature.createSignature(map);
            String serverSignature = abData.signature;
            // equals is called on the server value, so a body without a signature throws here; the
            // catch below turns that into null.
            signatureRight = serverSignature.equals(mSignature);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        if (!signatureRight) {
            return null;
        }
        // Written only after every check has passed, so a rejected body never changes the shared
        // maximum.
        Plan.MAX_ID = abData.maxId;
        return abData.plans;
    }

    /**
     * 同步方法
     *
     * @param json            请求得到的数据
     * @param createSignature ICreateSignature
     * @return 返回plan列表
     */
    public static List<Plan> parseAbSyncData(String json, ICreateSignature createSignature) {
        if (json == null) {
            return null;
        }
        AbData abData = fromJson(json);
        if (abData == null) {
            return null;
        }
        //非0则不进行任何缓存
        if (abData.ret != 0) {
            return null;
        }
        // Unlike parseAbData, a success body with no plans gives an empty list, which lets a
        // caller tell "no plans" (empty) apart from failure (null).
        if (abData.plans == null) {
            return new ArrayList<>();
        }
        boolean signatureRight;
        try {
            JsonElement jsonElement = new JsonParser().parse(json);
            JsonObject jsonObject = jsonElement.getAsJsonObject();
            JsonElement element = jsonObject.get("plans");
            JsonArray jsonArray = element.getAsJsonArray();
            String plans = jsonArray.toString();
            Map<String, String> map = new HashMap<>();
            map.put("plans", plans);
            String mSignature = createSignature.createSignature(map);
            String serverSignature = abData.signature;
            signatureRight = serverSignature.equals(mSignature);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        if (!signatureRight) {
            return null;
        }
        return abData.plans;
    }

}
