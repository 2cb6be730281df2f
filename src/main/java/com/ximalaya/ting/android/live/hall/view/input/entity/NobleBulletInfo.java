/*
 * Parses a JSON response about noble bullet permission into three int fields and answers whether
 * that permission is switched on.
 */
package com.ximalaya.ting.android.live.hall.view.input.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class NobleBulletInfo {

    public int checkRes;
    public int remain;
    public int templateId;

    /**
     * A nonzero ret, a missing data object or a JSONException return the info with all fields at
     * 0, and any key absent from data also leaves its field at 0.
     */
    public static NobleBulletInfo parse(String jsonString) {
        NobleBulletInfo info = new NobleBulletInfo();
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            if (jsonObject.optInt("ret") != 0) {
                return info;
            }
            jsonObject = jsonObject.optJSONObject("data");
            if (jsonObject == null) {
                return info;
            }
            if (jsonObject.has("checkRes")) {
                info.checkRes = jsonObject.optInt("checkRes");
            }
            if (jsonObject.has("remain")) {
                info.remain = jsonObject.optInt("remain");
            }
            if (jsonObject.has("templateId")) {
                info.templateId = jsonObject.optInt("templateId");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return info;
    }

    /**
     * Only checkRes 1 counts; HAVE_CLOSE gives false, and a failed parse leaves checkRes at 0,
     * which reads as NONE, so this is false too.
     */
    public boolean isOpen() {
        return checkRes == INoblePermission.HAVE_OPEN;
    }

    @Override
    public String toString() {
        return "NobleBulletInfo{" +
                "checkRes=" + checkRes +
                ", remain=" + remain +
                ", templateId=" + templateId +
                '}';
    }

    public interface INoblePermission {

        /** NONE未登录或者没有任何贵族
         */
        int NONE = 0,
         /** HAVE_OPEN有权限，且开关开着
         */
        HAVE_OPEN = 1,
        /** HAVE_CLOSE有权限，但开关没开
         */
        HAVE_CLOSE = 2,
        /** NO_BENEFIT没有权限
         */
        NO_BENEFIT = 3;
    }
}
